/*
 * Robolectric test of a forgotten-password reset. It registers a user, signs out, and follows the
 * login screen's link to ModifyPasswordActivity. There it resets the password with an SMS code of
 * type "03", then signs in on the original login screen with the new password.
 */
package com.welravia.e_water.activity;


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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    @Before
    public void setUp() {
        TestApp.server();
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCodeAndTheNewOneSignsIn() throws Exception {
        String mobile = TestApp.signIn();
        SharedPreferencesUtils.remove(TestApp.context(), TokenBean.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_password).performClick();
        // ModifyPasswordActivity is built from the intent the login screen started, so it gets
        // that intent's extras.
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        TestApp.type(modify, R.id.mobile, mobile);
        modify.findViewById(R.id.code).performClick();
        // The code request is asynchronous, so the test waits until the server has recorded a type
        // "03" code.
        TestApp.waitFor(() -> TestApp.server().lastSmsCode(mobile, "03") != null);
        TestApp.type(modify, R.id.code_text, TestApp.server().lastSmsCode(mobile, "03"));
        // The old password goes in the password field and the new one in new_password.
        TestApp.type(modify, R.id.password, "abc123");
        TestApp.type(modify, R.id.new_password, "xyz789");
        modify.findViewById(R.id.confirm_btn).performClick();
        TestApp.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful reset finishes the screen, leaving the login screen to sign in.
        assertTrue(modify.isFinishing());

        login.findViewById(R.id.code_login).performClick();
        TestApp.type(login, R.id.mobile, mobile);
        TestApp.type(login, R.id.password, "xyz789");
        login.findViewById(R.id.checkbox_layout).performClick();
        login.findViewById(R.id.submit_login).performClick();
        // Only the new password xyz789 is used, so reaching MainActivity proves the reset took
        // effect.
        TestApp.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
