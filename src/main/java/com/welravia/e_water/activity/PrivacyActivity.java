/*
 * Shows the privacy policy layout under the shared header, titled and with its right-hand action
 * hidden; the back arrow closes the screen.
 */
package com.welravia.e_water.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welravia.e_water.R;

public class PrivacyActivity extends AppCompatActivity {
    ImageView ivBack;
    TextView pageTitle,pageSave;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        initView();
    }

    private void initView(){
        pageTitle = findViewById(R.id.common_title);
        pageSave = findViewById(R.id.common_right);
        ivBack = findViewById(R.id.common_back);
        pageTitle.setText("隐私政策");
        // INVISIBLE, unlike GONE, keeps the hidden view's space in the header layout.
        pageSave.setVisibility(View.INVISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
