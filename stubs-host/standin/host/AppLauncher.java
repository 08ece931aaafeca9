/*
 * Stand-in of the Android device that starts the app: Robolectric is the host here. It starts the
 * app the way Android does (the manifest's application, DemoApplication, then the manifest's
 * launcher activity) and prints what the first screen shows. Run it as the README says, with
 * -Dewater.baseUrl pointing at the server stand-in.
 */
package standin.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs as a JUnit test so that Robolectric builds the app from its manifest. The single test
 * prints the first screen and fails only if starting it throws.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The launch intent's component names the manifest's launcher activity. Loading that class
        // by name works for any launcher, and asSubclass fails unless it extends Activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // setup took the activity through create, start and resume; idle then runs what those
        // steps posted to the main looper, so the printed views include it.
        shadowOf(getMainLooper()).idle();
        System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getName()
                + ", launcher " + launcher.getName());
        print(activity.getWindow().getDecorView());
        // Only the most recent dialog is printed, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    /**
     * Walks depth-first: a view that is not VISIBLE is skipped together with its whole subtree,
     * and empty texts print nothing. Every TextView subclass, such as a Button, prints too.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
