/*
 * Loads a rewarded video ad through the imported open ad SDK, plays it as soon as it loads, and
 * reports a verified reward to the server. onCreate requests the ad, and initListeners builds two
 * listeners. The load listener stores the ad in mTTRewardVideoAd and calls showRewardVideoAd,
 * while the interaction listener calls taskComplete on a verified reward. Load failure, playback
 * error and closing the ad each send a TAKE event and finish the activity 200 ms later. onDestroy
 * releases the stored ad's mediation manager.
 */
package com.welravia.e_water.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.welravia.e_water.DemoApplication;
import com.welravia.e_water.R;
import com.welravia.e_water.bean.ResponseBodyBean;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.config.TTAdManagerHolder;
import com.welravia.e_water.event.C;
import com.welravia.e_water.event.Event;
import com.welravia.e_water.utils.EventBusUtil;
import com.welravia.e_water.utils.SharedPreferencesUtils;
import com.welravia.e_water.utils.ToastUtil;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardedVideoActivity  extends AppCompatActivity{
    private static final String TAG = "RewardedVideoActivity";
    private boolean loadAndShow;
    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    /**
     * Set by the load and cached callbacks, and the cached callback replaces whatever the load
     * callback stored.
     */
    private TTRewardVideoAd mTTRewardVideoAd;
    Integer taskNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewarded_video);
        TTAdManagerHolder.get();
        //step2:创建TTAdNative对象,用于调用广告请求接口
        loadRewardVideoAd();
        // taskComplete sends this value as the task number; a missing or non-numeric extra makes
        // Integer.valueOf throw.
        taskNum = Integer.valueOf(getIntent().getStringExtra("taskNum"));
    }

    /**
     * Posts {"taskNum": n} as a JSON body with the stored token; for example, taskNum 3 sends
     * {"taskNum":3}. The reward toast appears only when the HTTP call succeeds and the body's code
     * is the string "200". Other codes show nothing, and a network failure toasts the exception
     * message.
     */
    public void taskComplete(){
        HashMap hashMap = new HashMap();
        hashMap.put("taskNum",taskNum);
        //Map转String
        TokenBean tokenBean = SharedPreferencesUtils.load(getApplicationContext(), TokenBean.class);
        Gson gson = new Gson();
        String json = gson.toJson(hashMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        DemoApplication.getService().taskComplete(tokenBean.getToken(),requestBody).enqueue(new Callback<ResponseBodyBean>() {
            @Override
            public void onResponse(Call<ResponseBodyBean> call, Response<ResponseBodyBean> response) {
                if(response.isSuccessful()&&"200".equals(response.body().getCode())){
                    ToastUtil.showText("已获得奖励");
                }
            }

            @Override
            public void onFailure(Call<ResponseBodyBean> call, Throwable t) {
                ToastUtil.showText(t.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the ad and its mediation manager are null-checked, since no ad may have been stored
        // before the activity is destroyed.
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
    }

    private void loadRewardVideoAd() {
        //step3:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("103626961")
                .setOrientation(1)
                .build();
        //step4:请求广告，调用激励视频广告异步请求接口
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // Listeners must be built before the request, because loadRewardVideoAd receives whatever
        // mRewardVideoListener holds at this call, and the field would otherwise still be null.
        initListeners();
        if (mTTAdNative != null) {
            mTTAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
        }
    }

    private void showRewardVideoAd() {
        // Returns with a log when no ad is stored, so showing does nothing until a load callback
        // has set mTTRewardVideoAd.
        if (mTTRewardVideoAd == null) {
            Log.i("222", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // The interaction listener is attached before showing, so the close, error and reward
        // callbacks for this playback reach it.
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(this);
    }

    private void initListeners() {
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("Const.TAG", "reward load fail: errCode: " + code + ", errMsg: " + message);
                ToastUtil.showText("广告加载失败");
                // This is the same exit path as onAdClose and onVideoError: post the TAKE event,
                // then finish on the main thread after a 200 ms delay rather than at once.
                EventBusUtil.sendEvent(new Event<>(C.EventCode.TAKE));
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    finish();
                }, 200);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i("Const.TAG", "reward load success");
                mTTRewardVideoAd = ad;
                // Playback starts as soon as the ad loads, with no separate show step.
                showRewardVideoAd();
            }

            @Override
            public void onRewardVideoCached() {
                Log.i("", "reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.i("", "reward cached success 2");
                mTTRewardVideoAd = ad;
            }
        };

        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i("Const.TAG", "reward show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i("", "reward click");
            }

            @Override
            public void onAdClose() {
                Log.i("Const.TAG", "reward close");
                // Closing always ends the activity, whether or not a reward was verified; any
                // server report has already gone out from onRewardVerify.
                EventBusUtil.sendEvent(new Event<>(C.EventCode.TAKE));
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    finish();
                }, 200);
            }

            @Override
            public void onVideoComplete() {
                Log.i("3333", "reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.i("", "reward onVideoError");
                ToastUtil.showText("广告加载失败");
                EventBusUtil.sendEvent(new Event<>(C.EventCode.TAKE));
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    finish();
                }, 200);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                       int errorCode, String errorMsg) {
                Log.i("", "reward onRewardVerify");
                // Only a verified reward triggers the server call; the amount, name and error
                // details are ignored.
                if (rewardVerify) {
                    taskComplete();
                }
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.i("", "reward onRewardArrived");
            }

            @Override
            public void onSkippedVideo() {
                Log.i("", "reward onSkippedVideo");
            }
        };
    }

    RewardVideoAD rewardedVideoAd;

    private void loadAdZHQL() {

    }

    public void loadAd() {
    }
}
