/*
 * Completes a registration by collecting nickname, age, address and gender into a RegisterUser
 * passed in through the Intent. Gender comes from a bottom dialog that fills a label and sets a
 * sex code on that object. A shared TextWatcher shows the confirm button only when all four inputs
 * are filled. Confirm posts the object as JSON. An HTTP success saves the returned TokenBean to
 * SharedPreferences, broadcasts "action.loginFinish" locally, opens MainActivity and closes this
 * screen.
 */
package com.welravia.e_water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.welravia.e_water.DemoApplication;
import com.welravia.e_water.MainActivity;
import com.welravia.e_water.R;
import com.welravia.e_water.bean.RegisterUser;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.dialog.ButtomDialogView;
import com.welravia.e_water.service.HttpResponse;
import com.welravia.e_water.utils.SharedPreferencesUtils;
import com.welravia.e_water.utils.ToastUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalInformationActivity extends AppCompatActivity implements View.OnClickListener {

    Button confirmBtn,confirmGrayBtn;
    RelativeLayout genderLayout;
    ImageView genderSelect;
    TextView registerGender;
    private TextView pageTitle,pageSave;
    private ImageView ivBack;
    EditText registerAddress, registerAge, registerName;
    /**
     * This default instance is replaced in initView by the Intent extra, so later setters act on
     * the received object.
     */
    RegisterUser registerUser = new RegisterUser();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        confirmBtn = findViewById(R.id.confirm_btn);
        confirmGrayBtn = findViewById(R.id.confirm_gray_btn);
        genderLayout = findViewById(R.id.gender_layout);
        genderSelect = findViewById(R.id.gender_select);
        registerAddress = findViewById(R.id.register_address);
        registerAge = findViewById(R.id.register_age);
        registerGender = findViewById(R.id.register_gender);
        registerName = findViewById(R.id.register_name);

        // Only the gender row and the real confirm button get listeners; the grey button ignores
        // taps.
        genderLayout.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        initView();
    }

    private void initView(){
        pageTitle = findViewById(R.id.common_title);
        pageSave = findViewById(R.id.common_right);
        ivBack = findViewById(R.id.common_back);
        pageTitle.setText("填写个人信息");
        pageSave.setVisibility(View.INVISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        registerName.addTextChangedListener(textWatcher);
        registerAge.addTextChangedListener(textWatcher);
        registerAddress.addTextChangedListener(textWatcher);
        // The gender label is a TextView filled only by the dialog, and it is watched so choosing
        // a gender can enable confirm.
        registerGender.addTextChangedListener(textWatcher);
        //获取RegisterUser对象
        registerUser = (RegisterUser) getIntent().getSerializableExtra("RegisterUser");
    }

    private void showPop(){
        // Inflated with no parent because the dialog supplies the container; a new dialog and view
        // are built on each tap of the gender row.
        View view = LayoutInflater.from(PersonalInformationActivity.this).inflate(R.layout.popup_window,null);
        ButtomDialogView buttomDialogView = new ButtomDialogView(PersonalInformationActivity.this, view,true);
        buttomDialogView.show();
        view.findViewById(R.id.gender_man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gender label has the text watcher too, so picking it last shows the confirm
                // button.
                registerGender.setText("男");
                // The label shows the choice while the object gets a separate code, "01" for this
                // option and "02" for the other.
                registerUser.setSex("01");
                buttomDialogView.dismiss();
            }
        });

        view.findViewById(R.id.gender_girl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerGender.setText("女");
                registerUser.setSex("02");
                buttomDialogView.dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttomDialogView.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.gender_layout:
                showPop();
                break;
            case R.id.confirm_btn:
                // Values are read at tap time, so the watcher's non-empty check is the only
                // condition applied before sending.
                registerUser.setNickname(registerName.getText().toString());
                // The age text is parsed into the integer age field of the request.
                registerUser.setAge(Integer.parseInt(registerAge.getText().toString()));
                registerUser.setAddress(registerAddress.getText().toString());
                String json = new Gson().toJson(registerUser);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
                DemoApplication.getService().register(requestBody).enqueue(new Callback<HttpResponse<TokenBean>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<TokenBean>> call, Response<HttpResponse<TokenBean>> response) {
                        // Only the HTTP status is checked here; on a non-2xx reply nothing is
                        // shown and the screen stays open.
                        if (response.isSuccessful()) {
                            TokenBean data = response.body().getData();
                            // The token is saved before the broadcast and the new screen, so
                            // listeners and MainActivity can load it.
                            SharedPreferencesUtils.save(getApplicationContext(),data);
                            // A local broadcast reaches only receivers inside this app that
                            // registered for this action.
                            LocalBroadcastManager.getInstance(PersonalInformationActivity.this).sendBroadcast(new Intent("action.loginFinish"));
                            startActivity(new Intent(getApplication(),MainActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<TokenBean>> call, Throwable t) {
                        Log.d("--------------", "错误---------------------------");
                        ToastUtil.showText("加载数据失败" + t.getMessage());
                    }
                });
                break;
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //拿到输入的内容
            Editable registerNameEdt = registerName.getText();
            Editable registerAgeEdt = registerAge.getText();
            Editable registerAddressEdt = registerAddress.getText();
            //判断所有输入项的内容是否都不为空
            if (!TextUtils.isEmpty(registerNameEdt)&&!TextUtils.isEmpty(registerAgeEdt)&&!TextUtils.isEmpty(registerGender.getText())&&!TextUtils.isEmpty(registerAddressEdt)){
                confirmBtn.setVisibility(View.VISIBLE);
                confirmGrayBtn.setVisibility(View.GONE);
            }
            // Exact opposite of the check above, so exactly one of the two buttons is visible
            // after each edit.
            if (TextUtils.isEmpty(registerNameEdt)||TextUtils.isEmpty(registerAgeEdt)||TextUtils.isEmpty(registerGender.getText())||TextUtils.isEmpty(registerAddressEdt)){
                confirmGrayBtn.setVisibility(View.VISIBLE);
                confirmBtn.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}
