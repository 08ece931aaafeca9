/*
 * Runs one screen that holds three forms (SMS-code login, mobile/password login and registration)
 * plus a WeChat authorization button. onCreate binds the views and routes every click to onClick.
 * initView attaches one shared TextWatcher to all eight inputs, so each keystroke decides again
 * which submit buttons show. The two logins post JSON through DemoApplication.getService(), store
 * the returned TokenBean with SharedPreferencesUtils and open MainActivity. Registration checks
 * the SMS code and passes registerUser on to PersonalInformationActivity. Both code-request
 * buttons share a 60-second ACache flag and the countCode counter, which runnable or runnableCode
 * counts down on myHandler, and a local "action.loginFinish" broadcast closes the screen.
 */
package com.welravia.e_water.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welravia.e_water.DemoApplication;
import com.welravia.e_water.MainActivity;
import com.welravia.e_water.R;
import com.welravia.e_water.bean.RegisterUser;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.constants.MsgNum;
import com.welravia.e_water.service.HttpResponse;
import com.welravia.e_water.utils.ACache;
import com.welravia.e_water.utils.SharedPreferencesUtils;
import com.welravia.e_water.utils.ToastUtil;
import com.welravia.e_water.utils.Validate;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that onCreate can hand this one instance to every clickable
 * view, and onClick then tells the views apart by id.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    TextView accountLogin;
    RelativeLayout body;
    LinearLayout checkboxLayout;
    TextView code;
    EditText codeAccount;
    TextView codeLogin;
    Button codeSubmitEnabled;
    Button codeSubmitSelector;
    LinearLayout footerLayout;
    TextView forgetPassword;
    CheckBox idLoginCheckbox;
    LinearLayout loginAgreementLayout;
    TextView loginBtn;
    RelativeLayout loginInput;
    RelativeLayout loginInputAccount;
    ImageView logo;
    TextView logonBtn;
    EditText mobileAccount;
    /**
     * Like the other Editable fields below, it is assigned only inside textWatcher.onTextChanged,
     * so it stays null until some watched field changes for the first time.
     */
    private Editable mobileAccountText;
    EditText mobilePassword;
    Button nextEnabled;
    Button nextSelector;
    TextView nonumber;
    EditText password;
    EditText registerCode;
    /**
     * onClick reads this cached Editable in the next_selector case for the six-character check and
     * as the code value, so it must reflect the latest watcher call.
     */
    private Editable registerCodeText;
    EditText registerConfirmPassword;
    private Editable registerConfirmPasswordText;
    TextView registerGetCode;
    RelativeLayout registerLayout;
    EditText registerMobile;
    private Editable registerMobileText;
    EditText registerPassword;
    private Editable registerPasswordText;
    Button submit;
    Button submitLogin;
    TextView textAgreement;
    TextView textPrivacy;
    ImageView title;
    ImageView wechatBtn;
    /**
     * Collects openId (from initView), then code, passwords and mobile (from next_selector). It is
     * sent whole as an Intent extra, so it is reused and overwritten across attempts.
     */
    RegisterUser registerUser = new RegisterUser();
    /**
     * Time of the last back press that showed the exit prompt. Starting at 0 makes the first press
     * always exceed the 2000 ms window.
     */
    private long exitTime = 0;
    /**
     * Seconds left in the resend countdown. Every successful send resets it to 60, and both
     * runnable and runnableCode decrement this one counter.
     */
    private int countCode = 60;
    /**
     * Static, but weixinLogin replaces it with a fresh instance on every call.
     */
    private static IWXAPI WXapi;

    private String WX_APP_ID = "YOUR_WX_APP_ID";//微信授权appId

    /**
     * Built with no Looper argument while the activity is constructed, so it posts to the main
     * thread and the countdown runnables can touch views directly.
     */
    private Handler myHandler = new Handler();
    private Editable codeAccountText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registered with the app-local broadcast manager before any view work. onDestroy
        // unregisters the same receiver instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRefreshBroadcastReceiver, new IntentFilter("action.loginFinish"));
        accountLogin = findViewById(R.id.account_login);
        body = findViewById(R.id.body);
        checkboxLayout = findViewById(R.id.checkbox_layout);
        code = findViewById(R.id.code);
        codeAccount = findViewById(R.id.code_account);
        codeLogin = findViewById(R.id.code_login);
        codeSubmitEnabled = findViewById(R.id.code_submit_enabled);
        codeSubmitSelector = findViewById(R.id.code_submit_selector);
        footerLayout = findViewById(R.id.footer_layout);
        forgetPassword = findViewById(R.id.forget_password);
        idLoginCheckbox = findViewById(R.id.id_login_checkbox);
        loginAgreementLayout = findViewById(R.id.login_agreement_layout);
        loginBtn = findViewById(R.id.login_btn);
        loginInput = findViewById(R.id.login_input);
        loginInputAccount = findViewById(R.id.login_input_account);
        logo = findViewById(R.id.logo);
        logonBtn = findViewById(R.id.logon_btn);
        mobileAccount = findViewById(R.id.mobile_account);
        nextEnabled = findViewById(R.id.next_enabled);
        nextSelector = findViewById(R.id.next_selector);
        // Sets the disabled "next" button's label here in code, in addition to whatever the layout
        // gives it.
        nextEnabled.setText("下一步");
        nonumber = findViewById(R.id.nonumber);
        password = findViewById(R.id.password);
        registerCode = findViewById(R.id.register_code);
        registerConfirmPassword = findViewById(R.id.register_confirm_password);
        registerGetCode = findViewById(R.id.register_get_code);
        registerLayout = findViewById(R.id.register_layout);
        registerMobile = findViewById(R.id.register_mobile);
        mobilePassword = findViewById(R.id.mobile);
        registerPassword = findViewById(R.id.register_password);
        submit = findViewById(R.id.submit);
        submitLogin = findViewById(R.id.submit_login);
        textAgreement = findViewById(R.id.text_agreement);
        textPrivacy = findViewById(R.id.text_privacy);
        title = findViewById(R.id.title);
        wechatBtn = findViewById(R.id.wechat_btn);
        // Every listener is this activity, so adding a clickable view means a setOnClickListener
        // call here and a matching case in onClick.
        loginBtn.setOnClickListener(this);
        logonBtn.setOnClickListener(this);
        //账号登录
        accountLogin.setOnClickListener(this);
        checkboxLayout.setOnClickListener(this);
        code.setOnClickListener(this);
        codeLogin.setOnClickListener(this);
        codeSubmitSelector.setOnClickListener(this);
        nextSelector.setOnClickListener(this);
        registerGetCode.setOnClickListener(this);
        submitLogin.setOnClickListener(this);
        textAgreement.setOnClickListener(this);
        textPrivacy.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
        wechatBtn.setOnClickListener(this);
        // Must run after every findViewById above, because it changes visibility on many of these
        // views and attaches the text watcher to the inputs.
        initView();

    }

    //为账号和验证码输入框添加监听事件
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Fires on a change in any of the eight watched fields and recomputes the button state of
        // all three forms at once, whichever field changed.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The two password-form values stay local, while the other six are kept in fields
            // because onClick reads them later.
            Editable mobilePasswordText = mobilePassword.getText();
            Editable passwordText = password.getText();
            mobileAccountText = mobileAccount.getText();
            codeAccountText = codeAccount.getText();
            registerMobileText=registerMobile.getText();
            registerCodeText=registerCode.getText();
            registerPasswordText= registerPassword.getText();
            registerConfirmPasswordText= registerConfirmPassword.getText();

            // This condition and the next are exact complements, so exactly one branch runs. At 10
            // digits the hint shows and the get-code button hides; at 11 the reverse happens.
            if (!TextUtils.isEmpty(mobileAccountText) && mobileAccountText.length()==11 ) {
                nonumber.setVisibility(View.GONE);
                code.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(mobileAccountText) || mobileAccountText.length()!=11 ) {
                nonumber.setVisibility(View.VISIBLE);
                code.setVisibility(View.GONE);
            }

            // Quick-login submit is active only at an 11-character mobile and a 6-character code.
            if (!TextUtils.isEmpty(mobileAccountText) && mobileAccountText.length()==11
                    && !TextUtils.isEmpty(codeAccountText) && codeAccountText.length()==6) {
                // The disabled and active quick-login buttons are a pair, and exactly one of them
                // is visible after these two checks.
                codeSubmitEnabled.setVisibility(View.GONE);
                codeSubmitSelector.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(mobileAccountText) || mobileAccountText.length()!=11
                    || TextUtils.isEmpty(codeAccountText) || codeAccountText.length()!=6) {
                codeSubmitEnabled.setVisibility(View.VISIBLE);
                codeSubmitSelector.setVisibility(View.GONE);
            }

            // The password login button turns active only for an 11-character mobile and a
            // password of at least 2 characters.
            if (!TextUtils.isEmpty(mobilePasswordText) && mobilePasswordText.length()==11
                    && !TextUtils.isEmpty(passwordText) && passwordText.length()>1) {
                submit.setVisibility(View.GONE);
                submitLogin.setVisibility(View.VISIBLE);
            }
            // This only resets when a field is empty. Trace: mobile "13800000000" with password
            // "ab" shows submitLogin, and deleting one digit matches neither branch, so
            // submitLogin stays visible. The submit_login case then checks the lengths again and
            // sends nothing.
            if (TextUtils.isEmpty(mobilePasswordText) || TextUtils.isEmpty(passwordText) ) {
                submit.setVisibility(View.VISIBLE);
                submitLogin.setVisibility(View.GONE);
            }

            // "Next" needs all four register fields non-empty, the agreement ticked, both
            // passwords passing Validate.isPassword and matching each other, and a six-character
            // code. Ticking the box fires no text change, so the checkbox_layout case handles that
            // path.
            if (!TextUtils.isEmpty(registerMobileText) && !TextUtils.isEmpty(registerCodeText)
                    && !TextUtils.isEmpty(registerPasswordText) && !TextUtils.isEmpty(registerConfirmPasswordText)
                    && idLoginCheckbox.isChecked() && Validate.isPassword(registerPassword.getText().toString())
                    && Validate.isPassword(registerConfirmPassword.getText().toString())
                    && registerPassword.getText().toString().equals(registerConfirmPassword.getText().toString())
                    && registerCodeText.length()==6
            ) {
                nextEnabled.setVisibility(View.GONE);
                nextSelector.setVisibility(View.VISIBLE);
            }
            // Like the password form, a non-empty but invalid register form (say, mismatched
            // passwords) matches neither branch and keeps its previous button state. next_selector
            // validates again before sending.
            if (TextUtils.isEmpty(registerMobileText) || TextUtils.isEmpty(registerCodeText)
                    || TextUtils.isEmpty(registerPasswordText) || TextUtils.isEmpty(registerConfirmPasswordText)) {
                // Emptying a register field of a ready form also unticks the agreement, so the
                // user has to tick it again before "next" reappears.
                if (nextSelector.getVisibility() == View.VISIBLE) {
                    idLoginCheckbox.setChecked(false);
                }
                nextEnabled.setVisibility(View.VISIBLE);
                nextSelector.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * With an "openId" extra, it opens straight onto the register tab using the same view changes
     * as the logon_btn case and records the openId in registerUser. In every case it then attaches
     * the shared watcher.
     */
    private void initView() {
        //获取openId
        String  openId= getIntent().getStringExtra("openId");
        if (openId!=null) {
            logonBtn.setTextColor(Color.parseColor("#ff000000"));
            loginBtn.setTextColor(Color.parseColor("#D8D8D8"));
            registerLayout.setVisibility(View.VISIBLE);
            loginBtn.setBackground(null);
            footerLayout.setVisibility(View.GONE);
            logonBtn.setBackgroundResource(R.drawable.underline);
            loginInput.setVisibility(View.GONE);
            loginInputAccount.setVisibility(View.GONE);
            loginAgreementLayout.setVisibility(View.VISIBLE);
            // Cancels any countdown tick still pending. With neither runnable posted, this changes
            // nothing.
            myHandler.removeCallbacks(runnable);
            myHandler.removeCallbacks(runnableCode);
            registerUser.setOpenId(openId);
        }
        // One watcher instance serves all eight fields, so an edit in any form re-evaluates the
        // buttons of all three forms.
        mobileAccount.addTextChangedListener(textWatcher);
        codeAccount.addTextChangedListener(textWatcher);
        registerMobile.addTextChangedListener(textWatcher);
        registerCode.addTextChangedListener(textWatcher);
        registerPassword.addTextChangedListener(textWatcher);
        registerConfirmPassword.addTextChangedListener(textWatcher);

        mobilePassword.addTextChangedListener(textWatcher);
        password.addTextChangedListener(textWatcher);

    }


    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms exit. A press at t shows the prompt and records t. A
        // second press at t+1500 gives a difference of 1500, which is not over 2000, so it
        // finishes and exits. A press at t+2500 prompts again and resets the timer.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtil.showText("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default handling does not close the
            // activity on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
        //处理所有控件的点击事件
    public void onClick(View v) {
        switch (v.getId()) {
            // This case and code_login mirror each other, swapping which of loginInput and
            // loginInputAccount is visible and which of the two toggle labels is offered.
            case R.id.account_login:
                loginInput.setVisibility(View.VISIBLE);
                loginInputAccount.setVisibility(View.GONE);
                accountLogin.setVisibility(View.GONE);
                codeLogin.setVisibility(View.VISIBLE);
                break;

            case R.id.code_login:
                loginInput.setVisibility(View.GONE);
                loginInputAccount.setVisibility(View.VISIBLE);
                accountLogin.setVisibility(View.VISIBLE);
                codeLogin.setVisibility(View.GONE);
                break;

            //验证码登录
            case R.id.code_submit_selector:
                // The agreement checkbox is checked before any login request goes out. Both login
                // cases share this gate.
                if (!idLoginCheckbox.isChecked()){
                    ToastUtil.showText("请选择同意协议");
                }else {
                    String mobile = mobileAccount.getText().toString();
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", mobile);
                    params.put("code", codeAccount.getText().toString());
                    // Checks the mobile length again here because the submit button's visibility
                    // alone does not guarantee it when the click arrives.
                    if (mobile.length() == 11) {
                        String json = new Gson().toJson(params);

                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

                        // The call runs asynchronously. On Android, Retrofit delivers these
                        // callbacks on the main thread, so they update views and start activities
                        // directly.
                        DemoApplication.getService().quickLogin(body)
                                .enqueue(new Callback<HttpResponse<TokenBean>>() {
                                    @Override
                                    public void onResponse(Call<HttpResponse<TokenBean>> call, Response<HttpResponse<TokenBean>> response) {
                                        if (response.isSuccessful()) {
                                            // Application success is the string "200" in the
                                            // response body, checked only after the HTTP status
                                            // itself reports success.
                                            if ("200".equals(response.body().getCode())) {
                                                TokenBean data = response.body().getData();
                                                // The token is saved before MainActivity starts, and
                                                // finish() takes the login screen off the back
                                                // stack.
                                                SharedPreferencesUtils.save(getApplicationContext(), data);
                                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                                finish();

                                            } else {
                                                ToastUtil.showText(response.body().getMessage());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<HttpResponse<TokenBean>> call, Throwable t) {
                                        Log.d("--------------", "错误---------------------------");
                                        ToastUtil.showText(t.getMessage());
                                    }
                                });
                    } else {
                        ToastUtil.showText("请输入正确的手机号码");
                    }
                }
                break;

            case R.id.forget_password:
                startActivity(new Intent(LoginActivity.this, ModifyPasswordActivity.class));//跳转页面
                break;
            // Switches to the login tab and always lands on the loginInputAccount form, whichever
            // login form was showing before.
            case R.id.login_btn:
                loginBtn.setTextColor(Color.parseColor("#ff000000"));
                logonBtn.setTextColor(Color.parseColor("#D8D8D8"));
                logonBtn.setBackground(null);
                registerLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);
                loginBtn.setBackgroundResource(R.drawable.underline);
                loginInput.setVisibility(View.GONE);
                loginInputAccount.setVisibility(View.VISIBLE);
                accountLogin.setVisibility(View.VISIBLE);
                codeLogin.setVisibility(View.GONE);
                loginAgreementLayout.setVisibility(View.VISIBLE);
                // Switching tabs cancels both pending countdown ticks and gives both get-code
                // buttons back; the ACache flag still refuses a repeat within 60 seconds.
                myHandler.removeCallbacks(runnable);
                myHandler.removeCallbacks(runnableCode);
                registerGetCode.setClickable(true);
                registerGetCode.setText("获取验证码");
                code.setClickable(true);
                code.setText("获取验证码");
                break;
            // Switches to the register tab with the same view changes that initView applies when
            // an openId is present, plus resetting both get-code buttons.
            case R.id.logon_btn:
                logonBtn.setTextColor(Color.parseColor("#ff000000"));
                loginBtn.setTextColor(Color.parseColor("#D8D8D8"));
                registerLayout.setVisibility(View.VISIBLE);
                loginBtn.setBackground(null);
                footerLayout.setVisibility(View.GONE);
                logonBtn.setBackgroundResource(R.drawable.underline);
                loginInput.setVisibility(View.GONE);
                loginInputAccount.setVisibility(View.GONE);
                loginAgreementLayout.setVisibility(View.VISIBLE);
                myHandler.removeCallbacks(runnable);
                myHandler.removeCallbacks(runnableCode);
                registerGetCode.setClickable(true);
                registerGetCode.setText("获取验证码");
                code.setClickable(true);
                code.setText("获取验证码");
                break;
            case R.id.checkbox_layout:
                // The whole row toggles the box. The watcher does not fire on a toggle, so this
                // reveals "next" once the four cached register fields are non-empty and the box is
                // ticked. This branch only ever shows the button.
                idLoginCheckbox.setChecked(!idLoginCheckbox.isChecked());
                if (!TextUtils.isEmpty(registerMobileText) && !TextUtils.isEmpty(registerCodeText)
                        && !TextUtils.isEmpty(registerPasswordText) && !TextUtils.isEmpty(registerConfirmPasswordText)
                        && idLoginCheckbox.isChecked()) {
                    nextEnabled.setVisibility(View.GONE);
                    nextSelector.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.text_agreement:
                startActivity(new Intent(DemoApplication.getAppContext(),AgreementActivity.class));
                break;
            case R.id.text_privacy:
                startActivity(new Intent(DemoApplication.getAppContext(),PrivacyActivity.class));    //点击页面跳转隐私政策页面
                break;
            // Sends only when the mobile has exactly 11 characters and the password has at least
            // 2, the same limits the watcher uses. When the lengths do not match, the click does
            // nothing.
            case R.id.submit_login:
                if (!idLoginCheckbox.isChecked()){
                    ToastUtil.showText("请选择同意协议");
                }else {
                    String mobile = mobilePassword.getText().toString();
                    String password1 = password.getText().toString();
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", mobile);
                    params.put("password", password1);
                    if (mobile.length() == 11 && password1.length() > 1) {
                        String json = new Gson().toJson(params);

                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

                        DemoApplication.getService().normalLogin(body)
                                .enqueue(new Callback<HttpResponse<TokenBean>>() {
                                    @Override
                                    public void onResponse(Call<HttpResponse<TokenBean>> call, Response<HttpResponse<TokenBean>> response) {
                                        if (response.isSuccessful()) {
                                            if ("200".equals(response.body().getCode())) {
                                                TokenBean data = response.body().getData();
                                                SharedPreferencesUtils.save(getApplicationContext(), data);
                                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                                finish();

                                            } else {
                                                // Unlike the quick-login path, this failure message
                                                // goes through ToastUtil.showToast with the
                                                // application context.
                                                String message = response.body().getMessage();
                                                ToastUtil.showToast(getApplicationContext(), message);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<HttpResponse<TokenBean>> call, Throwable t) {
                                        ToastUtil.showToast(getApplicationContext(), "加载数据失败" + t.getMessage());
                                    }
                                });
                    }
                }
                break;
            case R.id.wechat_btn:
                weixinLogin();
                break;

            //获取验证码
            case R.id.register_get_code:
                // A cached "OK" under AC_VCODE_UNCLICK blocks another request. The code case
                // checks and sets the same key, so a send from either form blocks both.
                ACache acache = ACache.get(this);
                if ("OK".equals(acache.getAsString(MsgNum.AC_VCODE_UNCLICK))) {
                    ToastUtil.showText("获取验证码间隔太短");
                    break;
                }
                // This local String shadows the Editable field of the same name inside this case
                // only.
                String registerMobileText = registerMobile.getText().toString();
                Map<String, String> params1 = new HashMap<>();
                params1.put("mobile", registerMobileText);
                // Uses smsType "02", the same value next_selector sends when it verifies the code.
                params1.put("smsType", "02");
                if (registerMobileText.length() == 11) {
                    // Disabled before the request. Every failure path below turns it back on, and
                    // after a successful send the countdown in runnable does.
                    registerGetCode.setClickable(false);
                    String json1 = new Gson().toJson(params1);
                    RequestBody body1= RequestBody.create(MediaType.parse("application/json"), json1);

                    DemoApplication.getService().sendCode(body1)
                            .enqueue(new Callback<HttpResponse<String>>() {
                                @Override
                                public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                                    if (response.isSuccessful()) {
                                        if ("200".equals(response.body().getCode())) {
                                            ToastUtil.showText("验证码发送成功");
                                            // Starts the countdown. countCode is 60, the first
                                            // tick after 1000 ms shows 59, and the tick that
                                            // reaches 0 restores the button, about 60 seconds
                                            // later.
                                            countCode=60;
                                            myHandler.postDelayed(runnable,1000);
                                            // The flag is stored with a lifetime argument of 60,
                                            // matching the countdown span, after which the guard
                                            // above lets a request through again.
                                            acache.put(MsgNum.AC_VCODE_UNCLICK,"OK",60);
                                        } else {
                                            String message = response.body().getMessage();
                                            ToastUtil.showText(message);
                                            registerGetCode.setClickable(true);
                                        }
                                    } else {
                                        ToastUtil.showText("验证码发送失败,请重新发送");
                                        registerGetCode.setClickable(true);
                                    }
                                }

                                @Override
                                public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                                    ToastUtil.showText(t.getMessage());
                                    registerGetCode.setClickable(true);
                                }
                            });
                } else {
                    ToastUtil.showText("请输入正确的手机号码");
                }
                break;
            //获取验证码
            case R.id.code:
                // Same flow as register_get_code, but for the quick-login form. It uses smsType
                // "01" and drives the countdown with runnableCode on the code button.
                if ("OK".equals(ACache.get(this).getAsString(MsgNum.AC_VCODE_UNCLICK))){
                    ToastUtil.showText("获取验证码间隔太短");
                    break;
                }
                final String mobile = mobileAccount.getText().toString();
                Map<String,String> codeParams=new HashMap<>();
                codeParams.put("mobile",mobile);
                codeParams.put("smsType","01");
                String codeJson=new Gson().toJson(codeParams);
                RequestBody codeBody=RequestBody.create(MediaType.parse("application/json"),codeJson);
                // The request body is already built above, but it is sent only when the mobile has
                // 11 characters.
                if ( mobile.length()== 11) {
                    code.setClickable(false);
                    System.out.println(codeBody);
                    final ACache aCache=ACache.get(this);
                    DemoApplication.getService().sendCode(codeBody)
                            .enqueue(new Callback<HttpResponse<String>>() {
                                @Override
                                public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                                    if (response.isSuccessful()) {
                                      // A successful HTTP status with no body is treated as a
                                      // failed send and re-enables the button before the code is
                                      // read.
                                      if(response.body()==null){
                                          ToastUtil.showText("验证码发送失败,请重新发送");
                                          code.setClickable(true);
                                          return;
                                      }
                                        if ("200".equals(response.body().getCode())) {
                                            ToastUtil.showText("验证码发送成功");
                                            countCode=60;
                                            myHandler.postDelayed(runnableCode,1000);
                                            aCache.put(MsgNum.AC_VCODE_UNCLICK,"OK",60);
                                        } else {
                                            String message = response.body().getMessage();
                                            ToastUtil.showText(message);
                                            code.setClickable(true);

                                        }
                                    } else {
                                        ToastUtil.showText("验证码发送失败,请重新发送");
                                        code.setClickable(true);
                                    }
                                }

                                @Override
                                public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                                    ToastUtil.showText("验证码发送失败,请重新发送");
                                    code.setClickable(true);
                                }
                            });
                } else {
                    ToastUtil.showText("请输入正确的手机号码");
                }
                break;
                //短信验证
            case R.id.next_selector:
                // Checks run in a fixed order, and each failure has its own message: password
                // format, then matching passwords, then a six-character code, then the agreement
                // box.
                if (Validate.isPassword(registerPassword.getText().toString()) && Validate.isPassword(registerConfirmPassword.getText().toString())) {
                    if (registerPassword.getText().toString().equals(registerConfirmPassword.getText().toString())) {
                        if(registerCodeText.length()==6) {
                            if (!idLoginCheckbox.isChecked()) {
                                ToastUtil.showText("请选择同意协议");
                            } else {
                                final String registerMobileText1 = registerMobile.getText().toString();
                                // registerUser is filled before verification, so a failed verify
                                // leaves these values set until the next attempt overwrites them.
                                registerUser.setCode(registerCodeText.toString());
                                registerUser.setPassword(registerPassword.getText().toString());
                                registerUser.setConfirmPassword(registerConfirmPassword.getText().toString());
                                registerUser.setMobile(registerMobileText1);
                                Map<String, String> params = new HashMap<>();
                                params.put("mobile", registerMobileText1);
                                // The code is verified with smsType "02", the type
                                // register_get_code requested, together with the same mobile.
                                params.put("code",registerCodeText.toString() );
                                params.put("smsType","02");
                                String json = new Gson().toJson(params);

                                RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

                                   DemoApplication.getService().smsVerify(body)
                                           .enqueue(new Callback<HttpResponse<String>>() {
                                               @Override
                                               public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                                                   if (response.isSuccessful()) {
                                                        if ("200".equals(response.body().getCode())) {
//                                     跳转页面
                                                            Intent intent = new Intent(getApplication(), PersonalInformationActivity.class);
                                                            // Passing registerUser as an extra requires it to be
                                                            // Serializable or Parcelable. This activity is not
                                                            // finished here; the action.loginFinish broadcast
                                                            // registered in onCreate can close it later.
                                                            intent.putExtra("RegisterUser", registerUser);
                                                            startActivity(intent);
                                                        } else {
                                                            String message = response.body().getMessage();
                                                            ToastUtil.showText(message);
                                                        }
                                                    }
                                               }
                                   
                                               @Override
                                               public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                                                   Log.d("--------------", "错误---------------------------");
                                                   ToastUtil.showText("加载数据失败"+t.getMessage());
                                               }
                                           });
                               
                                
                            }
                        } else {
                            ToastUtil.showText("请输入正确的验证码");
                        }
                    } else {
                        ToastUtil.showText("二次密码不一致");
                    }
                } else {
                    ToastUtil.showText("密码包含6-12位数字与密码组合");
                }
                break;
        }
    }

    /**
     * This no-argument overload is not part of View.OnClickListener and only delegates to
     * weixinLogin.
     */
    public void onClick() {
        weixinLogin();
    }

    /**
     * Creates and registers a new API instance each time, then sends an authorization request with
     * scope snsapi_userinfo if the WeChat app is installed. This method receives no result; the
     * SDK delivers the reply.
     */
    private void weixinLogin() {
        WXapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        WXapi.registerApp(WX_APP_ID);
        if (WXapi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo";
            WXapi.sendReq(req);
        } else {
            ToastUtil.showText("微信未安装");
            WXapi.isWXAppInstalled();
        }
    }

    //获取验证码间隔60秒，按钮变灰
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before displaying, so the first tick shows 59. It posts itself again
            // every 1000 ms while the count is above 0, and at 0 it restores the register get-code
            // button.
            countCode--;
            registerGetCode.setText(countCode+ "秒后重试");
            if(countCode>0) {
                myHandler.postDelayed(this, 1000);
            }else{
                registerGetCode.setClickable(true);
                registerGetCode.setText("获取验证码");
            }
        }
    };
    //重新获取
    Runnable runnableCode = new Runnable() {
        @Override
        public void run() {
            // Same countdown for the quick-login code button. It shares countCode with runnable,
            // so each of them decrements the one counter while it runs.
            countCode--;
            code.setText(countCode+ "秒后重试");
            if(countCode>0) {
                myHandler.postDelayed(this, 1000);
            }else{
                code.setClickable(true);
                code.setText("获取验证码");
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that onCreate registered, before the superclass teardown.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Field initializers run before onCreate, so the receiver already exists when onCreate
     * registers it.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes this screen when the local "action.loginFinish" broadcast arrives. The action
            // check repeats the filter used at registration.
            if(intent.getAction().equals("action.loginFinish"))
                LoginActivity.this.finish();
        }
    };
}
