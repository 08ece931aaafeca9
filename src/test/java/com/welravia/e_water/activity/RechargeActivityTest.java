/*
 * Checks the membership recharge screen for members at levels 0, 1 and 3, and for an expired
 * sign-in. Each test sets the user's level first, then builds the activity. The open helper waits
 * until the level texts have loaded, because the screen fills them in only after a server answer.
 * Payment goes either to the Alipay PayTask, whose result status the tests set, or to the WeChat
 * SDK. The activity's clickable flag is the lock against a second order, and money holds the price
 * to pay. tearDown resets the PayTask status and destroys the activity, so no state leaks into the
 * next test.
 */
package com.welravia.e_water.activity;

import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.welravia.e_water.R;
import com.welravia.e_water.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    /**
     * Set by open or by a test directly; it stays null in tests that never build the activity.
     */
    private ActivityController<RechargeActivity> controller;
    private RechargeActivity activity;

    @Before
    public void setUp() {
        TestApp.server();
    }

    @After
    public void tearDown() {
        // Every test starts from status "6001", under which the first Alipay attempt below ends in
        // 支付失败, so a test that set "9000" must not leave it behind.
        PayTask.setResultStatus("6001");
        // The null check covers the convertToDouble test, which never builds the activity.
        if (controller != null) {
            controller.destroy();
        }
    }

    private void open() {
        controller = Robolectric.buildActivity(RechargeActivity.class).setup();
        activity = controller.get();
        // Polls until the level 3 label ends in 会员 and the description is non-empty; asserting any
        // earlier could read text that is not yet filled in.
        TestApp.waitFor(() -> text(R.id.vip_level_3_text).endsWith("会员") && !text(R.id.vip_level_describe).isEmpty());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aMemberPicksAHigherLevelAndPaysWithAlipay() throws Exception {
        // recharge(mobile, 1) makes the newly signed-in user a level 1 member before the screen
        // loads.
        TestApp.server().recharge(TestApp.signIn(), 1);
        open();
        assertEquals("LV1", text(R.id.vip_level_text));
        assertEquals("升级会员，享更多积分赠送及更高任务收益。", text(R.id.vip_level_describe));
        assertEquals("LV2会员", text(R.id.vip_level_2_text));
        assertEquals("充值得199金米，任务每次得2银米", text(R.id.vip_level_price_describe2));
        // The next level is preselected; the level already held is locked.
        assertEquals("199.0", text(R.id.pay_money_text));
        assertFalse(activity.findViewById(R.id.recharge_lv1_layout).isClickable());
        assertEquals(View.GONE, activity.findViewById(R.id.vip_level_price_describe1).getVisibility());

        // Choosing level 3 replaces the preselected 199.0 with 299.0.
        activity.findViewById(R.id.recharge_lv3_layout).performClick();
        assertEquals("299.0", text(R.id.pay_money_text));
        activity.findViewById(R.id.pay_ali_layout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pay_ali_img).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pay_wechat_img).getVisibility());
        activity.findViewById(R.id.pay_btn_layout).performClick();
        // Under the starting status the Alipay result is the failure toast, and the screen stays
        // open for another try.
        TestApp.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // Only the status changes between the two taps, so the success toast depends on the
        // PayTask result alone.
        PayTask.setResultStatus("9000");
        activity.findViewById(R.id.pay_btn_layout).performClick();
        TestApp.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewUserPaysTheFirstLevelThroughWeChat() throws Exception {
        String mobile = TestApp.signIn();
        open();
        assertEquals("LV0", text(R.id.vip_level_text));
        assertEquals("开通会员享会员好礼及积分赠送。", text(R.id.vip_level_describe));
        assertEquals("99.0", text(R.id.pay_money_text));

        // A second tap while the order is under way places no second order.
        activity.findViewById(R.id.pay_btn_layout).performClick();
        activity.findViewById(R.id.pay_btn_layout).performClick();
        // The lock is taken at once on the first tap, which is why the second tap placed no order.
        assertFalse(activity.clickable);
        // The order's pay parameters go to the WeChat SDK, which refuses them here: WeChat is absent.
        TestApp.waitFor(() -> activity.clickable);
        // The sleep and the always-true waitFor give a second order time to reach the WeChat SDK,
        // so the count of one below shows there was none.
        Thread.sleep(300);
        TestApp.waitFor(() -> true);
        // Counting the sendReq failure lines under the SDK's log tag shows exactly one request
        // reached WeChat.
        assertEquals(1, ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(log -> log.msg.startsWith("sendReq failed")).count());

        // A refused order gives the button back.
        TestApp.server().recharge(mobile, 1);
        activity.findViewById(R.id.pay_btn_layout).performClick();
        // Level 1, still selected from open, is now the level the user holds, so the server
        // refuses the order with 您已是该等级会员.
        TestApp.waitFor(() -> "您已是该等级会员".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.clickable);
    }

    @Test
    public void anExpiredSignInLoadsNoLevelsAndPaysNothing() {
        TestApp.signInExpired();
        controller = Robolectric.buildActivity(RechargeActivity.class).setup();
        activity = controller.get();
        // With an expired sign-in the level load ends in the re-login toast, so no prices are set.
        TestApp.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // A level tapped with no prices loaded leaves nothing to pay.
        activity.findViewById(R.id.recharge_lv1_layout).performClick();
        activity.findViewById(R.id.pay_btn_layout).performClick();
        // money stays null because level 1 has no loaded price, so the pay tap orders nothing and
        // leaves the lock free.
        assertNull(activity.money);
        assertTrue(activity.clickable);
    }

    @Test
    public void theTopLevelHasNothingToPay() throws Exception {
        TestApp.server().recharge(TestApp.signIn(), 3);
        open();
        assertEquals("LV3", text(R.id.vip_level_text));
        assertEquals("您已是尊贵的最高等级会员。", text(R.id.vip_level_describe));
        // At the top level the price reads "0" rather than a decimal, and the level already held,
        // 3, cannot be tapped.
        assertEquals("0", text(R.id.pay_money_text));
        assertFalse(activity.findViewById(R.id.recharge_lv3_layout).isClickable());

        activity.findViewById(R.id.pay_btn_layout).performClick();
        // No order: the click lock is never taken and nothing answers.
        assertTrue(activity.clickable);
        TestApp.waitFor(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void convertToDoubleFallsBackOnEmptyOrBadText() {
        // Valid text is parsed, while empty, null and non-numeric text each return the fallback
        // 1.0 instead of throwing.
        assertEquals(199.0, RechargeActivity.convertToDouble("199.0", 1.0), 0);
        assertEquals(1.0, RechargeActivity.convertToDouble("", 1.0), 0);
        assertEquals(1.0, RechargeActivity.convertToDouble(null, 1.0), 0);
        assertEquals(1.0, RechargeActivity.convertToDouble("abc", 1.0), 0);
    }
}
