/*
 * Robolectric tests of LoginActivity against the local server. They cover password sign-in, the
 * agreement check and wrong-password reply, SMS sign-in with its 60-second resend block, the
 * WeChat button, and the two-press back exit. The sign-in tests register through TestApp.signIn
 * and then remove the token, so the screen starts signed out.
 */
package com.welravia.e_water.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.welravia.e_water.MainActivity;
import com.welravia.e_water.R;
import com.welravia.e_water.TestApp;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestApp.server();
    }

    @Test
    public void passwordSignInNeedsTheAgreementAndTheRightPassword() throws Exception {
        String mobile = TestApp.signIn();
        SharedPreferencesUtils.remove(TestApp.context(), TokenBean.class);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.password)).setText("wrong123");

        activity.findViewById(R.id.submit_login).performClick();
        // The agreement check runs before any request, so the toast can be read at once.
        assertEquals("请选择同意协议", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.checkbox_layout).performClick();
        activity.findViewById(R.id.submit_login).performClick();
        // The wrong-password message comes from the server reply, hence the wait.
        TestApp.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Typing in the login tab leaves the ticked box as it is.
        ((EditText) activity.findViewById(R.id.password)).setText("abc123");
        activity.findViewById(R.id.submit_login).performClick();
        // A successful sign-in finishes the screen, starts MainActivity and saves the token.
        TestApp.waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(SharedPreferencesUtils.load(TestApp.context(), TokenBean.class));
    }

    @Test
    public void smsSignInCountsDownAndBlocksARepeatForAMinute() throws Exception {
        String mobile = TestApp.signIn();
        SharedPreferencesUtils.remove(TestApp.context(), TokenBean.class);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The SMS tab has its own fields: mobile_account, code and code_account.
        EditText mobileField = activity.findViewById(R.id.mobile_account);
        mobileField.setText(mobile);
        TextView code = activity.findViewById(R.id.code);
        code.performClick();
        TestApp.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // One second of main-looper time moves the label to 59, so the countdown starts at 60.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重试", code.getText().toString());
        // Switching tabs stops the countdown and gives the button back.
        activity.findViewById(R.id.logon_btn).performClick();
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isClickable());
        // The block is kept in ACache, so a new login screen is refused too.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.code).performClick();
        assertEquals("获取验证码间隔太短", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.code_account)).setText(TestApp.server().lastSmsCode(mobile, "01"));
        // Dropping the first digit leaves ten digits, which is refused on the click itself, with
        // no wait.
        mobileField.setText(mobile.substring(1));
        activity.findViewById(R.id.checkbox_layout).performClick();
        activity.findViewById(R.id.code_submit_selector).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        mobileField.setText(mobile);
        activity.findViewById(R.id.code_submit_selector).performClick();
        TestApp.waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(SharedPreferencesUtils.load(TestApp.context(), TokenBean.class));
    }

    @Test
    public void weChatSignInWithoutWeChatSaysSo() {
        // Robolectric has no WeChat installed, so the click only toasts.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.wechat_btn).performClick();
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A second press within 2 s calls System.exit, which would end the test run, so only the
     * first press and a second one after the 2 s window are pressed here.
     */
    @Test
    public void backWarnsOnceAndAgainAfterTwoSeconds() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // true means the key was consumed rather than passed on.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Real time is slept here, so the second press falls outside the 2 s window.
        Thread.sleep(2100);
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Two toasts mean the second press counted as a new first press.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }
}
