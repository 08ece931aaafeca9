/*
 * Checks the Mine tab of MainActivity: after sign-in it shows the user, each row opens its page,
 * and a MINE event redraws it with data changed on the server. The test selects tab 2 and keeps
 * fragment 2's root view in mine, which text and assertRecords read. The records pages are told
 * apart by the Record extra they are started with. Started intents are consumed one per click
 * through next.
 */
package com.welravia.e_water.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravia.e_water.DemoApplication;
import com.welravia.e_water.MainActivity;
import com.welravia.e_water.MainScreen;
import com.welravia.e_water.R;
import com.welravia.e_water.TestApp;
import com.welravia.e_water.activity.EditUserInfoActivity;
import com.welravia.e_water.activity.RecordActivity;
import com.welravia.e_water.activity.SettingActivity;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.event.C;
import com.welravia.e_water.event.Event;
import com.welravia.e_water.utils.EventBusUtil;
import com.welravia.e_water.utils.SharedPreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Rule
    public final MainScreen main = new MainScreen();
    private View mine;

    @Test
    public void mineShowsTheUserOpensItsPagesAndRefreshes() throws Exception {
        String mobile = TestApp.signIn();
        TestApp.setAvatar();
        MainActivity activity = main.start();
        // The fragment read next is index 2, matching the selected tab. The wait covers both the
        // nickname and the avatar drawable, since both are asserted on.
        activity.getNavigationBar().selectTab(2, false);
        mine = activity.getSupportFragmentManager().getFragments().get(2).getView();
        TestApp.waitFor(() -> "Tester".equals(text(R.id.my_edit_name))
                && ((ImageView) mine.findViewById(R.id.id_my_edit_icon)).getDrawable() != null);
        assertTrue(text(R.id.user_id).matches("\\d+"));
        assertEquals("--", text(R.id.my_card));
        assertEquals("LV0", text(R.id.vip_level_text));

        // The three record rows map to Record "0", "1" and "2": the recharge, purchase and income
        // tabs that RecordPagingTest opens with the same values.
        assertRecords(activity, R.id.recharge_arrow, "0");
        assertRecords(activity, R.id.consumption_arrow, "1");
        assertRecords(activity, R.id.take_income, "2");
        mine.findViewById(R.id.id_my_edit_arrow).performClick();
        assertEquals(EditUserInfoActivity.class.getName(), next(activity).getComponent().getClassName());
        mine.findViewById(R.id.id_my_check_arrow).performClick();
        assertEquals(SettingActivity.class.getName(), next(activity).getComponent().getClassName());

        // Worked values: a level-2 recharge leaves money at 199, and one task at LV2 pays 2
        // silver, against 1 at LV1 in the home test.
        TestApp.server().recharge(mobile, 2);
        String token = SharedPreferencesUtils.load(activity, TokenBean.class).getToken();
        DemoApplication.getService().taskComplete(token, TestApp.json(Collections.singletonMap("taskNum", 1))).execute();
        EventBusUtil.sendEvent(new Event<>(C.EventCode.MINE));
        TestApp.waitFor(() -> "199".equals(text(R.id.money)));
        assertEquals("2", text(R.id.silverMoney));
        assertEquals("LV2", text(R.id.vip_level_text));
    }

    /**
     * Clicks one link and checks that the intent it started opens RecordActivity on the given tab.
     * It consumes that intent, so calls must alternate with clicks.
     */
    private void assertRecords(MainActivity activity, int link, String tab) {
        mine.findViewById(link).performClick();
        Intent records = next(activity);
        assertEquals(RecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(tab, records.getStringExtra("Record"));
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    private static Intent next(MainActivity activity) {
        // Consumes the most recent intent Robolectric recorded for the activity. It is null when
        // there is none, so a missed start fails as a NullPointerException at the caller.
        return shadowOf(activity).getNextStartedActivity();
    }
}
