/*
 * OkHttp interceptor that reads a token from a fixed text file on every request and logs it only
 * as null or masked. It sends the token as the Authorization header except on login, code-sending,
 * password-reset and splash-setting paths. Each request is proceeded exactly once, with no retry,
 * and any non-200 status then counts as an expired token.
 */
package com.welravia.e_water.common.http;

import android.util.Log;

import com.welravia.e_water.utils.SaveTokenUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    private static final String TAG = "TokenInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String newToken = getNewToken();
        Log.d(TAG, "Token="+(newToken == null ? "null" : "***"));

        // Matching is by substring on the full URL, and the five paths are the Urls constants for
        // those calls. These requests go out unchanged, as does any request when no token was
        // read, which keeps a null value out of the header.
        if(!(request.url().toString().contains("/uus/sms/send/code") ||
                request.url().toString().contains("/uus/login/quick/login") ||
                request.url().toString().contains("/uus/login/normal/login") ||
                request.url().toString().contains("/uus/login/password/reset") ||
                request.url().toString().contains("/uus/advertising/selectOpenType") ||
                newToken == null)){
            // 使用本地token，创建新的请求
            request = chain.request()
                    .newBuilder()
                    .addHeader("Authorization", newToken)
                    .build();
        }
        // 只请求一次
        Response response = chain.proceed(request);

        Log.d(TAG, "response.code="+response.code());
        if (isTokenExpired(response)) {
            rmNewToken();
        }
        return response;
    }

    /**
     * Response 的 code 不为 200 时视为 token 失效
     */
    private boolean isTokenExpired(Response response) {
        if (response.code() != 200) {
            return true;
        }
        return false;
    }

    /**
     * 从本地文件读取token
     */
    private String getNewToken() throws IOException {
        String token = SaveTokenUtils.readTxt("/storage/emulated/0/Android/data/com.welravia.e_water/files/token.txt");
        return token;
    }

    private void rmNewToken(){

    }
}
