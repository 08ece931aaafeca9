/*
 * Drives the home tab of MainActivity under Robolectric against TestApp's test server, checking
 * what it shows after sign-in and how it redraws when data changes elsewhere. Each test signs in
 * through TestApp, starts the screen through the MainScreen rule, and keeps the first fragment's
 * root view in home, which the text and assertLevel helpers read. Data is changed directly through
 * DemoApplication's service or the test server. The change is then pushed to the screen by an
 * EventBus HOME event or a local CART_BROADCAST, and the tests wait for the views to change before
 * asserting. Started activities are read back one per click through next.
 */
package com.welravia.e_water.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welravia.e_water.DemoApplication;
import com.welravia.e_water.MainActivity;
import com.welravia.e_water.MainScreen;
import com.welravia.e_water.R;
import com.welravia.e_water.TestApp;
import com.welravia.e_water.activity.RechargeActivity;
import com.welravia.e_water.activity.RecordActivity;
import com.welravia.e_water.activity.VipLevelActivity;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.bean.UserInfo;
import com.welravia.e_water.constants.MsgNum;
import com.welravia.e_water.event.C;
import com.welravia.e_water.event.Event;
import com.welravia.e_water.utils.ACache;
import com.welravia.e_water.utils.EventBusUtil;
import com.welravia.e_water.utils.SharedPreferencesUtils;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public final MainScreen main = new MainScreen();
    /**
     * Root view of fragment 0 of MainActivity, which these tests treat as home. It is set by start
     * or by the test itself, and must be set before any text or assertLevel call.
     */
    private View home;

    @Test
    public void homeShowsTheUserAndRefreshesOnTheHomeEventAndTheScanBroadcast() throws Exception {
        String mobile = TestApp.signIn();
        TestApp.setAvatar();
        MainActivity activity = start();
        // The test waits for the edit icon to get a drawable, which follows the avatar set above,
        // before asserting anything.
        TestApp.waitFor(() -> ((ImageView) home.findViewById(R.id.id_my_edit_icon)).getDrawable() != null);
        // A fresh sign-in has no card and no membership. These are the starting values (LV0,
        // progress 0, one banner page) that the later refreshes are compared against.
        assertTrue(text(R.id.user_id).matches("\\d+"));
        assertEquals("--", text(R.id.my_card));
        assertLevel("LV0", "开通会员享会员好礼及积分赠送。", 0);
        assertEquals(1, ((Banner<?, ?>) home.findViewById(R.id.banner)).getRealCount());

        // Robolectric's getNextStartedActivity consumes the most recent started intent, so each
        // click is read exactly once before the next click.
        home.findViewById(R.id.ll_chongzhi).performClick();
        assertEquals(RechargeActivity.class.getName(), next(activity).getComponent().getClassName());
        home.findViewById(R.id.arc_layout).performClick();
        assertEquals(VipLevelActivity.class.getName(), next(activity).getComponent().getClassName());
        home.findViewById(R.id.balance_text).performClick();
        Intent records = next(activity);
        assertEquals(RecordActivity.class.getName(), records.getComponent().getClassName());
        // Record "0" is the extra that opens RecordActivity on its recharge tab, the same value
        // RecordPagingTest uses for RechargeFragment.
        assertEquals("0", records.getStringExtra("Record"));

        // A payment and a task reward made elsewhere show on the HOME event.
        TestApp.server().recharge(mobile, 1);
        Map<String, Object> fields = new HashMap<>();
        fields.put("taskNum", 1);
        // The token saved at sign-in authorises the direct service calls. Each call is executed
        // before the HOME event is sent, so the refresh the event triggers sees it.
        String token = SharedPreferencesUtils.load(activity, TokenBean.class).getToken();
        DemoApplication.getService().taskComplete(token, TestApp.json(fields)).execute();
        EventBusUtil.sendEvent(new Event<>(C.EventCode.HOME));
        // Worked values: after the level-1 recharge the balance reads 99, the one finished task
        // shows as 1 in balance_text2, and progress moves from 0 to 401.
        TestApp.waitFor(() -> "99".equals(text(R.id.balance_text)));
        assertEquals("1", text(R.id.balance_text2));
        assertLevel("LV1", "升级会员，享更多积分赠送及更高任务收益。", 401);

        // An order drawn elsewhere shows once the scan screen's "scan" broadcast arrives.
        fields.put("code", "M0001");
        // fields still holds taskNum 1 from the reward above, so the order body carries it
        // alongside code and number.
        fields.put("number", 2);
        DemoApplication.getService().addOrder(token, TestApp.json(fields)).execute();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("android.intent.action.CART_BROADCAST").putExtra("data", "scan"));
        // The order of number 2 takes the balance from 99 to 97, and the counts move to total 1,
        // rich 1 and pure 0.
        TestApp.waitFor(() -> "1".equals(text(R.id.total_count_text)) && "97".equals(text(R.id.balance_text)));
        assertEquals("0", text(R.id.pure_water_count_text));
        assertEquals("1", text(R.id.rich_water_count_text));
    }

    @Test
    public void levelTextAndProgressFollowTheHigherLevels() throws Exception {
        String mobile = TestApp.signIn();
        TestApp.server().recharge(mobile, 2);
        start();
        // The level-2 recharge happens before start, so the first load already shows LV2. The wait
        // is on the level text because start only waits for the nickname.
        TestApp.waitFor(() -> "LV2".equals(text(R.id.vip_level_text)));
        assertLevel("LV2", "升级会员，享更多积分赠送及更高任务收益。", 701);

        // Level 3 is the top: its describe text changes and progress reaches 901, against 0, 401
        // and 701 for LV0 to LV2.
        TestApp.server().recharge(mobile, 3);
        EventBusUtil.sendEvent(new Event<>(C.EventCode.HOME));
        TestApp.waitFor(() -> "LV3".equals(text(R.id.vip_level_text)));
        assertLevel("LV3", "您已是尊贵的最高等级会员。", 901);
    }

    @Test
    public void anExpiredSignInShowsTheServerMessageAndScanStillAsksForTheCamera() {
        TestApp.signInExpired();
        // start is not used here because it waits for the nickname, and with this sign-in every
        // load is refused.
        MainActivity activity = main.start();
        home = activity.getSupportFragmentManager().getFragments().get(0).getView();
        // Home's two refusals, the task list's and Mine's.
        TestApp.waitFor(() -> ShadowToast.shownToastCount() == 4);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The test grants no camera permission, so the scan click ends in the permission-closed
        // toast instead of a scan screen.
        home.findViewById(R.id.scan_img).performClick();
        assertEquals("权限已关闭，请到设置中去打开应用权限~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMainScreenLeftWhileItLoadsStillCachesTheUserAndHearsNoScanBroadcast() throws Exception {
        TestApp.signIn();
        TestApp.setAvatar();
        // Built directly rather than through the MainScreen rule, so the test can destroy it
        // itself. setup runs it through create, start and resume.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        // Once this wait passes, the first load has written the user to ACache under AC_USERINFO.
        // The later check reads that same entry.
        TestApp.waitFor(() -> ACache.get(TestApp.context()).getAsObject(MsgNum.AC_USERINFO) != null);
        String token = SharedPreferencesUtils.load(TestApp.context(), TokenBean.class).getToken();
        // The nickname changes on the server to a value the cache never held, so the wait after
        // destroy can tell a write from the replies apart from the first load's write.
        DemoApplication.getService().editUser(token, TestApp.json(Collections.singletonMap("nickname", "Neo"))).execute();
        // Each tab asks again, and the screen is gone before the replies come in.
        for (int code : new int[]{C.EventCode.HOME, C.EventCode.TAKE, C.EventCode.MINE}) {
            EventBusUtil.sendEvent(new Event<>(code));
        }
        // The wait for "Neo" that follows shows that replies arriving after destroy still update
        // the cache.
        left.destroy();
        TestApp.waitFor(() -> "Neo".equals(((UserInfo) ACache.get(TestApp.context()).getAsObject(MsgNum.AC_USERINFO)).getNickname()));
        Thread.sleep(300);
        // Sent to the app context after destroy. Nothing is asserted afterwards, so the test fails
        // only if handling the broadcast throws.
        LocalBroadcastManager.getInstance(TestApp.context()).sendBroadcast(
                new Intent("android.intent.action.CART_BROADCAST").putExtra("data", "scan"));
        TestApp.waitFor(() -> true);
    }

    private MainActivity start() {
        // Fragment 0 is taken as home. The wait for the nickname "Tester" makes the first user
        // load show before callers assert.
        MainActivity activity = main.start();
        home = activity.getSupportFragmentManager().getFragments().get(0).getView();
        TestApp.waitFor(() -> "Tester".equals(text(R.id.my_nick_name)));
        return activity;
    }

    private void assertLevel(String level, String describe, float progress) {
        assertEquals(level, text(R.id.vip_level_text));
        assertEquals(describe, text(R.id.vip_describe_text));
        // progress is a private field of the progress view, read by reflection and unboxed to
        // float. The delta of 0 demands the exact value, such as 401 for LV1.
        assertEquals(progress, (float) ReflectionHelpers.getField(home.findViewById(R.id.progress), "progress"), 0);
    }

    private String text(int id) {
        // Reads the text a TextView under home shows right now. It throws if home is unset or the
        // id is not found under it.
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static Intent next(MainActivity activity) {
        // Returns null when no activity was started, so a click that starts nothing fails at the
        // caller's getComponent with a NullPointerException.
        return shadowOf(activity).getNextStartedActivity();
    }
}
