/*
 * Home tab fragment that shows the user's profile, member level, balances and order counts, and
 * starts recharge, records, member levels, tasks and QR scanning. Two asynchronous Retrofit calls,
 * getUserInfo and selectMachineOrderCountByUserId, each load the token from SharedPreferences and
 * fill views in their callbacks. They run in onCreate and again through refresh, which fires on a
 * HOME event or on a local broadcast carrying "scan". The loaded UserInfo is kept in a field and
 * cached in ACache, and the scan button checks it and camera permission before starting a ZXing QR
 * scan whose result goes to ScanActivity.
 */
package com.welravia.e_water.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.makeramen.roundedimageview.RoundedImageView;
import com.next.easynavigation.view.EasyNavigationBar;
import com.welravia.e_water.DemoApplication;
import com.welravia.e_water.MainActivity;
import com.welravia.e_water.R;
import com.welravia.e_water.activity.CustomCaptureActivity;
import com.welravia.e_water.activity.RechargeActivity;
import com.welravia.e_water.activity.RecordActivity;
import com.welravia.e_water.activity.ScanActivity;
import com.welravia.e_water.activity.VipLevelActivity;
import com.welravia.e_water.bean.OrderCount;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.bean.UserInfo;
import com.welravia.e_water.constants.MsgNum;
import com.welravia.e_water.dialog.CenterDialogView;
import com.welravia.e_water.event.C;
import com.welravia.e_water.event.Event;
import com.welravia.e_water.service.HttpResponse;
import com.welravia.e_water.utils.ACache;
import com.welravia.e_water.utils.EventBusUtil;
import com.welravia.e_water.utils.SharedPreferencesUtils;
import com.welravia.e_water.utils.ToastUtil;
import com.welravia.e_water.view.MyProgressView;
import com.welravia.e_water.view.MyRoundLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.CAMERA;

