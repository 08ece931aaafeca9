/*
 * Stand-in for the okhttputils library's OkHttpUtils: the app's global HTTP settings, handed on to
 * a real okhttp3 OkHttpClient.Builder. Timeouts are in milliseconds.
 */
package com.lzy.okhttputils;

import android.app.Application;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    /**
     * This builder is never built into a client, so none of these settings reaches a request; the
     * library builds its OkHttpClient from them for its own calls.
     */
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    private OkHttpUtils() {
    }

    public static void init(Application application) {
        instance = new OkHttpUtils();
    }

    public static OkHttpUtils getInstance() {
        return instance;
    }

    /** Logs every request and its response code under the tag. */
    public OkHttpUtils debug(String tag) {
        builder.addInterceptor(chain -> {
            okhttp3.Response response = chain.proceed(chain.request());
            Log.d(tag, chain.request().method() + " " + chain.request().url() + " -> " + response.code());
            return response;
        });
        return this;
    }

    public OkHttpUtils addInterceptor(Interceptor interceptor) {
        builder.addInterceptor(interceptor);
        return this;
    }

    public OkHttpUtils setConnectTimeout(long millis) {
        builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
        return this;
    }

    public OkHttpUtils setReadTimeOut(long millis) {
        builder.readTimeout(millis, TimeUnit.MILLISECONDS);
        return this;
    }

    public OkHttpUtils setWriteTimeOut(long millis) {
        builder.writeTimeout(millis, TimeUnit.MILLISECONDS);
        return this;
    }
}
