/*
 * Walks the task tab through a whole reward. A non-member tapping a task is sent to recharge; a
 * member watches the task's video and then sees the row marked done. The list view is kept in
 * list, and row builds a fresh row view from the adapter each time, so it shows the adapter's
 * current data rather than an on-screen child. The test waits on the UserInfo cached under
 * AC_USERINFO after start and after the paid refresh before tapping. The video screen is run as
 * its own activity from the intent the tap started.
 */
package com.welravia.e_water.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welravia.e_water.MainActivity;
import com.welravia.e_water.MainScreen;
import com.welravia.e_water.R;
import com.welravia.e_water.TestApp;
import com.welravia.e_water.activity.RechargeActivity;
import com.welravia.e_water.activity.RewardedVideoActivity;
import com.welravia.e_water.bean.UserInfo;
import com.welravia.e_water.constants.MsgNum;
import com.welravia.e_water.event.C;
import com.welravia.e_water.event.Event;
import com.welravia.e_water.utils.ACache;
import com.welravia.e_water.utils.EventBusUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TakeFragmentTest {
    @Rule
    public final MainScreen main = new MainScreen();
    private ListView list;

    @Test
    public void membersEarnTaskRewardsAndOthersAreAskedToUpgrade() throws Exception {
        String mobile = TestApp.signIn();
        MainActivity activity = main.start();
        // Tab 1 is selected and fragment 1 is read as the task tab.
        activity.getNavigationBar().selectTab(1, false);
        View take = activity.getSupportFragmentManager().getFragments().get(1).getView();
        list = take.findViewById(R.id.take_list);
        ACache cache = ACache.get(activity);
        // Both the task list and the cached user must be present before the first tap.
        TestApp.waitFor(() -> list.getAdapter() != null && cache.getAsObject(MsgNum.AC_USERINFO) != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("观看视频任务一，会员可得银米", text(row(0), R.id.money_text));

        row(0).findViewById(R.id.done_text_btn).performClick();
        // The non-member's tap opens a dialog. Confirming it closes the dialog and starts
        // RechargeActivity.
        Dialog upgrade = ShadowDialog.getLatestDialog();
        upgrade.findViewById(R.id.btn_confirm).performClick();
        assertFalse(upgrade.isShowing());
        assertEquals(RechargeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once paid, the home screen's refresh caches the member, who may watch the task's video.
        TestApp.server().recharge(mobile, 1);
        EventBusUtil.sendEvent(new Event<>(C.EventCode.HOME));
        TestApp.waitFor(() -> ((UserInfo) cache.getAsObject(MsgNum.AC_USERINFO)).getUserLevel() == 1);
        row(0).findViewById(R.id.done_text_btn).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardedVideoActivity.class.getName(), video.getComponent().getClassName());
        // For row 0, taskNum travels as the string "1".
        assertEquals("1", video.getStringExtra("taskNum"));

        // The player is built from the started intent itself, so it gets the same taskNum extra.
        ActivityController<RewardedVideoActivity> player = Robolectric.buildActivity(RewardedVideoActivity.class, video).setup();
        // Two seconds of main-looper time let the video reach its reward. One more second after
        // the toast lets the player finish itself.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestApp.waitFor(() -> "已获得奖励".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.get().isFinishing());
        player.destroy();
        // row rebuilds from the adapter, so the done label and the missing click listener show the
        // adapter's refreshed data.
        TestApp.waitFor(() -> "已完成".equals(text(row(0), R.id.done_text_btn)));
        assertFalse(row(0).findViewById(R.id.done_text_btn).hasOnClickListeners());
        // The LV1 wording promises 1 silver per task, the same amount balance_text2 shows in the
        // home test.
        TestApp.waitFor(() -> "LV1会员权益：做任务即可获得1银米.".equals(text(take, R.id.vip_level_describe)));
        assertEquals("Tester", text(take, R.id.username_text));
        assertEquals("LV1", text(take, R.id.vip_level_text));
    }

    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
