/*
 * Checks the first-launch agreement flow. The first launch shows a dialog whose text holds two
 * clickable links, to the agreement and privacy screens. Declining finishes the activity and
 * leaves the stored protocaltype at 0. On the next launch, agreeing stores 1, starts the ad SDK
 * and, one second later, starts the welcome screen. A later launch shows no new dialog and goes to
 * welcome after the same delay, so the stored value is what skips the consent step.
 */
package com.welravia.e_water.activity;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.welravia.e_water.R;
import com.welravia.e_water.utils.UserSPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Reads and removes the next started intent, so each call sees a fresh one.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void agreementDialogUntilConsentThenWelcomeAndLaterLaunchesSkipIt() {
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = first.get();
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tips_text);
        // The links are found as ClickableSpans over the whole tips text and fired through
        // onClick.
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        // Span 0 opens the agreement and span 1 opens the privacy page.
        links[0].onClick(tips);
        assertEquals(AgreementActivity.class.getName(), next(activity));
        links[1].onClick(tips);
        assertEquals(PrivacyActivity.class.getName(), next(activity));

        // Back from a link page the dialog shows again; "不同意" closes the app without consent.
        first.pause().resume();
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree_btn).performClick();
        assertTrue(activity.isFinishing());
        // protocaltype, read with default 0, stays 0 after declining.
        assertEquals(0, UserSPHelper.get(activity, "protocaltype", 0));
        first.destroy();

        ActivityController<SplashActivity> second = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Agreeing stores protocaltype 1 and starts the ad SDK, which shows up as entries under
        // its log tag.
        dialog.findViewById(R.id.agree_btn).performClick();
        assertEquals(1, UserSPHelper.get(activity, "protocaltype", 0));
        assertFalse(ShadowLog.getLogsForTag("TTAdSdk").isEmpty());
        // Nothing starts at once; welcome waits until one second of looper time has run.
        assertNull(shadowOf(second.get()).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(WelcomeActivity.class.getName(), next(second.get()));
        second.destroy();

        ActivityController<SplashActivity> later = Robolectric.buildActivity(SplashActivity.class).setup();
        // The latest dialog is still the one from the second launch, so this launch opened none.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(WelcomeActivity.class.getName(), next(later.get()));
        later.destroy();
    }
}
