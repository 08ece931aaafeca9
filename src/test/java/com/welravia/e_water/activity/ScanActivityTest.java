/*
 * Checks the path from scanning a water machine's code to paying for water. The home screen asks
 * for camera permission, starts the capture screen and turns the scan result it receives into a
 * ScanActivity intent. Tests that skip the camera build that intent directly through scan, using a
 * "scanResult" extra. ScanActivity accepts only certain addresses, takes the machine code from the
 * query up to the first ampersand, and uses an optional number to fix the water type. Every
 * controller built goes into controllers so that tearDown destroys them all, and pay opens and
 * confirms the payment dialog.
 */
package com.welravia.e_water.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.welravia.e_water.MainActivity;
import com.welravia.e_water.R;
import com.welravia.e_water.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.CAMERA;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    /**
     * Each valid scan string here is this prefix plus a machine code; on the server helper M0001
     * is online and M0002 is offline.
     */
    private static final String QR = "https://www.water-machine.example/?code=";
    /**
     * Holds every activity a test builds, because one test opens several ScanActivity instances.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        TestApp.server();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
    }

    @Test
    public void scanningAMachinePlacesAnOrderThatHomeThenCounts() throws Exception {
        String mobile = TestApp.signIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(main);
        // The home screen is the first attached fragment; its view is the root for the lookups
        // below.
        View home = main.get().getSupportFragmentManager().getFragments().get(0).getView();
        // Waiting for the nickname Tester ensures the user data has loaded before the scan button
        // is tapped.
        TestApp.waitFor(() -> "Tester".equals(text(home, R.id.my_nick_name)));

        home.findViewById(R.id.scan_img).performClick();
        // Without the camera permission the first tap shows this toast and requests CAMERA instead
        // of opening the scanner.
        assertEquals("权限已关闭，请到设置中去打开应用权限~", ShadowToast.getTextOfLatestToast());
        assertEquals(CAMERA, shadowOf(main.get()).getLastRequestedPermission().requestedPermissions[0]);
        // Once the permission is granted, the same tap starts the capture screen.
        shadowOf((Application) TestApp.context()).grantPermissions(CAMERA);
        home.findViewById(R.id.scan_img).performClick();
        Intent capture = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CustomCaptureActivity.class.getName(), capture.getComponent().getClassName());
        ActivityController<CustomCaptureActivity> scanner = Robolectric.buildActivity(CustomCaptureActivity.class, capture).setup();
        controllers.add(scanner);
        // The capture screen is locked to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, scanner.get().getRequestedOrientation());
        // The scan text is handed back as the capture screen's result, and the home screen reacts
        // by starting ScanActivity.
        shadowOf(main.get()).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, QR + "M0001"));
        ScanActivity activity = open(shadowOf(main.get()).getNextStartedActivity());
        TestApp.waitFor(() -> "M0001".equals(text(activity, R.id.sn_text)));
        // The banner ad shows once it has loaded.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildCount());
        assertTrue(activity.findViewById(R.id.type1_layout).isShown());
        assertTrue(activity.findViewById(R.id.type2_layout).isShown());

        // Pure water costs 银米, which a new user has none of.
        assertEquals("支付1银米", text(activity, R.id.pay_btn));
        // The confirm dialog closes at once; the shortfall is reported later as a toast, once the
        // server answers.
        Dialog confirm = pay(activity, "1", "银米");
        assertFalse(confirm.isShowing());
        TestApp.waitFor(() -> "银米余额不足".equals(ShadowToast.getTextOfLatestToast()));

        // The level 1 recharge funds 金米: after paying 2, the home screen shows 97 left.
        TestApp.server().recharge(mobile, 1);
        activity.findViewById(R.id.type2_btn).performClick();
        assertEquals("支付2金米", text(activity, R.id.pay_btn));
        pay(activity, "2", "金米");
        // Success shows a dialog holding my_down_text_view, which closes on its own.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.my_down_text_view) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        // Advancing the main looper by three seconds runs the delayed close.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(done.isShowing());

        // Back finishes ScanActivity, and the home screen then shows one hydrogen water and a
        // balance of 97.
        activity.findViewById(R.id.common_back).performClick();
        assertTrue(activity.isFinishing());
        TestApp.waitFor(() -> "1".equals(text(home, R.id.rich_water_count_text))
                && "97".equals(text(home, R.id.balance_text)));
    }

    @Test
    public void onlyTheThreeAddressesOfAnOnlineMachineOfferWater() throws Exception {
        TestApp.signIn();
        // Only these three address forms are accepted, and each must show the pay button for the
        // online machine M0001.
        for (String address : new String[]{"https://www.water-machine.example/",
                "https://water-machine.example/", "http://uat.water-machine.example/"}) {
            ScanActivity activity = scan(address + "?code=M0001");
            TestApp.waitFor(() -> "M0001".equals(text(activity, R.id.sn_text)));
            assertTrue(activity.findViewById(R.id.pay_btn).isShown());
        }
        // The www host over plain http is rejected: a toast appears and the activity finishes at
        // once.
        ScanActivity foreign = scan("http://www.water-machine.example/?code=M0001");
        assertEquals("请扫描正确的二维码~", ShadowToast.getTextOfLatestToast());
        assertTrue(foreign.isFinishing());

        // An address without a query names no machine.
        ScanActivity noQuery = scan("https://water-machine.example/");
        // The not-found layout appears once the server has answered 设备不存在.
        TestApp.waitFor(() -> noQuery.findViewById(R.id.select_not_layout).isShown());
        assertEquals("设备不存在", ShadowToast.getTextOfLatestToast());

        // The offline M0002 shows the not-available layout and hides both the type choice and the
        // pay button.
        ScanActivity offline = scan(QR + "M0002");
        TestApp.waitFor(() -> offline.findViewById(R.id.select_not_layout).isShown());
        assertFalse(offline.findViewById(R.id.select_layout).isShown());
        assertFalse(offline.findViewById(R.id.pay_btn).isShown());
    }

    @Test
    public void theCodeEndsAtTheFirstAmpersandAndTheNumberFixesTheWaterType() throws Exception {
        TestApp.signIn();
        // Without a number, pure water is preselected and both types are offered.
        ScanActivity tail = scan(QR + "M0001&from=poster");
        TestApp.waitFor(() -> "M0001".equals(text(tail, R.id.sn_text)));
        assertEquals("支付1银米", text(tail, R.id.pay_btn));
        assertTrue(tail.findViewById(R.id.type2_layout).isShown());

        // number=2 fixes hydrogen water, so the pure water row is hidden and the price is 2 金米.
        ScanActivity hydrogen = scan(QR + "M0001&number=2");
        TestApp.waitFor(() -> "支付2金米".equals(text(hydrogen, R.id.pay_btn)));
        assertFalse(hydrogen.findViewById(R.id.type1_layout).isShown());
        assertTrue(hydrogen.findViewById(R.id.type2_layout).isShown());

        // The number goes to the server, which knows no outlet 3.
        ScanActivity noOutlet = scan(QR + "M0001&number=3");
        TestApp.waitFor(() -> noOutlet.findViewById(R.id.select_not_layout).isShown());
        assertEquals("出水口不存在", ShadowToast.getTextOfLatestToast());
    }

    private ScanActivity scan(String qr) {
        // Skips the camera and the home screen by building the intent directly, with the raw scan
        // string in "scanResult".
        return open(new Intent(TestApp.context(), ScanActivity.class).putExtra("scanResult", qr));
    }

    private ScanActivity open(Intent intent) {
        // Checks that the intent targets ScanActivity, which matters for the intent the home
        // screen started.
        assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Opens the confirmation, checks the price it shows and confirms; returns the dialog. */
    private static Dialog pay(ScanActivity activity, String money, String unit) {
        activity.findViewById(R.id.pay_btn).performClick();
        // The latest dialog is the confirmation just opened by the pay tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(money, ((TextView) dialog.findViewById(R.id.money)).getText().toString());
        assertEquals(unit, ((TextView) dialog.findViewById(R.id.paying_unit)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        return dialog;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searches from the decor view, so the Activity and View overloads share a single lookup.
        return text(activity.getWindow().getDecorView(), id);
    }
}
