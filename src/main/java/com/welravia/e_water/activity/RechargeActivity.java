/*
 * Runs a recharge page where the user picks one of three membership levels and a payment channel,
 * then pays through the WeChat or Alipay SDK. initRefresh loads the user's level and the level
 * price list from the service. The list fills the three slots, preselects the level the server
 * flags with isBuy, and stores its price in money. Tapping the pay button clears the clickable
 * flag and creates an order through insertOrder, whose callback passes the returned order number
 * to getWechatPayInfo or getAliPayInfo by payType; those hand the payment data to the matching
 * SDK. Alipay results come back to mHandler on the main thread, where a success reloads the page,
 * and each failure along the way sets the flag back so the button works again.
 */
package com.welravia.e_water.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welravia.e_water.DemoApplication;
import com.welravia.e_water.R;
import com.welravia.e_water.bean.Price;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.bean.UserInfo;
import com.welravia.e_water.bean.WxPayBean;
import com.welravia.e_water.constants.MsgNum;
import com.welravia.e_water.event.C;
import com.welravia.e_water.event.Event;
import com.welravia.e_water.service.HttpResponse;
import com.welravia.e_water.utils.ACache;
import com.welravia.e_water.utils.AuthResult;
import com.welravia.e_water.utils.EventBusUtil;
import com.welravia.e_water.utils.PayResult;
import com.welravia.e_water.utils.SharedPreferencesUtils;
import com.welravia.e_water.utils.ToastUtil;
import com.welravia.e_water.view.MyProgressParamView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers for bus events so that a LEVEL event reloads the page data, and serves as the click
 * listener for the level slots, the two payment channels, the level details row and the pay
 * button.
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Last user record returned by getUserInfo. It can be null when the server answers code "200"
     * with no data, and it is cached as received.
     */
    private UserInfo userInfo;

    /**
     * Values for Message.what on messages sent to mHandler. The Alipay payment thread posts
     * SDK_PAY_FLAG with the SDK's result map, and SDK_AUTH_FLAG selects the authorisation branch
     * of the same handler.
     */
    private static final int SDK_PAY_FLAG = 1001;
    private static final int SDK_AUTH_FLAG = 2;


    /**
     * View references assigned by initView through findViewById. They stay null until onCreate has
     * run initView, so every network callback that writes to them relies on that order.
     */
    ImageView payAliImg;
    LinearLayout payAliLayout;
    LinearLayout payBtnLayout;
    TextView payMoneyText;
    ImageView payWechatImg;
    LinearLayout payWechatLayout;
    LinearLayout payTypeLayout;
    LinearLayout rechargeLv1Layout;
    LinearLayout rechargeLv2Layout;
    LinearLayout rechargeLv3Layout;
    TextView vipLevelDescribe;
    MyProgressParamView progress;
    TextView vipLevelPriceDescribe1;
    TextView vipLevelPriceDescribe2;
    TextView vipLevelPriceDescribe3;
    TextView vipLevelText;
    TextView vipLevel1PriceText;
    TextView vipLevel2PriceText;
    TextView vipLevel3PriceText;
    LinearLayout vipLevelLayout;
    TextView vipLevel1Text;
    TextView vipLevel2Text;
    TextView vipLevel3Text;
    LinearLayout rechargeLv1Not;
    LinearLayout rechargeLv2Not;
    LinearLayout rechargeLv3Not;
    LinearLayout selectMoneyLayout;
    LinearLayout otherLayout;

    TextView pageTitle;
    TextView pageSave;
    ImageView ivBack;


    private String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Chosen channel. insertOrder's callback takes the WeChat path for 0 and the Alipay path for
     * any other value, and the value is also sent to the server as the order's payType. It starts
     * at 0.
     */
    Integer payType = 0;
    /**
     * Stops a second order while one is in progress. onClick ignores the pay button while this is
     * false, and the network callbacks and SDK hand-off methods set it back to true.
     */
    boolean clickable = true;

    protected Boolean isClickable(){
        return this.clickable;
    }

    protected void lockClick(){
        this.clickable = false;
    }

    /**
     * Price of the chosen level. It stays null until a slot is tapped or the level list reports a
     * bought level, and the pay button ignores null, zero or negative values.
     */
    Double money;
    public static RechargeActivity instance = null;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Only the LEVEL code triggers work here. It reloads both the user info and the level list, so
     * the page follows level changes made elsewhere. Every other code is ignored.
     */
    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()){
            case C.EventCode.LEVEL:
                this.initRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Both requests are asynchronous and independent, so their callbacks can update the page in
     * either order.
     */
    public void initRefresh() {
        this.getUserInfo();                 // 加载用户信息
        this.selectMemberInfo();            // 加载会员列表
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showText("支付成功");
                        // Reloads the user level and the price list so that the slots, the amount
                        // and the progress bar reflect the new level.
                        initRefresh();

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.showText("支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtil.showText("授权成功");

                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.showText("授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate( final Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_recharge );
        ButterKnife.bind( this );
        // initView must run before initRefresh, because the callbacks started by initRefresh write
        // into the view fields it assigns.
        this.initView();
        initRefresh();
    }

    public void initView(){
        this.pageTitle = findViewById(R.id.common_title);
        this.pageSave = findViewById(R.id.common_right);
        this.ivBack = findViewById(R.id.common_back);
        this.pageTitle.setText("充值");
        this.pageSave.setVisibility(View.INVISIBLE);

        this.payAliImg = findViewById(R.id.pay_ali_img);
        this.payWechatImg = findViewById(R.id.pay_wechat_img);
        this.rechargeLv1Layout = findViewById(R.id.recharge_lv1_layout);
        this.rechargeLv2Layout = findViewById(R.id.recharge_lv2_layout);
        this.rechargeLv3Layout = findViewById(R.id.recharge_lv3_layout);
        this.payMoneyText = findViewById(R.id.pay_money_text);
        this.payAliLayout = findViewById(R.id.pay_ali_layout);
        this.payAliLayout.setOnClickListener(this);
        this.payBtnLayout = findViewById(R.id.pay_btn_layout);
        this.payBtnLayout.setOnClickListener(this);
        this.payWechatLayout = findViewById(R.id.pay_wechat_layout);
        this.payWechatLayout.setOnClickListener(this);
        this.vipLevelLayout = findViewById(R.id.vip_level_layout);
        this.vipLevelLayout.setOnClickListener(this);
        this.rechargeLv1Layout.setOnClickListener(this);
        this.rechargeLv2Layout.setOnClickListener(this);
        this.rechargeLv3Layout.setOnClickListener(this);
        this.vipLevelText = findViewById(R.id.vip_level_text);
        this.vipLevelPriceDescribe1 = findViewById(R.id.vip_level_price_describe1);
        this.vipLevelPriceDescribe2 = findViewById(R.id.vip_level_price_describe2);
        this.vipLevelPriceDescribe3 = findViewById(R.id.vip_level_price_describe3);
        this.vipLevel1PriceText = findViewById(R.id.vip_level_1_price_text);
        this.vipLevel2PriceText = findViewById(R.id.vip_level_2_price_text);
        this.vipLevel3PriceText = findViewById(R.id.vip_level_3_price_text);
        this.vipLevel1Text = findViewById(R.id.vip_level_1_text);
        this.vipLevel2Text = findViewById(R.id.vip_level_2_text);
        this.vipLevel3Text = findViewById(R.id.vip_level_3_text);
        this.rechargeLv1Not = findViewById(R.id.recharge_lv1_not);
        this.rechargeLv2Not = findViewById(R.id.recharge_lv2_not);
        this.rechargeLv3Not = findViewById(R.id.recharge_lv3_not);
        this.vipLevelDescribe = findViewById(R.id.vip_level_describe);
        this.progress = findViewById(R.id.progress);

        // Posts a HOME event on the bus before closing the page.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtil.sendEvent(new Event(C.EventCode.HOME));
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.vip_level_layout: {   // 会员详情
                Intent intent = new Intent(this, VipLevelActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.recharge_lv1_layout: {
                // Each slot tap highlights only that slot, copies its displayed price into
                // payMoneyText, and parses the price into money. For example, if the slot shows
                // "199.0", money becomes 199.0.
                this.rechargeLv1Layout.setBackground(getDrawable(R.mipmap.bg_recharge_selectd));
                this.rechargeLv2Layout.setBackground(getDrawable(R.mipmap.bg_recharge_not));
                this.rechargeLv3Layout.setBackground(getDrawable(R.mipmap.bg_recharge_not));
                // Before the level list loads, the slot text is empty, and the amount falls back
                // to the previous money value, which may still be unset.
                payMoneyText.setText(vipLevel1PriceText.getText());
                // If the slot text does not parse, money keeps its previous value rather than
                // being cleared.
                money = convertToDouble(vipLevel1PriceText.getText().toString(), money);
                break;
            }
            case R.id.recharge_lv2_layout: {
                this.rechargeLv1Layout.setBackground(getDrawable(R.mipmap.bg_recharge_not));
                this.rechargeLv2Layout.setBackground(getDrawable(R.mipmap.bg_recharge_selectd));
                this.rechargeLv3Layout.setBackground(getDrawable(R.mipmap.bg_recharge_not));
                payMoneyText.setText(vipLevel2PriceText.getText());
                money = convertToDouble(vipLevel2PriceText.getText().toString(), money);
                break;
            }
            case R.id.recharge_lv3_layout: {
                this.rechargeLv1Layout.setBackground(getDrawable(R.mipmap.bg_recharge_not));
                this.rechargeLv2Layout.setBackground(getDrawable(R.mipmap.bg_recharge_not));
                this.rechargeLv3Layout.setBackground(getDrawable(R.mipmap.bg_recharge_selectd));
                payMoneyText.setText(vipLevel3PriceText.getText());
                money = convertToDouble(vipLevel3PriceText.getText().toString(), money);
                break;
            }
            case R.id.pay_wechat_layout: {
                // Switching channel only changes payType and which check mark is visible. money
                // and any pending order are left as they are.
                payType = 0;
                payWechatImg.setVisibility( View.VISIBLE );
                payAliImg.setVisibility( View.GONE );
                break;
            }
            case R.id.pay_ali_layout: {
                payType = 1;
                payAliImg.setVisibility( View.VISIBLE );
                payWechatImg.setVisibility( View.GONE );
                break;
            }
            case R.id.pay_btn_layout: {
                // 金额未加载或为0时不下单，上一笔下单未完成时也不下单
                if(money == null || money <= 0.0 || !isClickable()){
                    return;
                }
                // The click flag is cleared before the order request. wechatPay and startAliPay
                // set it back to true once the hand-off to an SDK begins, and a failed request
                // sets it back too.
                lockClick();
                this.insertOrder();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns defaultValue for null or empty text and for text that Double.parseDouble rejects.
     * For example, ("12.5", 0.0) gives 12.5 and ("abc", 0.0) gives 0.0. The default is returned as
     * given, so it may be null.
     */
    public static Double convertToDouble (String dataStr,Double defaultValue ){
        if( TextUtils.isEmpty(dataStr) ){
            return defaultValue;
        }
        try {
            return Double.parseDouble(dataStr);
        } catch (Exception e) {
            return defaultValue ;
        }
    }

    /**
     * 微信支付
     * @param wxPayBean
     */
    public void wechatPay(WxPayBean wxPayBean)
    {
        // A new API object is created and registered with the app id on every call, before the
        // request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        api.registerApp(WX_APP_ID);
        PayReq req = new PayReq();
        req.appId = WX_APP_ID;
        req.partnerId = wxPayBean.getPartnerid();           //商户号
        req.prepayId= wxPayBean.getPrepayid();              //预支付交易会话ID
        req.packageValue = "Sign=WXPay";                    //固定值Sign=WXPay
        req.nonceStr = wxPayBean.getNonceStr();             //随机字符串
        req.timeStamp =  wxPayBean.getTimeStamp();          //时间戳
        req.sign =  wxPayBean.getSign();                    //签名
        // sendReq hands the request to the WeChat app. No result of that payment is handled in
        // this class, so the button is unlocked right after the hand-off.
        api.sendReq(req);
        clickable = true;
    }

    /**
     * 支付宝支付接口
     * @param orderInfo
     */
    public void startAliPay(final String orderInfo) {
        Log.i("orderInfo",orderInfo);
        // The flag is set back before the payment thread starts, so the button works again as soon
        // as the hand-off begins rather than when Alipay returns.
        clickable = true;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                // 支付过程
                PayTask alipay = new PayTask(RechargeActivity.this);
                // payV2 blocks until the payment flow ends, which is why it runs on its own thread
                // and not on the main thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // 支付结果
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map travels back in msg.obj and is read by the SDK_PAY_FLAG branch of
                // mHandler.
                mHandler.sendMessage(msg);

            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Builds the order from money and payType and sends it as JSON serialised by Gson. For
     * example, money 199.0 and payType 1 give a totalAmount of 199.0 and body and subject texts
     * that end in "199.0".
     */
    public void insertOrder() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("orderBody", "充值订单" + money);
        params.put("orderSubject", "充值订单" + money);
        params.put("payType", payType);
        params.put("totalAmount", money);

        // The saved token authorises the request. The same token load is repeated in every request
        // method below.
        TokenBean tokenBean = SharedPreferencesUtils.load(getApplicationContext(), TokenBean.class);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        DemoApplication.getService().insertIntoIcOrder(tokenBean.getToken(), body).enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                // Only an HTTP success whose body code is "200" continues. Its data is used as the
                // order number and routed by payType, which is read when the response arrives, so
                // a channel switch while the request is pending changes the route.
                if (response.isSuccessful()) {
                    if ("200".equals(response.body().getCode())) {
                        if(payType == 0)
                        {
                            getWechatPayInfo(response.body().getData());
                        }
                        else
                        {
                            getAliPayInfo(response.body().getData());
                        }
                    } else {
                        ToastUtil.showText(response.body().getMessage());
                        clickable = true;
                    }
                } else {
                    // A non-2xx response sets the flag back without showing any message.
                    clickable = true;
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                Log.d("--------------","错误---------------------------");
                ToastUtil.showText(t.getMessage());
                clickable = true;
            }
        });
    }

    public void getWechatPayInfo(String outTradeNo) {
        TokenBean tokenBean = SharedPreferencesUtils.load(getApplicationContext(), TokenBean.class);
        // The argument is the order number returned by insertOrder. Only a body code of "200"
        // reaches wechatPay.
        DemoApplication.getService().wechatPay(tokenBean.getToken(), outTradeNo).enqueue(new Callback<HttpResponse<WxPayBean>>() {
            @Override
            public void onResponse(Call<HttpResponse<WxPayBean>> call, Response<HttpResponse<WxPayBean>> response) {

                if (response.isSuccessful()) {
                    String code = response.body().getCode();
                    String message = response.body().getMessage();
                    WxPayBean data = response.body().getData();
                    if ("200".equals(code)) {
                        wechatPay(data);
                        return;
                    } else {
                        ToastUtil.showText(message);
                    }
                }
                // Reached on a non-2xx response or on a body code other than "200"; either way the
                // button is unlocked, and only the code case shows a message.
                clickable = true;
            }
            @Override
            public void onFailure(Call<HttpResponse<WxPayBean>> call, Throwable t) {
                ToastUtil.showText(t.getMessage());
                clickable = true;
            }
        });
    }

    public void getAliPayInfo(String outTradeNo) {
        TokenBean tokenBean = SharedPreferencesUtils.load(getApplicationContext(), TokenBean.class);
        // The data string of a "200" response is passed unchanged to startAliPay as the order info
        // for the SDK.
        DemoApplication.getService().createOrder(tokenBean.getToken(), outTradeNo).enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                if (response.isSuccessful()) {
                    if ("200".equals(response.body().getCode())) {
                        startAliPay(response.body().getData());
                    } else {
                        ToastUtil.showText(response.body().getMessage());
                    }
                }
                // Runs after every successful HTTP response, including the one that started
                // Alipay, where startAliPay has already set the flag back.
                clickable = true;
            }
            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                ToastUtil.showText(t.getMessage());
                clickable = true;
            }
        });
    }

    // 加载会员列表数据(充值页面）
    private void selectMemberInfo() {
        TokenBean tokenBean = SharedPreferencesUtils.load(getApplicationContext(), TokenBean.class);
        DemoApplication.getService().selectMemberInfo(tokenBean.getToken()).enqueue(new Callback<HttpResponse<List<Price>>>() {
            @Override
            public void onResponse(Call<HttpResponse<List<Price>>> call, Response<HttpResponse<List<Price>>> response) {
                // Entries fill slots 1 to 3 in list order. Entries past the third fill no slot,
                // but they still set money when flagged with isBuy.
                if (response.isSuccessful() && "200".equals(response.body().getCode())) {
                    int count = 0;
                    // Stays true only when none of the first three entries has isBuy equal to 1.
                    Boolean hasBuy = true;
                    for (Price price : response.body().getData()) {
                        count++;
                        if (count == 1) {
                            vipLevelPriceDescribe1.setText(price.getMessage());
                            vipLevel1Text.setText(price.getLevelName());
                            vipLevel1PriceText.setText(price.getLevelMoney().toString());
                            // 已购买此等级
                            if (price.getIsBuy() == 1) {
                                rechargeLv1Layout.setBackground(getDrawable(R.mipmap.bg_recharge_selectd));
                                rechargeLv2Layout.setBackground(getDrawable(R.mipmap.bg_recharge_not));
                                rechargeLv3Layout.setBackground(getDrawable(R.mipmap.bg_recharge_not));
                                hasBuy = false;
                            }
                        } else if (count == 2) {
                            vipLevelPriceDescribe2.setText(price.getMessage());
                            vipLevel2Text.setText(price.getLevelName());
                            vipLevel2PriceText.setText(price.getLevelMoney().toString());

                            // 已购买次等级
                            if (price.getIsBuy() == 1) {
                                // A flagged second level greys out and disables slot 1, hides its
                                // description and highlights slot 2. A flagged third level does
                                // the same for slots 1 and 2 and highlights slot 3.
                                rechargeLv1Not.setBackground(getDrawable(R.drawable.bg_shadow_level_not));
                                vipLevelPriceDescribe1.setVisibility(View.GONE);
                                rechargeLv1Layout.setClickable(false);
                                rechargeLv1Layout.setBackground(getDrawable(R.mipmap.bg_recharge_not));
                                rechargeLv2Layout.setBackground(getDrawable(R.mipmap.bg_recharge_selectd));
                                rechargeLv3Layout.setBackground(getDrawable(R.mipmap.bg_recharge_not));
                                hasBuy = false;
                            }
                        } else if (count == 3) {
                            vipLevelPriceDescribe3.setText(price.getMessage());
                            vipLevel3Text.setText(price.getLevelName());
                            vipLevel3PriceText.setText(price.getLevelMoney().toString());
                            // 已购买次等级
                            if (price.getIsBuy() == 1) {
                                rechargeLv1Not.setBackground(getDrawable(R.drawable.bg_shadow_level_not));
                                rechargeLv2Not.setBackground(getDrawable(R.drawable.bg_shadow_level_not));
                                vipLevelPriceDescribe1.setVisibility(View.GONE);
                                vipLevelPriceDescribe2.setVisibility(View.GONE);
                                rechargeLv1Layout.setClickable(false);
                                rechargeLv2Layout.setClickable(false);
                                rechargeLv1Layout.setBackground(getDrawable(R.mipmap.bg_recharge_not));
                                rechargeLv2Layout.setBackground(getDrawable(R.mipmap.bg_recharge_not));
                                rechargeLv3Layout.setBackground(getDrawable(R.mipmap.bg_recharge_selectd));
                                hasBuy = false;
                            }
                        }
                        // When several entries are flagged, the last one decides the amount. For
                        // example, prices 100, 300 and 500 with only the second flagged give money
                        // 300.0 and show "300.0".
                        if (price.getIsBuy() == 1) {
                            money = price.getLevelMoney();
                            payMoneyText.setText(price.getLevelMoney().toString());
                        }
                    }

                    // 等级全买，清空数据
                    if(hasBuy){
                        // With no slot flagged, money becomes 0.0 so the pay button check rejects
                        // it. All three slots are also disabled, greyed out and left
                        // unhighlighted.
                        payMoneyText.setText("0");
                        money = 0.0;
                        rechargeLv1Layout.setClickable(false);
                        rechargeLv2Layout.setClickable(false);
                        rechargeLv3Layout.setClickable(false);
                        rechargeLv1Not.setBackground(getDrawable(R.drawable.bg_shadow_level_not));
                        rechargeLv2Not.setBackground(getDrawable(R.drawable.bg_shadow_level_not));
                        rechargeLv3Not.setBackground(getDrawable(R.drawable.bg_shadow_level_not));
                        vipLevelPriceDescribe1.setVisibility(View.GONE);
                        vipLevelPriceDescribe2.setVisibility(View.GONE);
                        vipLevelPriceDescribe3.setVisibility(View.GONE);
                        rechargeLv1Layout.setBackground(getDrawable(R.mipmap.bg_recharge_not));
                        rechargeLv2Layout.setBackground(getDrawable(R.mipmap.bg_recharge_not));
                        rechargeLv3Layout.setBackground(getDrawable(R.mipmap.bg_recharge_not));
                    }
                }
            }
            @Override
            public void onFailure(Call<HttpResponse<List<Price>>> call, Throwable t) {
                ToastUtil.showText(t.getMessage());
            }
        });
    }

    // 加载用户信息
    public void getUserInfo() {
        TokenBean tokenBean = SharedPreferencesUtils.load(getApplicationContext(), TokenBean.class);
        DemoApplication.getService().getUserInfo(tokenBean.getToken()).enqueue(new Callback<HttpResponse<UserInfo>>() {
            @Override
            public void onResponse(Call<HttpResponse<UserInfo>> call, Response<HttpResponse<UserInfo>> response) {
                if (response.isSuccessful()) {
                    String code = response.body().getCode();
                    String message = response.body().getMessage();
                    if ("200".equals(code)) {
                        UserInfo data = response.body().getData();
                        // The field is replaced before the null check, and the cache write after
                        // this block stores it even when it is null. Both happen only for code
                        // "200".
                        userInfo = data;
                        if (userInfo != null) {
                            // A null level leaves the level text and the progress bar unchanged
                            // and shows "--" as the description.
                            if (userInfo.getUserLevel() != null)
                            {
                                vipLevelText.setText("LV" + userInfo.getUserLevel());
                                System.out.println(userInfo.getUserLevel());
                                // Levels 0, 1 and 2 each set their own text and progress value.
                                // Any other value, including negative numbers, takes the top-level
                                // text and progress 901.
                                switch (userInfo.getUserLevel())
                                {
                                    case 0:
                                        vipLevelDescribe.setText("开通会员享会员好礼及积分赠送。");
                                        progress.setProgress(0);
                                        break;
                                    case 1:
                                        vipLevelDescribe.setText("升级会员，享更多积分赠送及更高任务收益。");
                                        progress.setProgress(401);
                                        break;
                                    case 2:
                                        vipLevelDescribe.setText("升级会员，享更多积分赠送及更高任务收益。");
                                        progress.setProgress(701);
                                        break;
                                    default:
                                        progress.setProgress(901);
                                        vipLevelDescribe.setText("您已是尊贵的最高等级会员。");
                                        break;
                                }
                            }
                            else
                            {
                                vipLevelDescribe.setText("--");
                            }
                        }
                        // 缓存用户信息
                        ACache.get(DemoApplication.getAppContext()).put(MsgNum.AC_USERINFO, userInfo);
                    } else {
                        ToastUtil.showText(message);
                    }
                }
            }
            @Override
            public void onFailure(Call<HttpResponse<UserInfo>> call, Throwable t) {
                Log.d("--------------","错误---------------------------");
                // Failures show a toast, but the page keeps whatever level data it already had.
                ToastUtil.showText("加载数据失败" + t.getMessage());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
