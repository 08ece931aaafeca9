package com.welravia.e_water.activity;

import android.content.Intent;
import android.widget.EditText;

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
import static org.junit.Assert.assertNotNull;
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
        assertEquals("请选择同意协议", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.checkbox_layout).performClick();
        activity.findViewById(R.id.submit_login).performClick();
        TestApp.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Typing clears the agreement box, so it is ticked again after the password.
        ((EditText) activity.findViewById(R.id.password)).setText("abc123");
        activity.findViewById(R.id.checkbox_layout).performClick();
        activity.findViewById(R.id.submit_login).performClick();
        TestApp.waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(SharedPreferencesUtils.load(TestApp.context(), TokenBean.class));
    }
}