/**
 * 首页：展示用户信息、会员等级与订单统计
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    LinearLayout accountLayout;

    TextView accountTitle;

    LinearLayout balanceLayout;

    ImageView bgImg;

    TextView cardTitle;

    LinearLayout countLayout;

    LinearLayout countWrapLayout;

    LinearLayout homeHeadLayout;

    MyRoundLayout idMyHeadRound;

    RelativeLayout myEditNameLayout;

    RelativeLayout myIdLayout;

    TextView myIdTitle;

    LinearLayout utilsLayout;

    ImageView vipImg;

    EasyNavigationBar navigationBar;

    TextView balanceText;

    TextView balanceText2;

    ConstraintLayout idMyEditLy;

    RoundedImageView idMyEditIcon;

    TextView myCard;

    TextView myNickname;

    TextView userId;

    TextView vipDescribeText;

    TextView vipLevelText;

    MyProgressView progress;

    MyProgressView myProgressView;

    TextView pureWaterCountText;

    LinearLayout rechargeLayout;

    TextView richWaterCountText;

    LinearLayout scanImg;

    TextView totalCountText;

    RelativeLayout arcLayout;

    ImageView giftImg;

    /**
     * Last user record returned with code "200"; it stays null until then, and both the scan click
     * and the non-"200" branch of getUserInfo check for that.
     */
    UserInfo userInfo;

    Banner banner;

    LinearLayout llChongzhi;

    TextView tvTools;

    /**
     * Both loads start as soon as the fragment is created; they run independently and either may
     * finish first, since each callback writes only its own views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUserInfo();
        selectMachineOrderCountByUserId();

    }

    @Override
    protected void receiveEvent(Event event) {
        // Only HOME is acted on; any other code is ignored here.
        switch (event.getCode()) {
            case C.EventCode.HOME:
                refresh();
                break;
        }
    }

    /**
     * Listener for local CART_BROADCAST intents, registered in onActivityCreated and unregistered
     * in onDestroyView, so it lives only as long as the view.
     */
    private BroadcastReceiver mScanReceiver;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());//获取实例
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        mScanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getStringExtra("data");

                // Only the "data" value "scan" reloads the user and order figures; any other
                // value, or a missing extra, is ignored without error because equals is called on
                // the literal.
                if ("scan".equals(action)) {
                    refresh();
                }
            }
        };
        localBroadcastManager.registerReceiver(mScanReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Views are looked up by hand after ButterKnife.bind; every click listener set below is
        // this fragment, and onClick tells the views apart by id.
        ButterKnife.bind(this, view);
        balanceText = view.findViewById(R.id.balance_text);
        balanceText2 = view.findViewById(R.id.balance_text2);
        idMyEditIcon = view.findViewById(R.id.id_my_edit_icon);
        myCard = view.findViewById(R.id.my_card);
        myNickname = view.findViewById(R.id.my_nick_name);
        userId = view.findViewById(R.id.user_id);
        vipDescribeText = view.findViewById(R.id.vip_describe_text);
        vipLevelText = view.findViewById(R.id.vip_level_text);
        progress = view.findViewById(R.id.progress);
        myProgressView = view.findViewById(R.id.progress);
        pureWaterCountText = view.findViewById(R.id.pure_water_count_text);
        rechargeLayout = view.findViewById(R.id.recharge_layout);
        richWaterCountText = view.findViewById(R.id.rich_water_count_text);
        scanImg = view.findViewById(R.id.scan_img);
        totalCountText = view.findViewById(R.id.total_count_text);

        arcLayout = view.findViewById(R.id.arc_layout);
        arcLayout.setOnClickListener(this);
        balanceText.setOnClickListener(this);
        giftImg = view.findViewById(R.id.gift_img);
        giftImg.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        scanImg.setOnClickListener(this);

        banner = view.findViewById(R.id.banner);
        myNickname = view.findViewById(R.id.my_nick_name);
        llChongzhi = view.findViewById(R.id.ll_chongzhi);
        llChongzhi.setOnClickListener(this);
        //轮播图数据
        List<Integer> data = Arrays.asList(R.drawable.home_img);

        banner
                .setAdapter(new BannerImageAdapter<Integer>(data) {
                    @Override
                    public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
                        //图片加载自己实现
                        Glide.with(holder.itemView.getContext())
                                .load(data)
                                .into(holder.imageView);
                    }
                })
                .setIndicator(new CircleIndicator(getContext()));
        // Playback starts only after the adapter and indicator are attached.
        banner.start();

        tvTools = view.findViewById(R.id.tv_tools);
        tvTools.setOnClickListener(this);

        return view;
    }

    /**
     * Reloads both panels; the two requests are independent and not ordered against each other.
     */
    public void refresh() {
        getUserInfo();
        selectMachineOrderCountByUserId();
    }


    // 获取用户信息
    public void getUserInfo() {
        // This token comes from the TokenBean saved in SharedPreferences and is passed to the
        // service as an argument, separately from the token file that TokenInterceptor reads.
        TokenBean tokenBean = SharedPreferencesUtils.load(getContext(), TokenBean.class);
        DemoApplication.getService().getUserInfo(tokenBean.getToken()).enqueue(new Callback<HttpResponse<UserInfo>>() {
            @Override
            public void onResponse(Call<HttpResponse<UserInfo>> call, Response<HttpResponse<UserInfo>> response) {
                // Only an HTTP-successful reply is examined; any other HTTP status is dropped
                // without a message, and the service's own result code, the string "200", is
                // checked next.
                if (response.isSuccessful()) {
                    if ("200".equals(response.body().getCode())) {
                        // Stored on the fragment before the views are filled, so the scan click
                        // and a later non-"200" reply can reuse it.
                        HomeFragment.this.userInfo = response.body().getData();
                        myNickname.setText(userInfo.getNickname());
                        userId.setText(userInfo.getUserId().toString());
                        // A null IC card id shows "--" instead of leaving the field empty.
                        if (userInfo.getIcCardId() != null) {
                            myCard.setText(userInfo.getIcCardId().toString());
                        } else {
                            myCard.setText("--");
                        }

                        // A screen already left has no context to load the picture into.
                        if (userInfo.getLogoImgUrl() != null && getContext() != null) {
                            Glide.with(getContext())
                                    .load(userInfo.getLogoImgUrl())
                                    .into(idMyEditIcon);
                        }
                        // The level label and bar change only when a level is present. The bar
                        // gets a fixed value per level: level 0 gives 0, 1 gives 401 and 2 gives
                        // 701. Any other level, such as 3 or a negative one, gets 901 and the
                        // top-level text.
                        if (userInfo.getUserLevel() != null) {
                            vipLevelText.setText("LV" + userInfo.getUserLevel());

                            if (userInfo.getUserLevel() == 0) {
                                vipDescribeText.setText("开通会员享会员好礼及积分赠送。");
                                progress.setProgress(0);
                            } else if (userInfo.getUserLevel() == 1) {
                                vipDescribeText.setText("升级会员，享更多积分赠送及更高任务收益。");
                                progress.setProgress(401);

                            } else if (userInfo.getUserLevel() == 2) {
                                vipDescribeText.setText("升级会员，享更多积分赠送及更高任务收益。");
                                progress.setProgress(701);
                            } else {
                                progress.setProgress(901);
                                vipDescribeText.setText("您已是尊贵的最高等级会员。");
                            }
                        }
                        balanceText.setText(userInfo.getMoney() );
                        balanceText2.setText(String.valueOf(userInfo.getSilverMoney()));

                        // Stores the fresh record in the application-context ACache under
                        // MsgNum.AC_USERINFO.
                        ACache.get(DemoApplication.getAppContext()).put(MsgNum.AC_USERINFO, userInfo);
                    }else {
                        // On a non-"200" code the server's message is shown, and the balances from
                        // the previously loaded record are written back and cached again.
                        ToastUtil.showText(response.body().getMessage());
                        // Before a first successful load there is no user to show again.
                        if (userInfo != null) {
                            balanceText.setText(userInfo.getMoney() );
                            balanceText2.setText(String.valueOf(userInfo.getSilverMoney()));

                            ACache.get(DemoApplication.getAppContext()).put(MsgNum.AC_USERINFO, userInfo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<UserInfo>> call, Throwable t) {
                Log.d("--------------", "错误---------------------------");
                ToastUtil.showText("加载数据失败" + t.getMessage());
            }
        });
    }


    // 获取订单数量信息
    public void selectMachineOrderCountByUserId() {
        // Uses the same token source and success checks as getUserInfo. A "200" reply overwrites
        // the three count views with the totals for all orders, pure water and rich water.
        TokenBean tokenBean = SharedPreferencesUtils.load(getContext(), TokenBean.class);
        DemoApplication.getService().selectMachineOrderCountByUserId(tokenBean.getToken()).enqueue(new Callback<HttpResponse<OrderCount>>() {
            @Override
            public void onResponse(Call<HttpResponse<OrderCount>> call, Response<HttpResponse<OrderCount>> response) {
                if (response.isSuccessful()) {
                    if ("200".equals(response.body().getCode())) {
                        OrderCount orderCount = response.body().getData();
                        totalCountText.setText(orderCount.getOrderCount().toString());
                        pureWaterCountText.setText(orderCount.getPureWaterCount().toString());
                        richWaterCountText.setText(orderCount.getRichWaterCount().toString());
                    } else {
                        ToastUtil.showText(response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<OrderCount>> call, Throwable t) {
                Log.d("--------------", "错误---------------------------");
                ToastUtil.showText(t.getMessage());
            }
        });
    }

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment.
     */
    public HomeFragment() {
    }

    @Override
    public void onDestroyView() {
        // Removes the receiver added in onActivityCreated; the pair keeps one registration per
        // view lifetime, so a recreated view does not add a second listener.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mScanReceiver);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Each case handles one of the views that got this listener in onCreateView.
        switch (v.getId()) {
            case R.id.ll_chongzhi:
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.arc_layout:
                intent = new Intent(getActivity(), VipLevelActivity.class);
                startActivity(intent);
                break;
            case R.id.balance_text:
                intent = new Intent(getActivity(), RecordActivity.class);
                // RecordActivity receives the "Record" extra as the string "0", not as a number.
                intent.putExtra("Record","0");
                startActivity(intent);
                break;
            case R.id.gift_img:
                // Acts only inside MainActivity: the TAKE event is sent first, then tab index 1 of
                // its navigation bar is selected with true as the second argument.
                if(getActivity() instanceof MainActivity){
                    EventBusUtil.sendEvent(new Event<Integer>(C.EventCode.TAKE));
                    ((MainActivity) getActivity()).getNavigationBar().selectTab(1, true);
                }
                break;
            case R.id.scan_img:
                //余额与等级不足时提示充值（用户信息未加载时不提示）
                if(userInfo != null && userInfo.getSilverMoney() < 0 && userInfo.getUserLevel() < 0){
                    showPopLv();
                    return;
                }
                //判断相机权限是否开启
                if (ActivityCompat.checkSelfPermission(getContext(),CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showText("权限已关闭，请到设置中去打开应用权限~");
                    requestPermission();
                } else {
                    //设置扫描页面
                    IntentIntegrator.forSupportFragment(this)
                            .setPrompt("请对准二维码")
                            .setCaptureActivity(CustomCaptureActivity.class)//自定义的捕获活动
                            .setDesiredBarcodeFormats("QR_CODE")//只识别二维码
                            .setTimeout(10000)//10秒无识别，结束扫描
                            .setOrientationLocked(true)//锁定方向
                            .initiateScan();
                }
                break;

        }
    }

    private void requestPermission(){
        // The request goes through the host activity, so the result is delivered to the activity
        // rather than to this fragment.
        ActivityCompat.requestPermissions(getActivity(), new String []{CAMERA}, 10001);
    }

    /**
     * Builds the recharge prompt: the dialog is shown first, then its confirm and close views are
     * found in the inflated layout and wired. Confirm dismisses the dialog before opening
     * RechargeActivity, so it is gone when the user returns.
     */
    private void showPopLv(){
        View centerView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_recharge, null);
        TextView btnConfirm = null;
        ImageView ivClose = null;


        final CenterDialogView centerDialogView = new CenterDialogView(getContext(), centerView, false);
        centerDialogView.show();
        btnConfirm = centerView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialogView.dismiss();
                Intent intent = new Intent(getContext(), RechargeActivity.class);
                startActivity(intent);

            }
        });

        ivClose = centerView.findViewById(R.id.close_img);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialogView.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes other than the scan's, which sends
        // those results to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if(result.getContents() == null) {
                //如果为空，则提示客户本次为取消扫描
                ToastUtil.showText("取消扫描");
                return;
            }
            //扫描结果不为空则跳转处理
            Log.i("scan","---------scan-1---------");
            // The decoded text is passed unchanged as the "scanResult" extra, and any further
            // handling is up to ScanActivity.
            Intent intent = new Intent(getActivity(), ScanActivity.class);
            intent.putExtra("scanResult", result.getContents());
            startActivity(intent);

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 是否需要注册event事件
     */
    @Override
    protected boolean isRegisterEventBus() {
        // True opts this fragment in to event registration, the route by which receiveEvent gets
        // codes such as HOME.
        return true;
    }

}
