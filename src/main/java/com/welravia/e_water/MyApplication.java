package com.welravia.e_water;

import android.app.Application;
import android.content.Context;

import com.adhub.ads.AdHubs;
import com.adhub.ads.AdhubCustomController;
import com.lzy.okhttputils.OkHttpUtils;
import com.welravia.e_water.common.http.TokenInterceptor;

/**
 * Process-wide application object. The static fields are set only in onCreate, so getInstance and
 * getContext return null before it runs.
 */
public class MyApplication extends
        Application {
    public static Context mContext;
    public static boolean thirdConnect = false;
    private static MyApplication instance;
    private String TAG = "MyApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is kept rather than an activity's, so this static reference does
        // not pin any screen in memory.
        mContext = getApplicationContext();
        instance = this;
        initOkGo();
        initAdHubs();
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

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {

        return mContext;
    }

    private void initOkGo() {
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
