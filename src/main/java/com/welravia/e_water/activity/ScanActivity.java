/*
 * Handles a scanned QR result passed in the "scanResult" extra and turns it into a water order. It
 * accepts only results containing one of three known prefixes, pulls the machine code and an
 * optional preselected type number from the query, and asks the server for the machine's info. The
 * answer decides between an unavailable view and a choice of two water types, each with its own
 * price and money type. The fields machineInfo, number and payNum carry that state from the answer
 * and the button clicks into the confirm dialog and the order request. A successful order opens a
 * dialog that closes itself after a three-second countdown, while a banner ad loads and shows
 * through its own chain of listener callbacks.
 */
package com.welravia.e_water.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.next.easynavigation.view.EasyNavigationBar;
import com.welravia.e_water.DemoApplication;
import com.welravia.e_water.R;
import com.welravia.e_water.bean.MachineInfo;
import com.welravia.e_water.bean.ResponseBodyBean;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.config.TTAdManagerHolder;
import com.welravia.e_water.dialog.CenterDialogView;
import com.welravia.e_water.service.HttpResponse;
import com.welravia.e_water.utils.SharedPreferencesUtils;
import com.welravia.e_water.utils.ToastUtil;
import com.welravia.e_water.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ScanActivity";
    EasyNavigationBar navigationBar;
    FrameLayout mAdContainer;
    private FrameLayout mBannerContainer;
    private TTNativeExpressAd mBannerAd;
    private TTAdNative.NativeExpressAdListener mBannerListener;
    private TTNativeExpressAd.ExpressAdInteractionListener mBannerInteractionListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;

    TextView pageTitle;
    TextView pageSave;
    ImageView ivBack;

    LinearLayout payBtnLayout;
    LinearLayout selectLayout;
    LinearLayout selectNotLayout;
    LinearLayout type1Layout;
    LinearLayout type2Layout;
    TextView snText;
    Button type1Btn;
    Button type2Btn;
    Button payBtn;
    /**
     * Amount string of the selected type; the confirm dialog shows it and addOrder sends it as
     * "money". It stays null until a type is chosen or the machine info sets a default.
     */
    String payNum;
    /**
     * Selected type: 0 until set, 1 for the first type (pure money fields) and 2 for the second
     * (hydrogen fields). showPopPay and addOrder treat any value other than 1 as the second type.
     */
    Integer number = 0;
    TextView payingUnit;
    /**
     * Holds only the dialog from showPopPayDone, because MyCountDownTimer dismisses this field;
     * showPopPay keeps its own local dialog.
     */
    CenterDialogView centerDialogView;
    TextView mCountDownTextView;
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private MyCountDownTimer mCountDownTimer;
    /**
     * Null until getMachineInfoStatus gets a "200" answer. The type buttons, showPopPay and
     * addOrder all read it, so they need that answer first.
     */
    MachineInfo machineInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);

        initView();

    }


    /**
     * Binds views and click listeners, then checks the scanned text and starts the machine lookup.
     * The ad load comes last and is not reached when the scan is rejected.
     */
    private void initView() {
        pageTitle = findViewById(R.id.common_title);
        pageSave = findViewById(R.id.common_right);
        ivBack = findViewById(R.id.common_back);
        pageTitle.setText("扫码接水");
        pageSave.setVisibility(View.INVISIBLE);

        mBannerContainer = this.findViewById(R.id.ad_container);

        payBtn = findViewById(R.id.pay_btn); // 支付按钮
        payBtn.setOnClickListener(this);

        type1Btn = findViewById(R.id.type1_btn);
        type1Btn.setOnClickListener(this);
        type2Btn = findViewById(R.id.type2_btn);
        type2Btn.setOnClickListener(this);

        selectLayout = findViewById(R.id.select_layout);
        payBtnLayout = findViewById(R.id.pay_btn_layout);
        selectNotLayout = findViewById(R.id.select_not_layout);

        type2Layout = findViewById(R.id.type2_layout);
        type1Layout = findViewById(R.id.type1_layout);

        snText = findViewById(R.id.sn_text);
        // Back sends the "scan" broadcast both through LocalBroadcastManager and as a system
        // broadcast, so receivers registered either way hear it, then closes the screen.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 广播页面标识 scan 后关闭页面
                Intent intentBroadcast = new Intent("android.intent.action.CART_BROADCAST");
                intentBroadcast.putExtra("data", "scan");
                LocalBroadcastManager.getInstance(ScanActivity.this).sendBroadcast(intentBroadcast);
                sendBroadcast(intentBroadcast);
                finish();
            }
        });
        String scanResult = getIntent().getStringExtra("scanResult");
        // The prefixes are searched anywhere in the text. A result containing none of them gets a
        // toast and closes the screen, and the return keeps the lookup and the ad load from
        // running.
        if (scanResult.indexOf("https://www.water-machine.example/") == -1 && scanResult.indexOf("https://water-machine.example/") == -1
                && scanResult.indexOf("http://uat.water-machine.example/") == -1) {
            ToastUtil.showText("请扫描正确的二维码~");
            finish();
            return;
        }
        // Only the text after the first '?' and before any second '?' is parsed below. Without a
        // query the code is empty, and the server does not know the machine.
        String[] elements = scanResult.split("\\?");
        String query = elements.length > 1 ? elements[1] : "";
        // Without "number" the user picks the water type. getCode keeps everything after "code=",
        // including later parameters, and getMachineInfoStatus cuts those off at the first '&'.
        if (query.indexOf("number") == -1) {
            getMachineInfoStatus(getCode(query), null);
        } else {
            // Example: query "code=AB12&number=2" gives code "AB12&" from the text before "number"
            // and numberText "2" from the part after the '=' that follows it, so number becomes 2.
            String code = getCodeBeforeNumber(query);
            String numberText = query.split("number")[1].split("=")[1];
            number = Integer.valueOf(numberText);
            // A preselected type lights its button at once. Values other than 1 or 2 leave both
            // buttons unchanged.
            if (number == 1) {
                type1Btn.setBackgroundResource(R.mipmap.selected);
                type2Btn.setBackgroundResource(R.mipmap.select_not);
            } else if (number == 2) {
                type1Btn.setBackgroundResource(R.mipmap.select_not);
                type2Btn.setBackgroundResource(R.mipmap.selected);
            }
            getMachineInfoStatus(code, numberText);
        }

        loadBannerAd();

    }

    /**
     * Returns the text after the first "code=", up to any later "code=". The check is
     * case-sensitive, so "machineCode" only matches the second branch. With neither key the code
     * is empty.
     */
    private String getCode(String query) {
        String code = "";
        if (query.indexOf("code") != -1) {
            code = query.split("code=")[1];
        } else if (query.indexOf("machineCode") != -1) {
            code = query.split("machineCode=")[1];
        }
        return code;

    }

    /**
     * Chooses the key the same way as getCode but looks only at the text before the first
     * "number", so the code keeps a trailing '&' that getMachineInfoStatus strips.
     */
    private String getCodeBeforeNumber(String query) {
        String code = "";
        if (query.indexOf("code") != -1) {
            code = query.split("number")[0].split("code=")[1];
        } else if (query.indexOf("machineCode") != -1) {
            code = query.split("number")[0].split("machineCode=")[1];
        }
        return code;

    }

    private void loadAd() {
    }

    public void onClick() {
    }

    /**
     * Width in pixels divided by density, plus 0.5: 1080 px at density 3 gives 360.5. A density of
     * zero or less is replaced by 1, so the division never uses zero.
     */
    public static float getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 0) {
            density = 1;
        }
        return context.getResources().getDisplayMetrics().widthPixels
                / density + 0.5f;
    }

    /**
     * Full display width by that width over 6.4, rounded: a 1080 px wide display gives 1080 by 169
     * (168.75 rounded).
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point outPoint = new Point();
        getWindowManager().getDefaultDisplay().getSize(outPoint);
        return new FrameLayout.LayoutParams(outPoint.x,
                Math.round(outPoint.x / 6.4f));
    }

    /**
     * Builds the confirm dialog from number, payNum and machineInfo. Only the confirm button goes
     * on to addOrder; close and cancel just dismiss it.
     */
    private void showPopPay() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_pay, null);
        TextView btnCancel = contentView.findViewById(R.id.btn_cancel);
        TextView btnConfirm = contentView.findViewById(R.id.btn_confirm);
        ImageView closeImg = contentView.findViewById(R.id.close_img);
        TextView moneyView = contentView.findViewById(R.id.money);
        payingUnit = contentView.findViewById(R.id.paying_unit);
        // The unit follows the selected type. Number 1 reads type1's money type and anything else
        // reads type2's; 1 means 银米 and other values, null among them, mean 金米.
        if (number == 1) {
            if (Integer.valueOf(1).equals(machineInfo.getPureMoneyType())) {
                payingUnit.setText("银米");
            } else {
                payingUnit.setText("金米");
            }
        } else {
            if (Integer.valueOf(1).equals(machineInfo.getHydrogenMoneyType())) {
                payingUnit.setText("银米");
            } else {
                payingUnit.setText("金米");
            }
        }
        moneyView.setText(payNum);
        // Local dialog, separate from the field that the countdown timer dismisses.
        CenterDialogView centerDialogView = new CenterDialogView(ScanActivity.this, contentView, false);
        centerDialogView.show();
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the order request starts; the result appears later in a
                // new dialog or a toast.
                centerDialogView.dismiss();
                addOrder();
            }
        });
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialogView.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialogView.dismiss();
            }
        });
    }

    /**
     * Shows the paid dialog and starts a 3 s countdown that ticks each second. The timer writes
     * mCountDownTextView and dismisses centerDialogView, so both fields are assigned before
     * start().
     */
    public void showPopPayDone() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_pay_done, null);
        mCountDownTextView = contentView.findViewById(R.id.my_down_text_view);
        centerDialogView = new CenterDialogView(ScanActivity.this, contentView, false);
        centerDialogView.show();
        // Starts as "3s"; the ticks then switch the text to the "秒" form.
        mCountDownTextView.setText("3s");
        mCountDownTimer = new MyCountDownTimer(3000, 1000);
        mCountDownTimer.start();
        ImageView closeImg = contentView.findViewById(R.id.close_img);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialogView.dismiss();
            }
        });
    }

    /**
     * Inner class, so its callbacks can reach the activity's countdown text and dialog fields.
     */
    public class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start() start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mCountDownTextView.setText("0s");
            // Ends with "0s" and closes the dialog that showPopPayDone opened.
            centerDialogView.dismiss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder: 2999 ms left shows "2秒" and 1999 ms shows
            // "1秒".
            mCountDownTextView.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * The pay button opens the confirm dialog. Each type button highlights itself and, when that
     * type has a price, makes it the current selection.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_btn) {
            showPopPay();
        } else if (v.getId() == R.id.type1_btn) { // 纯系
            type1Btn.setBackgroundResource(R.mipmap.selected);
            type2Btn.setBackgroundResource(R.mipmap.select_not);
            // Without a price the highlight still moves, but number and payNum keep the previous
            // choice.
            if (machineInfo.getPureWaterMoney() != null) {
                payNum = machineInfo.getPureWaterMoney();
                number = 1;
                // A null money type labels the button "余额不足"; type 1 pays in 银米 and any other type
                // in 金米.
                if (machineInfo.getPureMoneyType() == null) {
                    payBtn.setText("余额不足");
                } else {
                    if (machineInfo.getPureMoneyType() == 1) {
                        payBtn.setText("支付" + machineInfo.getPureWaterMoney() + "银米");
                    } else {
                        payBtn.setText("支付" + machineInfo.getPureWaterMoney() + "金米");
                    }
                }
            }

        } else if (v.getId() == R.id.type2_btn) { // 富氢
            type1Btn.setBackgroundResource(R.mipmap.select_not);
            type2Btn.setBackgroundResource(R.mipmap.selected);
            if (machineInfo.getHydrogenWaterMoney() != null) {
                payNum = machineInfo.getHydrogenWaterMoney();
                number = 2;
                if (machineInfo.getHydrogenMoneyType() == null) {
                    payBtn.setText("余额不足");
                } else {
                    if (machineInfo.getHydrogenMoneyType() == 1) {
                        payBtn.setText("支付" + machineInfo.getHydrogenWaterMoney() + "银米");
                    } else {
                        payBtn.setText("支付" + machineInfo.getHydrogenWaterMoney() + "金米");
                    }
                }
            }

        }
    }

    /**
     * Asks the server for machine info with the stored token, the code and an optional type
     * number. The answer switches the screen between the unavailable view and the type selection.
     */
    public void getMachineInfoStatus(String code, String numberStr) {
        // Example: "AB12&" becomes "AB12" and numberStr is kept. A code with no '&', or one
        // starting with it, sends numberStr as null, so the server only gets the number when the
        // code carried a trailing '&'.
        if (code != null && code.indexOf("&") > 0) {
            code = code.split("&")[0];
        } else {
            numberStr = null;
        }
        TokenBean tokenBean = SharedPreferencesUtils.load(getApplicationContext(), TokenBean.class);
        DemoApplication.getService().getMachineInfoStatus(tokenBean.getToken(), code, numberStr).enqueue(new Callback<HttpResponse<MachineInfo>>() {
            @Override
            public void onResponse(Call<HttpResponse<MachineInfo>> call, Response<HttpResponse<MachineInfo>> response) {
                if (response.isSuccessful()) {
                    HttpResponse<MachineInfo> httpResponse = response.body();
                    // Only a body code of "200" counts. Any other code hides the selection and pay
                    // layouts, shows the unavailable layout and toasts the server message. A
                    // non-successful HTTP status changes nothing on screen.
                    if ("200".equals(httpResponse.getCode())) {
                        // An empty MachineInfo is stored even when data is null, so later reads
                        // find an object with no prices rather than null. The layouts then stay as
                        // they were.
                        machineInfo = new MachineInfo();
                        if (httpResponse.getData() != null) {
                            machineInfo = httpResponse.getData();
                            // Offline status 0 shows the unavailable layout; any other value shows
                            // the type choice and the pay button.
                            if (machineInfo.getOfflineStatus() == 0) {
                                selectLayout.setVisibility(View.GONE);
                                payBtnLayout.setVisibility(View.GONE);
                                selectNotLayout.setVisibility(View.VISIBLE);
                            } else {
                                selectLayout.setVisibility(View.VISIBLE);
                                payBtnLayout.setVisibility(View.VISIBLE);
                                selectNotLayout.setVisibility(View.GONE);
                                // A number from the scan locks the screen to that type by hiding
                                // the other type's layout. 1 means the first type and any other
                                // positive value the second.
                                if (number > 0) {
                                    if (number == 1) {
                                        type2Layout.setVisibility(View.GONE);
                                        type1Btn.setBackgroundResource(R.mipmap.selected);
                                        payNum = machineInfo.getPureWaterMoney();
                                        if (machineInfo.getPureMoneyType() == null) {
                                            payBtn.setText("余额不足");
                                        } else {
                                            if (machineInfo.getPureMoneyType() == 1) {
                                                payBtn.setText("支付" + machineInfo.getPureWaterMoney() + "银米");
                                            } else {
                                                payBtn.setText("支付" + machineInfo.getPureWaterMoney() + "金米");
                                            }
                                        }
                                    } else {
                                        type1Layout.setVisibility(View.GONE);
                                        type2Btn.setBackgroundResource(R.mipmap.selected);
                                        payNum = machineInfo.getHydrogenWaterMoney();
                                        if (machineInfo.getHydrogenMoneyType() == null) {
                                            payBtn.setText("余额不足");
                                        } else {
                                            if (machineInfo.getHydrogenMoneyType() == 1) {
                                                payBtn.setText("支付" + machineInfo.getHydrogenWaterMoney() + "银米");
                                            } else {
                                                payBtn.setText("支付" + machineInfo.getHydrogenWaterMoney() + "金米");
                                            }
                                        }
                                    }
                                } else {
                                    // Without a number from the scan the first type becomes the
                                    // default selection, though its button background is not
                                    // changed here.
                                    payNum = machineInfo.getPureWaterMoney();
                                    number = 1;
                                    if (machineInfo.getPureMoneyType() == null) {
                                        payBtn.setText("余额不足");
                                    } else {
                                        if (machineInfo.getPureMoneyType() == 1) {
                                            payBtn.setText("支付" + machineInfo.getPureWaterMoney() + "银米");
                                        } else {
                                            payBtn.setText("支付" + machineInfo.getPureWaterMoney() + "金米");
                                        }
                                    }
                                }
                                // The code from the server replaces the serial text only when it
                                // is present.
                                if (machineInfo.getCode() != null) {
                                    snText.setText(machineInfo.getCode());
                                }
                            }
                        }
                    } else {
                        selectLayout.setVisibility(View.GONE);
                        payBtnLayout.setVisibility(View.GONE);
                        selectNotLayout.setVisibility(View.VISIBLE);
                        ToastUtil.showText(httpResponse.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<MachineInfo>> call, Throwable t) {
                // Network or parsing failures only toast the error text; the layouts keep their
                // initial state.
                ToastUtil.showText(t.getMessage());
            }
        });
    }

    /**
     * Builds the order JSON from the current selection and machine info and posts it with the
     * stored token. A "200" answer opens the paid countdown dialog; any other code toasts the
     * message.
     */
    public void addOrder() {
        Gson gson = new Gson();
        Map<String, Object> param = new HashMap<String, Object>();

        // moneyType follows the selection the same way showPopPay picks the unit, so the unit
        // shown and the unit sent match.
        if (number == 1) {
            param.put("moneyType", machineInfo.getPureMoneyType());
        } else {
            param.put("moneyType", machineInfo.getHydrogenMoneyType());
        }
        param.put("code", machineInfo.getCode());
        param.put("money", payNum);
        param.put("number", number);
        param.put("sn", machineInfo.getSn());
        String json =  gson.toJson(param);
        System.out.println(json);
        TokenBean tokenBean = SharedPreferencesUtils.load(getApplicationContext(), TokenBean.class);
        // The map goes out as a JSON body of type application/json.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        DemoApplication.getService().addOrder(tokenBean.getToken(), requestBody).enqueue(new Callback<ResponseBodyBean>() {
            @Override
            public void onResponse(Call<ResponseBodyBean> call, Response<ResponseBodyBean> response) {
                if (response.isSuccessful()) {
                    ResponseBodyBean httpResponse = response.body();
                    if ("200".equals(httpResponse.getCode())) {
                        showPopPayDone();
                    } else {
                        ToastUtil.showText(httpResponse.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBodyBean> call, Throwable t) {
                ToastUtil.showText(t.getMessage());
            }
        });
    }



    /* 显示广告 */
    private void showBannerAd() {
        // Runs after rendering succeeds, and does nothing when no ad has loaded.
        if (mBannerAd != null) {
            mBannerAd.setExpressInteractionListener(mBannerInteractionListener);
            mBannerAd.setDislikeCallback(this, mDislikeCallback);
            mBannerAd.uploadDislikeEvent("mediation_dislike_event");
            View bannerView = mBannerAd.getExpressAdView();
            if (bannerView != null && mBannerContainer != null) {
                // Clearing first keeps a single banner in the container if this runs again.
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(bannerView);
            }
        }
    }


    /* 加载广告 */
    private void loadBannerAd() {
        // Requests a banner whose accepted image size is 320 by 150 dp, converted to pixels for
        // this screen.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID")
                .setImageAcceptedSize(UIUtils.dp2px(this, 320), UIUtils.dp2px(this, 150))
                .build();
        TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(this);
        // The listeners are created before the load call, because the load passes mBannerListener
        // and the later callbacks use the other two.
        initListeners();
        if (ttAdNative != null) {
            ttAdNative.loadBannerExpressAd(adSlot, mBannerListener);
        }
    }

    private void initListeners() {
        //广告加载监听
        mBannerListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("", "banner load fail: errCode: " + code + ", errMsg: " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty ad list leaves the container empty.
                if (ads == null || ads.size() <= 0) {
                    return;
                }
                // Only the first ad is used. render() reports to the interaction listener set just
                // before it, and onRenderSuccess then attaches the view through showBannerAd.
                mBannerAd = ads.get(0);
                mBannerAd.setExpressInteractionListener(mBannerInteractionListener);
                mBannerAd.render();
            }
        };

        //广告显示监听
        mBannerInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                showBannerAd();
            }
        };

        //广告关闭监听
        mDislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Choosing a dislike reason removes the banner from the screen.
                if (mBannerContainer != null) {
                    mBannerContainer.removeAllViews();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        };
    }
    /**
     * Cancels a running countdown so it no longer touches the dialog after the screen is gone, and
     * frees the loaded banner ad before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        super.onDestroy();
    }
}
