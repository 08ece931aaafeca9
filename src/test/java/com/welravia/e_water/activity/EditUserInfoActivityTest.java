/*
 * Robolectric tests of EditUserInfoActivity. Each test signs in a new user, caches that user's
 * info in ACache and starts the activity. The first test checks the form fields, the confirm
 * button and the gender dialog. It then checks that saving reaches the server and posts HOME and
 * MINE events. The second test drives the avatar flow: permission, camera or album, uCrop, upload,
 * and then compares the uploaded bytes.
 */
package com.welravia.e_water.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welravia.e_water.DemoApplication;
import com.welravia.e_water.R;
import com.welravia.e_water.TestApp;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.bean.UserInfo;
import com.welravia.e_water.event.C;
import com.welravia.e_water.event.Event;
import com.welravia.e_water.utils.ACache;
import com.welravia.e_water.utils.EventBusUtil;
import com.welravia.e_water.utils.SharedPreferencesUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {
    private ActivityController<EditUserInfoActivity> controller;
    private EditUserInfoActivity activity;
    /**
     * The saved sign-in token, used to read the user straight from the server.
     */
    private String token;

    /** Hears the refresh events that Home and Mine listen for. */
    public static class Listener {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(Event event) {
            codes.add(event.getCode());
        }
    }

    @Before
    public void setUp() throws Exception {
        // The server comes first because signIn already calls ApiService.
        TestApp.server();
        TestApp.signIn();
        token = SharedPreferencesUtils.load(TestApp.context(), TokenBean.class).getToken();
        // Home and Mine cache the user this way after getUserInfo.
        ACache.get(TestApp.context()).put("AC_USERINFO", user());
        // The cache is filled before setup, so the activity finds the user when it fills its
        // fields.
        controller = Robolectric.buildActivity(EditUserInfoActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private UserInfo user() throws Exception {
        // Reads the user straight from the server, bypassing the activity.
        return DemoApplication.getService().getUserInfo(token).execute().body().getData();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void savesTheEditedProfile() throws Exception {
        assertEquals("Tester", text(R.id.register_name));
        assertEquals("30", text(R.id.register_age));
        // signIn registered sex "01", shown as 男; picking 女 below saves "02".
        assertEquals("男", text(R.id.register_gender));
        assertEquals("Street 1", text(R.id.register_address));
        // An empty name hides the confirm button and shows the grey one instead.
        type(R.id.register_name, "");
        assertEquals(View.GONE, view(R.id.confirm_btn).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.confirm_gray_btn).getVisibility());

        type(R.id.register_name, "Neo");
        type(R.id.register_age, "31");
        type(R.id.register_address, "Road 2");
        view(R.id.gender_layout).performClick();
        Dialog genders = ShadowDialog.getLatestDialog();
        genders.findViewById(R.id.gender_girl).performClick();
        assertEquals("女", text(R.id.register_gender));
        Listener listener = new Listener();
        EventBusUtil.register(listener);
        // Unregistered in finally, so a failed wait does not leave the listener subscribed for
        // later tests.
        try {
            view(R.id.confirm_btn).performClick();
            // Saving replies on another thread; the activity finishes once it is handled.
            TestApp.waitFor(activity::isFinishing);
        } finally {
            EventBusUtil.unregister(listener);
        }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(listener.codes.contains(C.EventCode.HOME) && listener.codes.contains(C.EventCode.MINE));
        UserInfo saved = user();
        assertEquals("Neo", saved.getNickname());
        assertEquals(Integer.valueOf(31), saved.getAge());
        assertEquals("02", saved.getSex());
        assertEquals("Road 2", saved.getAddress());

        // With no gender cached, the gender picked last brings up the confirm button.
        ReflectionHelpers.setField(saved, "sex", null);
        ACache.get(TestApp.context()).put("AC_USERINFO", saved);
        // A second activity reads the edited cache. It is destroyed here because tearDown only
        // destroys the first.
        ActivityController<EditUserInfoActivity> again = Robolectric.buildActivity(EditUserInfoActivity.class).setup();
        again.get().findViewById(R.id.gender_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gender_man).performClick();
        assertEquals(View.VISIBLE, again.get().findViewById(R.id.confirm_btn).getVisibility());
        again.destroy();
    }

    @Test
    public void theAvatarComesFromCameraOrAlbumAndIsCroppedUploadedAndShown() throws Exception {
        view(R.id.my_edit_head_img).performClick();
        // Without the CAMERA permission the click only shows this toast; once it is granted, the
        // same click opens the popup.
        assertEquals("权限已关闭，请到设置中去打开应用权限~", ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        view(R.id.my_edit_head_img).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();

        // The camera writes its photo to the shared file it is handed; uCrop then crops that file.
        popup.getContentView().findViewById(R.id.id_camera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera result carries no data; the photo is expected at the EXTRA_OUTPUT Uri.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));

        // The album's picture is cropped the same way; the crop is uploaded and shown.
        popup.getContentView().findViewById(R.id.id_album).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The test never reads this Uri; it only checks that the Uri is passed on to uCrop.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(picked, crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // uCrop does not run here, so the test writes an 8×8 PNG to the path where uCrop would put
        // its output.
        try (OutputStream os = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        ImageView head = activity.findViewById(R.id.my_edit_head_img);
        // No drawable before the crop result, so the later wait proves the crop is what gets
        // shown.
        assertNull(head.getDrawable());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        assertFalse(popup.isShowing());
        // The image is set asynchronously, so the test waits rather than asserting at once.
        TestApp.waitFor(() -> head.getDrawable() != null);

        view(R.id.confirm_btn).performClick();
        TestApp.waitFor(activity::isFinishing);
        // crop.jpg under the external Pictures folder is the file sent. Matching it against the
        // bytes served from the saved logo URL shows the upload stored exactly that file.
        byte[] sent = Files.readAllBytes(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "crop.jpg").toPath());
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(user().getLogoImgUrl()).build()).execute().body().bytes();
        assertArrayEquals(sent, stored);
    }
}
