/*
 * Shows the reward amounts of three membership levels. onCreate fills the view fields by id, sets
 * the header title, hides the header's right-hand action and makes the back icon finish the
 * activity. It then requests the level list with the stored token. On an HTTP success whose body
 * code is "200", the first three list entries fill the three level labels in order. Another body
 * code toasts the server message, and a network failure toasts the exception message.
 */
package com.welravia.e_water.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.welravia.e_water.DemoApplication;
import com.welravia.e_water.R;
import com.welravia.e_water.bean.Level;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.service.HttpResponse;
import com.welravia.e_water.utils.SharedPreferencesUtils;
import com.welravia.e_water.utils.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public  class VipLevelActivity extends AppCompatActivity {
    ImageView ivBack;
    TextView pageTitle;
    TextView pageSave;
    TextView lv1Level;
    TextView lv2Level;
    TextView lv3Level;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_level);
        ButterKnife.bind(this);
        initView();
        // Must follow initView, because the response callback writes into the label fields that
        // initView assigns.
        selectLevelList();
    }

    private void initView(){
        pageTitle = findViewById(R.id.common_title);
        pageSave = findViewById(R.id.common_right);
        ivBack= findViewById(R.id.common_back);
        lv1Level = findViewById(R.id.lv1_level);
        lv2Level = findViewById(R.id.lv2_level);
        lv3Level = findViewById(R.id.lv3_level);
        pageTitle.setText("会员等级");
        pageSave.setVisibility(View.INVISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void selectLevelList() {

        // The token comes from the TokenBean kept by SharedPreferencesUtils and is sent with the
        // request.
        TokenBean tokenBean = SharedPreferencesUtils.load(getApplicationContext(),TokenBean.class);
        Call<HttpResponse<List<Level>>> call = DemoApplication.getService().selectLeveList(tokenBean.getToken());
        call.enqueue(new Callback<HttpResponse<List<Level>>>() {
            @Override
            public void onResponse(Call<HttpResponse<List<Level>>> call, Response<HttpResponse<List<Level>>> response) {

                // A non-2xx HTTP response leaves the labels unchanged and shows nothing.
                if (response.isSuccessful()) {
                    if ("200".equals(response.body().getCode())) {
                        List<Level> levels = response.body().getData();
                        // List order decides the mapping: entry 0 fills lv1Level, entry 1 lv2Level
                        // and entry 2 lv3Level; entries past the third are not shown.
                        lv1Level.setText(levels.get(0).getRewardMoney().toString());
                        lv2Level.setText(levels.get(1).getRewardMoney().toString());
                        lv3Level.setText(levels.get(2).getRewardMoney().toString());

                    }else {
                        ToastUtil.showText(response.body().getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<HttpResponse<List<Level>>> call, Throwable t) {
                ToastUtil.showText(t.getMessage());
            }
        });

    }


}
