/*
 * Settings screen with a back button, rows that open the password change, privacy and service
 * agreement screens, a support phone number that opens the dialer, and a logout button. Logout
 * clears the stored token and restarts at the login screen in a fresh task.
 */
package com.welravia.e_water.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.welravia.e_water.R;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.utils.SharedPreferencesUtils;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    TextView pageTitle;
    TextView pageSave;
    ImageView ivBack;

    LinearLayout privacyLayout;
    LinearLayout serviceAgreementLayout;
    TextView telPhone;
    LinearLayout passwordLayout;

    Button exitLogon;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Finds the rows, sets the fixed phone text and routes each row's click to onClick; back only
     * closes the screen.
     */
    private void initView() {

        pageTitle = findViewById(R.id.common_title);
        pageSave = findViewById(R.id.common_right);
        ivBack = findViewById(R.id.common_back);
        pageTitle.setText("设置");
        pageSave.setVisibility(View.INVISIBLE);

        telPhone = findViewById(R.id.tel_phone);
        telPhone.setText("4000000000");
        telPhone.setOnClickListener(this);

        exitLogon = findViewById(R.id.exit_logon);
        exitLogon.setOnClickListener(this);
        passwordLayout = findViewById(R.id.password_layout);
        passwordLayout.setOnClickListener(this);
        privacyLayout = findViewById(R.id.privacy_layout);
        privacyLayout.setOnClickListener(this);

        privacyLayout = findViewById(R.id.privacy_layout);
        privacyLayout.setOnClickListener(this);
        serviceAgreementLayout = findViewById(R.id.service_agreement_layout);
        serviceAgreementLayout.setOnClickListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each case is a view id bound in initView; any other id does nothing.
        switch (v.getId()) {
            case R.id.exit_logon:
                // A failure while clearing the token is only printed, so the screen still closes
                // and the login screen still opens.
                try {
                    // 清除账户
                    SharedPreferencesUtils.remove(getApplicationContext(), TokenBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This screen finishes first, and the clear-task flag below also removes the rest
                // of the stack.
                finish();
                // LoginActivity opens in a new task that replaces the back stack, so no signed-in
                // screen stays behind it.
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.password_layout:
                Intent intentPassword = new Intent(this, ModifyPasswordActivity.class);
                startActivity(intentPassword);
                break;

            case R.id.privacy_layout:
                Intent privacy = new Intent(this, PrivacyActivity.class);
                startActivity(privacy);
                break;

            case R.id.service_agreement_layout:
                Intent agreement = new Intent(this, AgreementActivity.class);
                startActivity(agreement);
                break;
            case R.id.tel_phone:
                // The number is read back from the text view, so the dialer gets the one on
                // screen.
                callPhone(telPhone.getText().toString());
                break;
            default:
                break;
        }
    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user, so no call permission is needed.
     */
    public void callPhone(String phoneNum){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
}
