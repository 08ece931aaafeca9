/*
 * Opens each page and checks four things: the title bar reads the given title, the page text
 * starts with that title, the full text is shown in exactly one view, and the back button finishes
 * the activity.
 */
package com.welravia.e_water.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.welravia.e_water.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The service agreement and the privacy policy pages. */
@RunWith(RobolectricTestRunner.class)
public class AgreementPagesTest {

    private static void assertPage(Class<? extends Activity> page, String title, int text) {
        Activity activity = Robolectric.buildActivity(page).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.common_title)).getText().toString());
        String body = activity.getString(text);
        assertTrue(body.startsWith(title));
        ArrayList<View> shown = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects views whose text contains the body, ignoring case; exactly
        // one means the text appears once.
        activity.getWindow().getDecorView().findViewsWithText(shown, body, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        activity.findViewById(R.id.common_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showTheirTextUnderTheirTitleAndGoBack() {
        assertPage(AgreementActivity.class, "服务协议", R.string.agreement_text);
        assertPage(PrivacyActivity.class, "隐私政策", R.string.privacy_text);
    }
}
