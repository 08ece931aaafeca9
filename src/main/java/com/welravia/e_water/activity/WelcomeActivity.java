/*
 * Shows an ad SDK splash ad, then sends the user to LoginActivity when no TokenBean is stored, or
 * to MainActivity otherwise. onCreate looks up the full-size and half-size containers, creates the
 * ad loader, enqueues an open-type request and starts the ad load. A loaded ad goes into the
 * container chosen by mIsHalfSize. Once it renders, it gets the static close listener, a download
 * listener for download ads, and a floating-card callback whose close also routes by token. Load
 * or render failure, ad close and jumpWhenCanClick all end in that token check, and back and home
 * keys are swallowed.
 */
package com.welravia.e_water.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.welravia.e_water.DemoApplication;
import com.welravia.e_water.MainActivity;
import com.welravia.e_water.R;
import com.welravia.e_water.bean.OpenType;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.service.HttpResponse;
import com.welravia.e_water.utils.SaveTokenUtils;
import com.welravia.e_water.utils.SharedPreferencesUtils;
import com.welravia.e_water.utils.SplashCardManager;
import com.welravia.e_water.utils.ToastUtil;
import com.welravia.e_water.utils.UIUtils;
import com.welravia.e_water.view.CountdownView;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeActivity extends AppCompatActivity {
    /**
     * Read when the activity object is constructed, before onCreate runs; in the shown code it is
     * only printed by goToLogin.
     */
    String token = SaveTokenUtils.readTxt("/storage/emulated/0/Android/data/com.welravia.e_water/files/token.txt");
    private static final String TAG = "SplashActivity";
    /**
     * Assigned by findViewById in onCreate and also by WelcomeActivity_ViewBinding, whose unbind
     * sets it to null; the null checks before removeAllViews cover that case.
     */
    @BindView(R.id.splash_container) FrameLayout mSplashContainer;
    private  LinearLayout mSplashHalfSizeLayout;
    private  FrameLayout mSplashHalfSizeContainer;
    // 是否强制跳转到主页面
    private boolean mForceGoMain;
    private long startMillis;
    private static final int AD_TIME_OUT = 3000;
    private int mTotalTime = 5000;

    private CSJSplashAd mSplashAd;
    public boolean canJumpImmediately = false;

    private TTAdNative mTTAdNative;

    private boolean mIsExpress = false; //是否请求模板广告
    /**
     * While false, loadSplashAd requests a full-height ad and shows it in mSplashContainer; true
     * shrinks the requested height to four fifths and uses the half-size container.
     */
    private boolean mIsHalfSize = false;  //开屏是否为小屏格式
    private String mCodeId = "YOUR_CODE_ID";

    /**
     * Converts the screen width from pixels to dp by dividing by density, treating a non-positive
     * density as 1, then adds 0.5. Example: 1080 px at density 3 gives 360.5.
     */
    public static float getScreenWidthDp(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float density = resources.getDisplayMetrics().density;
        if (density <= 0) {
            density = 1;
        }
        float widthPx = displayMetrics.widthPixels;
        return widthPx/density + 0.5f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);
        mSplashHalfSizeLayout = findViewById(R.id.splash_half_size_layout);
        mSplashHalfSizeContainer = findViewById(R.id.splash_container_half_size);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);

        // initView runs before loadSplashAd, so startMillis is stamped and the open-type request
        // is enqueued before the ad load begins.
        initView();
        loadSplashAd();
    }

    private void initView() {
        startMillis = System.currentTimeMillis();

        getAdSetting();

        //创建TTAdNative对象
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);

    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int statusBarHeight=UIUtils.getStatusBarHeight(this);

        float expressWidth = UIUtils.getScreenWidthDp(this);
        int imgWidth = UIUtils.getScreenWidthInPx(this);
        // The image height in pixels is the screen height plus the status bar height, and the
        // express height is that same value converted to dp.
        int imgHeight=UIUtils.getScreenHeight(this)+statusBarHeight;
        float expressHeight=UIUtils.px2dip(this,imgHeight);
        if(mIsHalfSize){
            // Example: a 2000 px image height becomes 1600 px; the dp height shrinks by the same
            // four fifths.
            expressHeight = expressHeight * 4 / 5;
            imgHeight = (int)(imgHeight * 4 / 5.0F);
        }

        // Built up front but attached to the ad only in onSplashRenderSuccess, after the ad has
        // been shown.
        CSJSplashAd.SplashAdListener splashAdListener = new SplashAdListener(this);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID") //广告位id
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(imgWidth, imgHeight) //宽高设置单位是px
                .build();

        // The last argument, 3500, is the SDK load timeout in milliseconds.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                Log.e("TAG", "CSJActivity-onSplashLoadSuccess");
                // With a null ad nothing is shown and this callback takes no route.
                if (csjSplashAd == null) {
                    return;
                }
                // Kept in the field because onSplashRenderSuccess attaches listeners through
                // mSplashAd rather than its own argument, relying on this load callback having run
                // first.
                mSplashAd = csjSplashAd;
                // Only one container is visible afterwards: half-size mode hides the full-screen
                // container, and full-size mode hides the half-size layout.
                if(mIsHalfSize){
                    //小屏广告处理
                    mSplashHalfSizeLayout.setVisibility(View.VISIBLE);
                    mSplashAd.showSplashView(mSplashHalfSizeContainer);
                    mSplashContainer.setVisibility(View.GONE);
                }else {
                    //全屏广告处理
                    mSplashAd.showSplashView(mSplashContainer);
                    mSplashHalfSizeLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.e("TAG", "CSJActivity-onSplashRenderSuccess");
                // After this, closing the ad goes through SplashAdListener.onSplashAdClose and its
                // token check.
                mSplashAd.setSplashAdListener(splashAdListener);
                // 4: 下载类广告
                if (csjSplashAd.getInteractionType() == 4) {
                    SplashDownloadListener downloadListener = new SplashDownloadListener();
                    mSplashAd.setDownloadListener(downloadListener);
                }
                //悬浮卡片初始化
                SplashCardManager splashCardManager = SplashCardManager.getInstance();
                // Closing the floating card routes by the saved token, as goToLogin does.
                splashCardManager.init(WelcomeActivity.this, mSplashAd, mSplashAd.getSplashView(), new SplashCardManager.Callback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onClose() {
                        //关闭时按登录状态进入主界面或登录页
                        Intent intent = new Intent(WelcomeActivity.this, SharedPreferencesUtils.load(WelcomeActivity.this, TokenBean.class) == null
                                ? LoginActivity.class : MainActivity.class);
                        startActivity(intent);
                        // Null-checked because unbind in WelcomeActivity_ViewBinding may have
                        // cleared the field.
                        if (mSplashContainer != null) {
                            mSplashContainer.removeAllViews();
                        }
                        finish();
                    }
                });
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.e("TAG", "CSJActivity-onSplashLoadFail, errorCode: " + error.getCode() + ", errorMsg: " + error.getMsg());
                // The SDK's error message is toasted before routing, so the user sees why no ad
                // appeared.
                ToastUtil.showToast(getApplicationContext(),error.getMsg());
                goToLogin();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                // A render failure is logged, and the user moves on as after a load failure.
                Log.e("TAG", "CSJActivity-onSplashRenderFail, errorCode: " + error.getCode() + ", errorMsg: " + error.getMsg());
                goToLogin();
            }
        },3500);
    }

    /**
     * Leaves the user on this screen when SplashCardManager reports that an in-activity card can
     * be shown. Otherwise it opens MainActivity without a token check, clears the ad container and
     * finishes.
     */
    private void goToMainActivity() {
        if (SplashCardManager.getInstance().canShowInnerActivityCard()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    /**
     * Static and holding the activity through a WeakReference, so the ad SDK keeping this listener
     * does not keep the activity alive; each route returns early once the activity has been
     * collected.
     */
    public static class SplashAdListener implements CSJSplashAd.SplashAdListener {

        public WeakReference<Activity> mContextRef;

        public SplashAdListener(Activity activity) {
            mContextRef = new WeakReference<Activity>(activity);
        }

        /**
         * Does nothing for a null context or an empty message; otherwise the text goes through
         * ToastUtil, which is not given the context.
         */
        private void showToast(Context context, String msg) {
            if (context == null || TextUtils.isEmpty(msg)) {
                return;
            }
            ToastUtil.showText(msg);

        }

        /**
         * Mirrors the outer goToMainActivity but works through the weak reference, returning first
         * if the activity is gone and then if an in-activity card can show.
         */
        private void goToMainActivity() {
            Activity activity = mContextRef.get();
            if (activity == null) {
                return;
            }

            if (SplashCardManager.getInstance().canShowInnerActivityCard()) {
                return;
            }

            Intent intent = new Intent(mContextRef.get(), MainActivity.class );
            mContextRef.get().startActivity(intent);
            mContextRef.get().finish();

        }

        /**
         * Same routing as the outer goToLogin: no stored TokenBean opens LoginActivity, any stored
         * one opens MainActivity, and the activity finishes in both cases.
         */
        private void goToLogin() {

            Activity context = mContextRef.get();
            TokenBean user=null;
            System.out.println();
            if (context == null) {
                return;
            }
            user = SharedPreferencesUtils.load(mContextRef.get(), TokenBean.class);
            if (user == null) {
                Intent intent = new Intent(mContextRef.get(), LoginActivity.class);
                mContextRef.get().startActivity(intent);
                mContextRef.get().finish();
            } else {
                Intent intent = new Intent(mContextRef.get(), MainActivity.class );
                mContextRef.get().startActivity(intent);
                mContextRef.get().finish();
            }
        }

        @Override
        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            Log.d("TAG", "onAdShow");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            Log.d("TAG", "onAdClicked");
        }

        /**
         * Every closeType value leads to the same token-based route.
         */
        @Override
        public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
            Log.d("TAG", "onSplashAdClose closeType: " + closeType );
            goToLogin();
        }
    }

    /**
     * Only logs download progress; hasShow limits the "downloading" message to the first
     * onDownloadActive call of each instance, and each rendered download ad gets a new instance.
     */
    public static class SplashDownloadListener implements TTAppDownloadListener {

        private boolean hasShow = false;

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!hasShow) {
                Log.d("TAG",  "下载中...");
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("TAG", "下载暂停...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            Log.d("TAG","下载失败...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d("TAG", "下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            Log.d("TAG", "安装完成...");
        }
    }

    /**
     * 使用自定义的倒计时按钮
     */
    private void useCustomCountdownButton(boolean isCustomize, CSJSplashAd splashAd) {
        // When isCustomize is true, replaces the SDK skip button with a CountdownView pinned to
        // the container's top end corner with 20 px margins. Tapping it, or letting it count down
        // to the end, routes through goToLogin. With false nothing changes.
        if (isCustomize) {
            //隐藏SDK自带的跳转按钮
            splashAd.hideSkipButton();
            CountdownView cv = new CountdownView(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP | Gravity.END;
            layoutParams.topMargin = 20;
            layoutParams.rightMargin = 20;

            cv.setLayoutParams(layoutParams);
            cv.startCountDown();

            cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToLogin();
                }
            });
            cv.setCountdownListener(new CountdownView.CountdownListener() {
                @Override
                public void onStart() {  /* -- 非必须 --*/ }

                @Override
                public void onPause() { /* -- 非必须 --*/ }

                @Override
                public void onEnd() {
                    goToLogin();
                }
            });
            // The view is added only when the container is still bound.
            if (mSplashContainer != null) {
                mSplashContainer.addView(cv);
            }
        }
    }

    /**
     * Two-step gate: with the flag false it only sets it true, so routing waits for the next call;
     * with the flag true it routes now.
     */
    public void jumpWhenCanClick() {
        Log.d("AdHubsDemo","jumpWhenCanClick canJumpImmediately== " + canJumpImmediately);
        if (canJumpImmediately) {
            goToLogin();
        } else {
            canJumpImmediately = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("AdHubsDemo","onResume canJumpImmediately== " + canJumpImmediately);
        // Because onPause clears the flag, a jumpWhenCanClick call between pause and resume only
        // arms it, and this check then routes as soon as the activity is back in front.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        // Set after the check so the first resume after onCreate, when the flag starts false, does
        // not route.
        canJumpImmediately = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("AdHubsDemo","onPause canJumpImmediately== " + canJumpImmediately);
        canJumpImmediately = false;
    }

    public void initSplashAd() {
        loadSplash();
    }

    /**
     * Opens MainActivity straight away with no token or card check.
     */
    private void jumpMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Back presses have no effect here, so the user cannot leave before routing.
     */
    @Override
    public void onBackPressed() {
        //不调用父方法
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys; any other key keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            //不调用父方法
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isDecideToShow() {
        return true;
    }

    private void loadSplash() {

    }

    /**
     * Routes at once when at least one second has passed since startMillis; otherwise posts
     * goToLogin with a delay of 2000 ms minus the elapsed time. Example: 400 ms elapsed gives a
     * 1600 ms delay, so routing lands about two seconds after start.
     */
    public void delayClose() {
        long endMillis = System.currentTimeMillis();
        if (endMillis - startMillis >= 1 * 1000) {
            goToLogin();   //页面跳转
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToLogin();
                }
            }, 1 * 2000 - (endMillis - startMillis));
        }
    }

    /**
     * Decides the next screen from the stored TokenBean: none leads to LoginActivity, any stored
     * one to MainActivity. Finishing removes this screen from the back stack in both cases.
     */
    public void goToLogin(){
        System.out.println(token);
        TokenBean tokenBean = SharedPreferencesUtils.load(this, TokenBean.class);
        if (tokenBean == null) {
            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
            WelcomeActivity.this.finish();
        }else {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                WelcomeActivity.this.finish();
        }
    }

    /**
     * Requests the open-type setting asynchronously. An HTTP success logs and reads the OpenType
     * from the body, a non-2xx response is ignored, and a network failure toasts a load-failure
     * message.
     */
    private void getAdSetting() {
        Call<HttpResponse<OpenType>> call = DemoApplication.getService().selectOpenType();

        call.enqueue(new Callback<HttpResponse<OpenType>>() {
            @Override
            public void onResponse(Call<HttpResponse<OpenType>> call, Response<HttpResponse<OpenType>> response) {
                if (response.isSuccessful()) {
                    Log.d("--------------","成功==================");
                    OpenType type = response.body().getData();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<OpenType>> call, Throwable t) {
                Log.d("--------------","错误---------------------------");
                ToastUtil.showText("加载数据失败");
            }
        });
    }
}
