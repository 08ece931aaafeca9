/*
 * Fetches the user's task list when the view is created, and on a TAKE event fetches the user's
 * profile and reloads that list. onCreateView binds the views and then calls initData, whose
 * request reply installs a new TakeAdapter. getUserInfo stores its reply in the userInfo field and
 * shows the nickname and "LV" level. Only after that does it call selectLevelList, which reads
 * that field to pick the reward text for the level. Each request carries the token loaded from
 * shared preferences and is only enqueued, so the profile and task replies arrive later in no
 * fixed order.
 */
package com.welravia.e_water.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welravia.e_water.DemoApplication;
import com.welravia.e_water.R;
import com.welravia.e_water.adapter.TakeAdapter;
import com.welravia.e_water.bean.Level;
import com.welravia.e_water.bean.Take;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.bean.UserInfo;
import com.welravia.e_water.event.C;
import com.welravia.e_water.event.Event;
import com.welravia.e_water.service.HttpResponse;
import com.welravia.e_water.utils.ACache;
import com.welravia.e_water.utils.SharedPreferencesUtils;
import com.welravia.e_water.utils.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TakeFragment extends BaseFragment {

    /**
     * Bundle keys for the two strings newInstance stores and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.take_list)
    ListView takeListView;
    /**
     * Replaced by each successful task-list reply and handed to a new TakeAdapter.
     */
    private List<Take> takeArrayList;
    private String mParam1;
    private String mParam2;
    /**
     * Set only by getUserInfo's reply and read by selectLevelList, which getUserInfo calls
     * afterwards.
     */
    private UserInfo userInfo;
    TakeAdapter takeAdapter;
    @BindView(R.id.username_text)
    TextView usernameText;
    @BindView(R.id.vip_img)
    ImageView vipImg;
    @BindView(R.id.vip_level_text)
    TextView vipLevelText;
    @BindView(R.id.vip_level_describe)
    TextView vipLevelDescribe;
    @BindView(R.id.vip_layout)
    LinearLayout vipLayout;
    @BindView(R.id.id_my_edit_icon)
    RoundedImageView idMyEditIcon;
    private ACache ac;
    boolean isVIP;
    private SwipeRefreshLayout layout;


    /**
     * The framework recreates fragments through a no-argument constructor, so values are passed
     * through newInstance's arguments instead.
     */
    public TakeFragment() {
        // Required empty public constructor
    }

    public static TakeFragment newInstance(String param1, String param2) {
        TakeFragment fragment = new TakeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_take, container, false);
        // ButterKnife fills the @BindView fields from this view before initData uses takeListView.
        ButterKnife.bind(this, view);
        takeListView = view.findViewById(R.id.take_list);
        usernameText = view.findViewById(R.id.username_text);
        vipLevelText = view.findViewById(R.id.vip_level_text);
        vipLevelDescribe = view.findViewById(R.id.vip_level_describe);
        idMyEditIcon = view.findViewById(R.id.id_my_edit_icon);

        ac = ACache.get(getContext());

        // The task list is requested as soon as the view is built; profile and level are requested
        // only when an event arrives.
        initData();


        return view;
    }


    private void initData() {

        selectTaskList();


    }
    //查询任务列表
    public void selectTaskList(){
        TokenBean tokenBean = SharedPreferencesUtils.load(getContext(),TokenBean.class);
        // Each successful reply replaces the adapter as a whole rather than adding to the current
        // list.
        DemoApplication.getService().selectTaskList(tokenBean.getToken()).enqueue(new Callback<HttpResponse<List<Take>>>() {
            @Override
            public void onResponse(Call<HttpResponse<List<Take>>> call, Response<HttpResponse<List<Take>>> response) {
                // A screen already left has no context to build the list with.
                if(response.isSuccessful() && getContext() != null){
                    // The code is compared as the string "200"; any other code shows the server's
                    // message instead.
                    if("200".equals(response.body().getCode())){
                        takeArrayList = response.body().getData();
                        takeAdapter = new TakeAdapter(takeArrayList, getContext());
                        takeListView.setAdapter(takeAdapter);

                        // A transparent 30 px divider is set after the adapter, leaving gaps
                        // between tasks.
                        takeListView.setDivider(new ColorDrawable(Color.parseColor("#00000000")));
                        takeListView.setDividerHeight(30);

                    }else {
                        ToastUtil.showText(response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<List<Take>>> call, Throwable t) {

                ToastUtil.showText(t.getMessage());
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    //select vip msg
    public void selectLevelList() {
        // Relies on userInfo from getUserInfo, which calls this only after storing a non-null user
        // with a non-null level.
        TokenBean tokenBean = SharedPreferencesUtils.load(getContext(),TokenBean.class);
        DemoApplication.getService().selectLeveList(tokenBean.getToken())
                .enqueue(new Callback<HttpResponse<List<Level>>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<List<Level>>> call, Response<HttpResponse<List<Level>>> response) {
                        if (response.isSuccessful()) {
                            if ("200".equals(response.body().getCode())) {
                                List<Level> levelList = response.body().getData();
                                // A null level leaves the description text unchanged.
                                if(userInfo.getUserLevel()!=null){

                                    // Level n reads levelList entry n - 1, so level 2 shows the
                                    // reward money of the second entry; the list must hold at
                                    // least n entries in level order. Any other level, such as 0
                                    // or 4, shows the no-reward text.
                                    switch (userInfo.getUserLevel()){
                                        case 1:
                                            vipLevelDescribe.setText("LV1会员权益：做任务即可获得" + levelList.get(0).getRewardMoney() + "银米.");
                                        break;
                                        case 2:
                                            vipLevelDescribe.setText("LV2会员权益：做任务即可获得" + levelList.get(1).getRewardMoney() + "银米.");
                                        break;
                                        case 3:
                                            vipLevelDescribe.setText("LV3会员权益：做任务即可获得" + levelList.get(2).getRewardMoney() + "银米.");
                                        break;
                                        default:
                                            vipLevelDescribe.setText("不可做任务得银米");
                                    }
                                }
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

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // TAKE starts the profile request and a fresh task-list request together; other codes
            // reach default, which does nothing.
            case C.EventCode.TAKE:
                    getUserInfo();
                    initData();
            default:
              break;

        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    public void getUserInfo(){

        TokenBean tokenBean = SharedPreferencesUtils.load(getContext(),TokenBean.class);
        DemoApplication.getService().getUserInfo(tokenBean.getToken())
                .enqueue(new Callback<HttpResponse<UserInfo>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<UserInfo>> call, Response<HttpResponse<UserInfo>> response) {
                        // Replies arriving after the fragment has lost its context are dropped.
                        if(response.isSuccessful() && getContext() != null){
                            if("200".equals(response.body().getCode())){
                                userInfo = response.body().getData();
                                // A null data object leaves the header unchanged.
                                if(userInfo!=null) {
                                    usernameText.setText(userInfo.getNickname());
                                    if(userInfo.getUserLevel()!=null){
                                        // Level 3, for example, shows "LV3". The level request is
                                        // chained here so that userInfo is already set when its
                                        // reply reads it.
                                        vipLevelText.setText("LV"+ userInfo.getUserLevel());
                                        selectLevelList();
                                    }
                                }
                            }else {
                                // Any code other than "200" shows the server's message, and the
                                // header is not updated.
                                ToastUtil.showText(response.body().getMessage());
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<HttpResponse<UserInfo>> call, Throwable t) {
                        ToastUtil.showText(t.getMessage());
                    }
                });
    }

}
