/*
 * Checks where the welcome screen goes when its splash ad closes: to login with no stored token,
 * and to the main screen once signed in. route builds the screen, waits for the success log and
 * checks that the ad view was added. It then confirms that back and home are swallowed and
 * advances the looper two seconds until the screen finishes.
 */
package com.welravia.e_water.activity;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.welravia.e_water.MainActivity;
import com.welravia.e_water.R;
import com.welravia.e_water.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() {
        TestApp.server();
    }

    /** Shows the splash ad once the server answered, swallows back and home, routes when the ad closes. */
    private static String route() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The tag made of dashes carries a message starting with 成功 once the server has answered;
        // polling it shows the answer arrived.
        TestApp.waitFor(() -> ShadowLog.getLogsForTag("--------------").stream()
                .anyMatch(log -> log.msg.startsWith("成功")));
        // Resetting the log stops this message from satisfying the wait in the next route call.
        ShadowLog.reset();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.splash_container)).getChildCount());
        activity.onBackPressed();
        // dispatchKeyEvent and onKeyDown return true, so both keys are consumed and the screen
        // stays open.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(activity.isFinishing());
        // Two seconds of main looper time let the ad close, after which the screen routes and
        // finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theClosedSplashAdLeadsToLoginWithoutATokenAndToMainWithOne() throws Exception {
        assertEquals(LoginActivity.class.getName(), route());
        // signIn stores a token, which changes the route taken on the second run.
        TestApp.signIn();
        assertEquals(MainActivity.class.getName(), route());
    }
}
