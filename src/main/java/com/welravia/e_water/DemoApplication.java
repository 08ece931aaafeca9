/*
 * Sets up process-wide services when the app starts. onCreate stores the context and instance,
 * configures the shared OkHttpUtils client, registers the AdHub controller, and starts the other
 * ad SDK only if consent was stored earlier. Other code reaches these through static getters, and
 * getService builds the single Retrofit ApiService lazily. Every static is filled in onCreate, so
 * none of them may be used by code that runs before it.
 */
package com.welravia.e_water;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adhub.ads.AdHubs;
import com.adhub.ads.AdhubCustomController;
import com.lzy.okhttputils.OkHttpUtils;
import com.welravia.e_water.common.http.TokenInterceptor;
import com.welravia.e_water.common.http.Urls;
import com.welravia.e_water.config.TTAdManagerHolder;
import com.welravia.e_water.service.ApiService;
import com.welravia.e_water.utils.UserSPHelper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide application object. The static fields are set only in onCreate, so getInstance and
 * getContext return null before it runs.
 */
public class DemoApplication extends
        Application {
    public static Context mContext;
    public static boolean thirdConnect = false;
    private static DemoApplication instance;
    /**
     * Built by getService on first call and reused after that; the class lock of that synchronized
     * method guards it.
     */
    private static ApiService service;
    private String TAG = "MyApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is kept rather than an activity's, so this static reference does
        // not pin any screen in memory.
        mContext = getApplicationContext();
        instance = this;
        initOkHttpUtils();
        initAdHubs();
        // Consent stored on an earlier launch (see SplashActivity) starts the SDKs at once.
        if ((int) UserSPHelper.get(this, "protocaltype", 0) == 1) {
            // Reads mContext, so this call must stay after mContext is assigned above.
            initThirdPartySDKs();
        }
    }

    /**
     * Starts the ad SDK. Called once the user has accepted the agreement.
     */
    public static void initThirdPartySDKs() {
        TTAdManagerHolder.init(mContext);
    }

    /**
     * The one ApiService, built on first use. The base URL is the "ewater.baseUrl" setting, else
     * Urls.BASE_URL. Replies are handed to the main thread, as Retrofit does on a device.
     */
    public static synchronized ApiService getService() {
        // The class-level lock means two threads calling at once still build only one instance.
        if (service == null) {
            // Retrofit rejects a base URL whose path does not end in '/', which is why the default
            // gets one appended; a value given through ewater.baseUrl must end with '/' itself.
            service = new Retrofit.Builder()
                    .baseUrl(System.getProperty("ewater.baseUrl", Urls.BASE_URL + "/"))
                    .client(new OkHttpClient())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    /**
     * Returns the same field as getContext.
     */
    public static Context getAppContext() {
        return mContext;
    }

    private void initAdHubs() {
        // Every callback returns true, so the ad SDK may read GAID, OAID, location, phone state
        // and Wi-Fi state when the matching permissions are granted.
        AdHubs.init(this, "YOUR_ADHUB_APP_ID",new AdhubCustomController(){
            //是否获取GAID
            @Override
            public boolean isCanUseGaid() {
                return true;
            }

            //是否使用定位权限，true可以使用Gps定位
            @Override
            public boolean isCanUseLocation() {
                return true;
            }

            //是否获取OAID
            @Override
            public boolean isCanUseOaid() {
                return true;
            }

            //是否使用android.Manifest.permission.READ_PHONE_STATE信息
            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }

            //是否使用android.Manifest.permission.ACCESS_WIFI_STATE信息
            @Override
            public boolean isCanUseWifiState() {
                return true;
            }
        });
    }

    public static DemoApplication getInstance() {
        return instance;
    }

    public static Context getContext() {

        return mContext;
    }

    /**
     * Runs first in onCreate, so the interceptor and timeouts are in place before any request goes
     * through OkHttpUtils.
     */
    private void initOkHttpUtils() {
        OkHttpUtils.init(this);
        // Timeouts are in milliseconds: connect and read 60000 = 60 s, write 15000 = 15 s. Every
        // request passes through TokenInterceptor.
        OkHttpUtils.getInstance()
                .debug("OkHttpUtils")// 调试模式
                .addInterceptor(new TokenInterceptor())
                .setConnectTimeout(60000)// 全局超时时间（单位：毫秒）
                .setReadTimeOut(60000)// 全局超时时间（单位：毫秒）
                .setWriteTimeOut(15000);
    }

}
