/*
 * Checks the settings screen's links and logout. The password, privacy and agreement rows each
 * start their screen, and the phone row opens the dialer with a fixed number. Logout starts the
 * login screen with the task cleared, finishes settings and deletes the stored token. opens taps a
 * view and reads the next started activity, so each call uses up one started intent, in order.
 */
package com.welravia.e_water.activity;

import android.content.Intent;
import android.net.Uri;

import com.welravia.e_water.R;
import com.welravia.e_water.TestApp;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        TestApp.server();
    }

    private String opens(SettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the intent
        // from its own tap.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void linksDialAndLogout() throws Exception {
        TestApp.signIn();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(ModifyPasswordActivity.class.getName(), opens(activity, R.id.password_layout));
        assertEquals(PrivacyActivity.class.getName(), opens(activity, R.id.privacy_layout));
        assertEquals(AgreementActivity.class.getName(), opens(activity, R.id.service_agreement_layout));

        activity.findViewById(R.id.tel_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL only fills in the number; it places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());

        activity.findViewById(R.id.exit_logon).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The signed-in screens behind settings are cleared away.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
        // Logout deletes the saved TokenBean, so loading it gives null.
        assertNull(SharedPreferencesUtils.load(TestApp.context(), TokenBean.class));
    }
}
