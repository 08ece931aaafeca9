/*
 * Drives registration from start to finish. On the login screen it first asks for a code for a
 * number that is already registered; that request is refused, no code is recorded and the button
 * stays clickable. It then asks for a code for a fresh number and types the code the server helper
 * hands back. Next it checks the two password rules in order, the mismatch rule before the format
 * rule. It then carries the intent started by the login screen into the profile screen. Filling in
 * the profile and confirming closes both screens, starts the main screen and stores a token with
 * the new number and name.
 */
package com.welravia.e_water.activity;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {

    @Before
    public void setUp() {
        // The server helper is touched before each test; the test later reads SMS codes from it.
        TestApp.server();
    }

    @Test
    public void registrationRefusesATakenNumberChecksThePasswordsThenTakesTheProfileAndSignsIn() throws Exception {
        // The number returned by signIn is already registered, so asking for a code for it must
        // fail.
        String taken = TestApp.signIn();
        String mobile = TestApp.newMobile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.logon_btn).performClick();
        TestApp.type(login, R.id.register_mobile, taken);
        View getCode = login.findViewById(R.id.register_get_code);
        getCode.performClick();
        TestApp.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // lastSmsCode returns null for the refused number, so no code of type "02" was issued; the
        // same type is read back below for the new number.
        assertNull(TestApp.server().lastSmsCode(taken, "02"));
        assertTrue(getCode.isClickable());
        TestApp.type(login, R.id.register_mobile, mobile);
        getCode.performClick();
        TestApp.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code typed is the one the server helper recorded for the new number.
        TestApp.type(login, R.id.register_code, TestApp.server().lastSmsCode(mobile, "02"));
        TestApp.type(login, R.id.register_password, "abc123");
        TestApp.type(login, R.id.register_confirm_password, "abc124");
        login.findViewById(R.id.checkbox_layout).performClick();
        View next = login.findViewById(R.id.next_selector);
        // With code, passwords and the checkbox row filled in, the next button is expected to be
        // visible.
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        // Both "abc123" and "abc124" meet the format, yet the mismatch toast appears, so the
        // mismatch check runs first.
        assertEquals("二次密码不一致", ShadowToast.getTextOfLatestToast());
        TestApp.type(login, R.id.register_password, "abcdef");
        TestApp.type(login, R.id.register_confirm_password, "abcdef");
        next.performClick();
        // The matching letters-only "abcdef" passes the match check and fails the format rule,
        // which asks for digits alongside letters.
        assertEquals("密码包含6-12位数字与密码组合", ShadowToast.getTextOfLatestToast());
        TestApp.type(login, R.id.register_password, "abc123");
        TestApp.type(login, R.id.register_confirm_password, "abc123");
        next.performClick();
        // The profile screen starts only after the registration answer, so the test polls for the
        // started intent instead of reading it at once.
        TestApp.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent intent = shadowOf(login).getNextStartedActivity();
        // Reusing the exact started intent passes on whatever extras the login screen set.
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class, intent).setup().get();
        TestApp.type(info, R.id.register_name, "Ann");
        TestApp.type(info, R.id.register_age, "28");
        TestApp.type(info, R.id.register_address, "Street 2");
        // The gender, picked last, brings up the confirm button.
        info.findViewById(R.id.gender_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gender_girl).performClick();
        assertEquals("女", ((TextView) info.findViewById(R.id.register_gender)).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.confirm_btn).getVisibility());
        info.findViewById(R.id.confirm_btn).performClick();
        TestApp.waitFor(info::isFinishing);
        // Confirming the profile finishes the login screen too, not just the profile screen.
        TestApp.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // The saved token is the proof of sign-in: it holds the new number and the name typed
        // above.
        TokenBean token = SharedPreferencesUtils.load(TestApp.context(), TokenBean.class);
        assertEquals(mobile, token.getMobile());
        assertEquals("Ann", token.getName());
    }
}
