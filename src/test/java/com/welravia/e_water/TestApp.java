/*
 * Helpers shared by the tests, all static. server() starts the local server once and points the
 * app at its port through a system property. waitFor spins the main looper until a reply has been
 * handled. signIn drives the real register flow through ApiService and stores the returned
 * TokenBean. Other helpers build JSON bodies, fill EditTexts and upload an avatar. The server and
 * the mobile counter persist for the whole test run.
 */
package com.welravia.e_water;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.google.gson.Gson;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.service.HttpResponse;
import com.welravia.e_water.utils.SharedPreferencesUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import standin.server.WaterServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the app's tests: the server stand-in on a free local port (started once, before
 * the app builds its ApiService), waiting for replies, and a signed-in user.
 */
public final class TestApp {
    private static WaterServer server;
    private static int mobiles;

    private TestApp() {
    }

    /** The server stand-in; call it before the app first talks to the server. */
    public static synchronized WaterServer server() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port; getPort then reports the one actually
                // bound.
                server = WaterServer.start(0);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            // Can only be set after start because it carries the bound port, and it is set once,
            // with the first server.
            System.setProperty("ewater.baseUrl", "http://127.0.0.1:" + server.getPort() + "/api/");
        }
        return server;
    }

    /** Runs the main looper until the condition holds; replies come in on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline. Each pass runs queued main-looper tasks, including those posted by
        // replies, then checks the condition. It sleeps 10 ms so other threads can progress, and
        // turns an interrupt into an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A mobile number no test has used yet in this run. */
    public static synchronized String newMobile() {
        // The counter starts at 0, so the first call gives "13900000001". %08d zero-pads to eight
        // digits, so every number has eleven. synchronized keeps concurrent callers from getting
        // the same number.
        return String.format("139%08d", ++mobiles);
    }

    /**
     * Throws ClassCastException if the id is not an EditText.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static RequestBody json(Map<String, ?> fields) {
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(fields));
    }

    /**
     * Registers a new user with the password "abc123" through the app's ApiService and saves its
     * TokenBean the way sign-in does. Returns the mobile.
     */
    public static String signIn() throws IOException {
        // Registration follows the app's own order: send code with smsType "02", read that code
        // from the server, verify it, then register. The same map is reused, so later requests
        // also carry the earlier fields.
        String mobile = newMobile();
        Map<String, Object> fields = new HashMap<>();
        fields.put("mobile", mobile);
        fields.put("smsType", "02");
        DemoApplication.getService().sendCode(json(fields)).execute();
        fields.put("code", server().lastSmsCode(mobile, "02"));
        DemoApplication.getService().smsVerify(json(fields)).execute();
        fields.put("password", "abc123");
        fields.put("confirmPassword", "abc123");
        fields.put("nickname", "Tester");
        fields.put("age", 30);
        fields.put("sex", "01");
        fields.put("address", "Street 1");
        HttpResponse<TokenBean> reply = DemoApplication.getService().register(json(fields)).execute().body();
        // Any code other than "200" fails the test with the server's message, and nothing is
        // saved.
        if (!"200".equals(reply.getCode())) {
            throw new AssertionError(reply.getMessage());
        }
        // Later loads of TokenBean in the tests read this saved token.
        SharedPreferencesUtils.save(context(), reply.getData());
        return mobile;
    }

    /** Saves a TokenBean whose token the server no longer knows, so it refuses every call. */
    public static void signInExpired() {
        TokenBean expired = new TokenBean();
        expired.setToken("expired");
        SharedPreferencesUtils.save(context(), expired);
    }

    /** Uploads a picture through the app's ApiService and makes it the signed-in user's avatar. */
    public static void setAvatar() throws IOException {
        String token = SharedPreferencesUtils.load(context(), TokenBean.class).getToken();
        // The bytes of the home_img drawable are used as the PNG uploaded.
        byte[] png = context().getResources().openRawResource(R.drawable.home_img).readAllBytes();
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "head.png",
                RequestBody.create(MediaType.parse("image/png"), png));
        Map<String, Object> fields = new HashMap<>();
        fields.put("nickname", "Tester");
        // The upload reply's URL becomes logoImgUrl. The nickname is resent as "Tester", the name
        // signIn gave.
        fields.put("logoImgUrl", DemoApplication.getService().upload(part, token).execute().body().getData().getUrl());
        DemoApplication.getService().editUser(token, json(fields)).execute();
    }
}
