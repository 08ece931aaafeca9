/*
 * Lets a user set a new password by entering their phone number, an SMS verification code, the
 * current password and a new password. The "get code" label sends the code request, then becomes a
 * 60-second countdown driven by a main-thread Handler and a self-reposting Runnable. An ACache
 * flag with the same lifetime blocks repeat code requests. A single TextWatcher on all four fields
 * swaps between the real confirm button and a grey placeholder. The confirm button posts the four
 * values as JSON, with any saved token, and closes the screen when the server answers "200".
 */
package com.welravia.e_water.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welravia.e_water.DemoApplication;
import com.welravia.e_water.R;
import com.welravia.e_water.bean.ResponseBodyBean;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.constants.MsgNum;
import com.welravia.e_water.service.HttpResponse;
import com.welravia.e_water.utils.ACache;
import com.welravia.e_water.utils.SharedPreferencesUtils;
import com.welravia.e_water.utils.ToastUtil;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Serves both as the tap target for requesting a code and as the countdown label, so its text
     * and clickable state change together.
     */
    TextView code;
    Button confirmBtn;
    /**
     * Placeholder shown in place of confirmBtn while any input is empty; it gets no click
     * listener.
     */
    Button btnGray;
    EditText mobile;
    EditText codeText;
    EditText password;
    EditText newPassword;
    ImageView ivBack;
    TextView pageTitle,pageSave;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        pageTitle = findViewById(R.id.common_title);
        pageSave = findViewById(R.id.common_right);
        ivBack = findViewById(R.id.common_back);
        pageTitle.setText("修改密码");
        pageSave.setVisibility(View.INVISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mobile = findViewById(R.id.mobile);
        codeText = findViewById(R.id.code_text);
        password = findViewById(R.id.password);
        newPassword = findViewById(R.id.new_password);

        // The same watcher is attached to all four fields, so an edit in any one re-checks all
        // four.
        mobile.addTextChangedListener(textWatcher);
        codeText.addTextChangedListener(textWatcher);
        password.addTextChangedListener(textWatcher);
        newPassword.addTextChangedListener(textWatcher);

        code = findViewById(R.id.code);
        code.setOnClickListener(this);
        confirmBtn = findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(this);
        btnGray = findViewById(R.id.btn_gray);
    }

    /**
     * Created as a field initializer, so it already exists when initView registers it from
     * onCreate.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Editable mobile1 = mobile.getText();
            Editable code1 = codeText.getText();
            Editable password1 = password.getText();
            Editable newPassword1 = newPassword.getText();
            // One empty field is enough to show the grey button; for example, a filled mobile with
            // an empty code keeps confirm hidden.
            if (TextUtils.isEmpty(mobile1)||TextUtils.isEmpty(code1)||TextUtils.isEmpty(password1)||TextUtils.isEmpty(newPassword1)){
                confirmBtn.setVisibility(View.GONE);
                btnGray.setVisibility(View.VISIBLE);
                return;
            }
            confirmBtn.setVisibility(View.VISIBLE);
            btnGray.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.code:
                // The throttle flag lives in ACache rather than in this activity's fields, so it
                // is checked independently of the countdown state here.
                ACache mCache = ACache.get(this);
                if("OK".equals(mCache.getAsString(MsgNum.AC_VCODE_UNCLICK))){
                    ToastUtil.showText("获取验证码间隔太短");
                    return;
                }
                String mobileNum = mobile.getText().toString();
                HashMap<String,String> codeParams = new HashMap<>();
                codeParams.put("mobile",mobileNum);
                codeParams.put("smsType","03");
                // Only the length is checked, so any 11 characters pass and anything shorter or
                // longer gets the toast with no request.
                if (mobileNum.length()==11){
                    // Disabled before the request so repeated taps send once. It is made clickable
                    // again when the request fails or when the countdown ends.
                    code.setClickable(false);
                    String json = new Gson().toJson(codeParams);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
                    DemoApplication.getService().sendCode(requestBody).enqueue(new Callback<HttpResponse<String>>() {
                        @Override
                        public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                            if (response.isSuccessful()) {
                                // Success is read from the body's code string, separately from the
                                // HTTP status; a 2xx reply with another code shows the server
                                // message instead.
                                if("200".equals(response.body().getCode())){
                                    // Restarts the count at 60; the first tick runs after one
                                    // second and shows 59, so the label is back after about 60
                                    // seconds.
                                    countCode = 60;
                                    myHandler.postDelayed(runnable, 1000);
                                    // Stored with the same 60 as the countdown, so a new tap is
                                    // refused while the flag lasts.
                                    mCache.put(MsgNum.AC_VCODE_UNCLICK, "OK", 60);
                                }else{
                                    ToastUtil.showText(response.body().getMessage());
                                    code.setClickable(true);
                                }
                            } else {
                                ToastUtil.showText("验证码发送失败,请重新发送");
                                code.setClickable(true);
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                            Log.d("--------------", "错误---------------------------");
                            ToastUtil.showText(t.getMessage());
                            code.setClickable(true);
                        }
                    });
                }else {
                    ToastUtil.showText("请输入正确的手机号码");
                }
                break;
            case R.id.confirm_btn:
                // The four field values are sent as a JSON object under these keys; the watcher
                // has already ensured none is empty.
                HashMap<String,String> resetParams = new HashMap<>();
                resetParams.put("mobile",mobile.getText().toString());
                resetParams.put("code",codeText.getText().toString());
                resetParams.put("password",password.getText().toString());
                resetParams.put("newPassword",newPassword.getText().toString());

                // 从SharedPreferences存储中读取出对象
                TokenBean tokenBean = SharedPreferencesUtils.load(getApplicationContext(), TokenBean.class);
                String json = new Gson().toJson(resetParams);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
                // Sends the token of the saved TokenBean, or null when nothing is saved.
                DemoApplication.getService().resetPwd(tokenBean == null ? null : tokenBean.getToken(),requestBody).enqueue(new Callback<ResponseBodyBean>() {
                    @Override
                    public void onResponse(Call<ResponseBodyBean> call, Response<ResponseBodyBean> response) {
                        if (response.isSuccessful()) {
                            ResponseBodyBean body = response.body();
                            // Only a "200" body code closes the screen; other codes show the
                            // server message, and a non-2xx response does nothing visible.
                            if("200".equals(body.getCode())){
                                ToastUtil.showText("修改成功");
                                finish();
                            }else{
                                ToastUtil.showText(body.getMessage());
                                code.setClickable(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBodyBean> call, Throwable t) {
                        Log.d("--------------", "错误---------------------------");
                        ToastUtil.showText(t.getMessage());
                    }
                });
                break;
        }
    }

    /**
     * Shared between the send callback, which resets it, and the runnable, which counts it down.
     */
    private int countCode = 60;
    /**
     * Constructed while the activity is built on the main thread, so the posted runnable runs on
     * the UI thread and may touch views.
     */
    private Handler myHandler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before showing, so the text runs from 59 down to 0, then is replaced by
            // the original label.
            countCode--;
            code.setText(countCode+"秒后重试");
            // Reposts itself while time remains; at 0 the chain stops and the label becomes
            // tappable again.
            if (countCode>0){
                myHandler.postDelayed(this,1000);
            }else{
                code.setClickable(true);
                code.setText("获取验证码");
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes any pending tick so the runnable does not keep reposting or update views after
        // the screen is gone.
        myHandler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
