/*
 * Checks that the VIP level screen fills in each level's task reward from the server, shows its
 * title and closes on back.
 */
package com.welravia.e_water.activity;

import android.widget.TextView;

import com.welravia.e_water.R;
import com.welravia.e_water.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VipLevelActivityTest {

    @Before
    public void setUp() {
        TestApp.server();
    }

    @Test
    public void showsTheTaskRewardOfEachLevel() throws Exception {
        TestApp.signIn();
        VipLevelActivity activity = Robolectric.buildActivity(VipLevelActivity.class).setup().get();
        // Level 3's value is awaited as the sign that the answer has been applied; levels 1 and 2
        // are then read without waiting.
        TestApp.waitFor(() -> "3".equals(text(activity, R.id.lv3_level)));
        assertEquals("1", text(activity, R.id.lv1_level));
        assertEquals("2", text(activity, R.id.lv2_level));
        assertEquals("会员等级", text(activity, R.id.common_title));
        // The shared back view finishes the screen.
        activity.findViewById(R.id.common_back).performClick();
        assertTrue(activity.isFinishing());
    }

    private static String text(VipLevelActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
