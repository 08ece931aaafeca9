/*
 * Shows a fixed service agreement page. The shared header is given its title, its right-hand
 * action is hidden, and the back icon closes the activity.
 */
package com.welravia.e_water.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welravia.e_water.R;

public class AgreementActivity extends AppCompatActivity {

    TextView pageTitle;
    TextView pageSave;
    ImageView ivBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        initView();
    }

    private void initView() {
        pageTitle = findViewById(R.id.common_title);
        pageSave = findViewById(R.id.common_right);
        ivBack = findViewById(R.id.common_back);

        pageTitle.setText("服务协议");
        // INVISIBLE rather than GONE keeps the right slot's space in the header, so the layout
        // matches screens where that action is shown.
        pageSave.setVisibility(View.INVISIBLE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
