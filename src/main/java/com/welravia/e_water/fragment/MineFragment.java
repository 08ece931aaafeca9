/*
 * Shows the signed-in user's profile fetched from getUserInfo and sends taps on its rows to other
 * screens. onCreateView inflates the layout, and initView looks up the views, makes this fragment
 * their click listener and starts the first fetch. The reply fills the name, id, card, avatar,
 * balance and level views. receiveEvent runs the same fetch again on the MINE event code, and
 * onClick turns each tapped view id into an Intent.
 */
package com.welravia.e_water.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welravia.e_water.DemoApplication;
import com.welravia.e_water.R;
import com.welravia.e_water.activity.EditUserInfoActivity;
import com.welravia.e_water.activity.RecordActivity;
import com.welravia.e_water.activity.SettingActivity;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.bean.UserInfo;
import com.welravia.e_water.event.C;
import com.welravia.e_water.event.Event;
import com.welravia.e_water.service.HttpResponse;
import com.welravia.e_water.utils.SharedPreferencesUtils;
import com.welravia.e_water.utils.ToastUtil;
import com.welravia.e_water.view.MyRoundLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile page. It shows the user's name, id, card, avatar, balances and level, and opens the
 * record, edit and settings screens. It reloads itself when the MINE event arrives.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    TextView idMyEditArrow;
    LinearLayout idMyCheckArrow;
    RelativeLayout myBalanceArrow;
    TextView cardTitle;
    TextView myCard;
    RelativeLayout myIdLayout;
    ImageView idMyCheckIcon;
    TextView idMyCheckName;
    MyRoundLayout idMyHeadRound;
    ImageView editIcon;
    TextView myEditName;
    RelativeLayout myEditNameLayout;
    RoundedImageView idMyEditIcon;
    ConstraintLayout idMyEditLy;
    ImageView takeImg;
    ImageView vipImg;
    TextView myIdTitle;
    ImageView idMyHeartRateIcon;
    ImageView idMyMindIcon;
    ImageView idMyHealthyIcon;

    TextView idMyHeartRateName;
    TextView idMyMindName;
    TextView idMyHealthyName;
    LinearLayout consumptionArrow;
    LinearLayout rechargeArrow;
    ImageView helpImg;
    LinearLayout takeIncome;
    TextView userId;
    TextView vipLevelText;
    TextView money;
    TextView silverMoney;

    public MineFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // ButterKnife binds against the inflated view before initView looks up by id the views
        // this class uses.
        ButterKnife.bind(this, view);
        // initView runs before the view is returned, so every field the fetch reply writes to is
        // assigned by the time it arrives.
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void initView(View view) {
        myEditName = view.findViewById(R.id.my_edit_name);
        myCard = view.findViewById(R.id.my_card);
        money = view.findViewById(R.id.money);
        userId = view.findViewById(R.id.user_id);
        silverMoney = view.findViewById(R.id.silverMoney);
        vipLevelText = view.findViewById(R.id.vip_level_text);
        consumptionArrow = view.findViewById(R.id.consumption_arrow);
        // Each view registered here passes its taps to onClick, which switches on the view id.
        consumptionArrow.setOnClickListener(this);
        editIcon = view.findViewById(R.id.edit_icon);
        editIcon.setOnClickListener(this);
        idMyEditArrow = view.findViewById(R.id.id_my_edit_arrow);
        idMyEditArrow.setOnClickListener(this);
        rechargeArrow = view.findViewById(R.id.recharge_arrow);
        rechargeArrow.setOnClickListener(this);
        takeIncome = view.findViewById(R.id.take_income);
        takeIncome.setOnClickListener(this);
        idMyCheckArrow = view.findViewById(R.id.id_my_check_arrow);
        idMyCheckArrow.setOnClickListener(this);
        idMyEditIcon = view.findViewById(R.id.id_my_edit_icon);
        // The fetch starts last, after every view that its reply writes to has been assigned.
        getUserInfo();
    }

    /**
     * Loads the token saved in shared preferences and requests the profile. The reply arrives
     * later and writes straight into the views, so initView must already have run. refresh calls
     * this again on each MINE event.
     */
    public void getUserInfo() {
        TokenBean tokenBean = SharedPreferencesUtils.load(getContext(), TokenBean.class);
        DemoApplication.getService().getUserInfo(tokenBean.getToken()).enqueue(new Callback<HttpResponse<UserInfo>>() {
            @Override
            public void onResponse(Call<HttpResponse<UserInfo>> call, Response<HttpResponse<UserInfo>> response) {
                if (response.isSuccessful()) {
                    // Only a 2xx reply whose code is "200" fills the views; any other code shows
                    // the server's message, and a non-2xx reply changes nothing.
                    if ("200".equals(response.body().getCode())) {
                        UserInfo userInfo = response.body().getData();
                        myEditName.setText(userInfo.getNickname());
                        // The user id is converted without a null check, while the card id falls
                        // back to "--" when it is absent.
                        userId.setText(userInfo.getUserId().toString());
                        if (userInfo.getIcCardId() != null) {
                            myCard.setText(userInfo.getIcCardId().toString());
                        } else {
                            myCard.setText("--");
                        }
                        // Glide is called only while the fragment still has a context, because the
                        // reply can arrive after the fragment has been detached.
                        if (userInfo.getLogoImgUrl() != null && getContext() != null) {
                            Glide.with(getContext()).load(userInfo.getLogoImgUrl()).into(idMyEditIcon);
                        }
                        // A null money value leaves the text view showing whatever it held before,
                        // such as the value from an earlier fetch.
                        if (userInfo.getMoney() != null) {
                            money.setText(userInfo.getMoney());
                        }
                        // The silver balance is written on every successful reply, with no null
                        // check.
                        silverMoney.setText(String.valueOf(userInfo.getSilverMoney()));
                        if (userInfo.getUserLevel() != null) {
                            // A level of 3 shows as LV3; a null level leaves the previous text in
                            // place.
                            vipLevelText.setText("LV" + userInfo.getUserLevel());
                        }
                    } else {
                        ToastUtil.showText(response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<UserInfo>> call, Throwable t) {
                Log.d("--------------", "错误---------------------------");
                // Failures show only the throwable's message; the views keep their earlier values.
                ToastUtil.showText(t.getMessage());
            }
        });
    }

    @Override
    protected void receiveEvent(Event event) {
        // Only the MINE code is handled; any other code matches no case and does nothing.
        switch (event.getCode()) {
            // user info changed elsewhere, reload it
            case C.EventCode.MINE:
                refresh();
                break;
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Always true; BaseFragment decides what this flag turns on.
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void refresh() {
        // Reloading goes through the same request as the first load, so an event refresh fills the
        // same views.
        getUserInfo();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Three rows open RecordActivity with the string extra Record set to "1", "0" or "2"; the
        // receiving screen decides what each value lists.
        switch (v.getId()) {
            case R.id.consumption_arrow:
                intent = new Intent(getActivity(), RecordActivity.class);
                intent.putExtra("Record", "1");
                startActivity(intent);
                break;
            case R.id.id_my_edit_arrow:
                // The edit and settings screens open without extras.
                startActivity(new Intent(getActivity(), EditUserInfoActivity.class));
                break;
            case R.id.recharge_arrow:
                intent = new Intent(getActivity(), RecordActivity.class);
                intent.putExtra("Record", "0");
                startActivity(intent);
                break;
            case R.id.take_income:
                intent = new Intent(getActivity(), RecordActivity.class);
                intent.putExtra("Record", "2");
                startActivity(intent);
                break;
            case R.id.id_my_check_arrow:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            // Any other view id does nothing.
            default:
                break;
        }
    }
}
