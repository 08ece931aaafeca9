/*
 * Shows a full-screen splash and holds the user there until a stored agreement flag is set. On
 * each resume, if the "protocaltype" preference is not 1, an agreement dialog appears. Closing the
 * dialog finishes the activity, while accepting it stores 1, initialises third-party SDKs and
 * continues. Continuing stamps a start time, then opens WelcomeActivity and finishes this activity
 * once at least one second has passed. Event-bus codes open the agreement or privacy pages
 * meanwhile.
 */
package com.welravia.e_water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.welravia.e_water.DemoApplication;
import com.welravia.e_water.R;
import com.welravia.e_water.event.C;
import com.welravia.e_water.event.Event;
import com.welravia.e_water.utils.UserSPHelper;
import com.welravia.e_water.view.AgreementDialogView;

public class SplashActivity extends BaseActivity {

    private long startMillis;
    static int REQUEST_PERMISSION_CODE = 1;
    static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_PHONE_STATE",
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Defaults to 0, so a first launch counts as not agreed; only the stored value 1 skips the
        // dialog. This runs on every resume, so the check repeats after returning from the
        // agreement or privacy page.
        int protocaltype= (int) UserSPHelper.get(this,"protocaltype",0);
        if (protocaltype==1){
            //已同意协议
            initView();
        }else {
            //未同意协议，弹出协议对话框
            new AgreementDialogView().showTips(this, new AgreementDialogView.OnCloseListener() {
                @Override
                public void closeClick() {
                    SplashActivity.this.finish();
                }
                @Override
                public void sureClick() {
                    // Stored before the SDK init and navigation, so a later resume takes the
                    // agreed branch instead of showing the dialog again.
                    UserSPHelper.setParam(SplashActivity.this,"protocaltype",1);
                    DemoApplication.initThirdPartySDKs();
                    initView();
                }
            });

        }
    }

    /**
     * 点击隐私协议
     *
     * @param event
     */
    @Override
    protected void receiveEvent(Event event) {
        // AGREEMENT opens the user agreement and PRIVACY the privacy policy. Any other code is
        // ignored.
        switch (event.getCode()) {
            case C.EventCode.AGREEMENT:
                startActivity(new Intent(this, AgreementActivity.class));
                break;
            case C.EventCode.PRIVACY:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    public void initView() {
        // Stamped right before delayClose, so the elapsed time there is near zero and the jump
        // normally waits out most of the second.
        startMillis = System.currentTimeMillis();
        delayClose(true);
    }

    private void delayClose(boolean isJump) {
        long endMillis = System.currentTimeMillis();
        // Example: 300 ms elapsed posts goToWelcome with a 700 ms delay, so the splash stays about
        // one second in total.
        if (endMillis - startMillis >= 1 * 1000) {
            goToWelcome(isJump);
        } else {
            //至少停留1秒后再跳转
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToWelcome(isJump);
                }
            }, 1 * 1000 - (endMillis - startMillis));
        }
    }

    public void goToWelcome(boolean isJump){
        // With false nothing happens; the only shown caller passes true.
        if (isJump){
            startActivity(new Intent(this,WelcomeActivity.class));
            finish();
        }

    }
}
