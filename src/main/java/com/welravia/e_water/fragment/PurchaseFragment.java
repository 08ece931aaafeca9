/*
 * Lists records of one type, passed in as the fragment argument and fetched page by page from
 * allRecord. initData sends the first request and installs a scroll listener that calls
 * getMoreData when scrolling stops on the last row. getInitData posts the page; its reply appends
 * the rows to recordList, builds a new adapter and clears isLoading through loadComplete.
 * Pull-to-refresh clears the list and starts again at page 1 after a 2000 ms delay. The scroll
 * listener, the refresh runnable and the network callbacks share the paging fields.
 */
package com.welravia.e_water.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.welravia.e_water.DemoApplication;
import com.welravia.e_water.R;
import com.welravia.e_water.adapter.UserRecordPurchaseAdapter;
import com.welravia.e_water.bean.Record;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.bean.UserRecord;
import com.welravia.e_water.service.HttpResponse;
import com.welravia.e_water.utils.SharedPreferencesUtils;
import com.welravia.e_water.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Paged record list filtered by the type passed to newInstance. Pages accumulate here, as in
 * IncomeFragment.
 */
public class PurchaseFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    /**
     * Record type read from the argument bundle; it stays null when no arguments were set, and it
     * goes out with every page request.
     */
    private String type;
    private SwipeRefreshLayout layout;
    private ListView mListView;
    private View loadMoreView;
    private UserRecordPurchaseAdapter userRecordPurchaseAdapter;
    private List<Record> recordList = new ArrayList<>();


    /**
     * Position just past the last visible row, written by onScroll and compared with total_index
     * to detect the list's end.
     */
    public int last_index;
    /**
     * Row count from onScroll, footer included; onResponse overwrites it with the server total.
     */
    public int total_index;
    // 服务器上的记录总数
    private int total;
    /**
     * Guards against overlapping requests: set before getMoreData and cleared only in
     * loadComplete.
     */
    public boolean isLoading = false;
    public int pageNum = 1;
    public int pageSize = 10;


    public PurchaseFragment() {
    }



    /**
     * Creating the fragment through this method keeps the type in the argument bundle, so it
     * survives re-creation.
     */
    public static Fragment newInstance(String param1) {
        PurchaseFragment fragment = new PurchaseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check matters because a fragment made with the bare constructor has no argument
        // bundle.
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_content, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so getView inside initView returns the
        // inflated layout.
        initView();
        initData();
    }

    private void initView() {
        View view = getView();
        mListView = view.findViewById(R.id.lv);
        mListView.setDivider(new ColorDrawable(Color.parseColor("#00000000")));
        mListView.setDividerHeight(30);
        layout = view.findViewById(R.id.swipeRefreshLayout);
        // Inflated without a parent; initData attaches it as a list footer that cannot be
        // selected.
        loadMoreView = getActivity().getLayoutInflater().inflate(R.layout.load_more_layout, null);
        loadMoreView.setVisibility(View.VISIBLE);
    }

    //设置listview的滚动监听器
    private void initData() {
        //首次进入页面,请求服务器,获取数据集合,刷新UI
        getInitData(this.pageNum,this.pageSize);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when the scroll rests with the last row visible and no request pending.
                // Example: firstVisibleItem 8 and visibleItemCount 5 give last_index 13, which
                // matches 13 rows including the footer.
                if(last_index == total_index && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&!isLoading){
                    isLoading = true;
                    loadMoreView.setVisibility(View.VISIBLE);
                    getMoreData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                last_index = firstVisibleItem + visibleItemCount;
                total_index = totalItemCount;
                System.out.println("last:  "+last_index);
                System.out.println("total:  "+total_index);

            }
        });
        mListView.addFooterView(loadMoreView,null,false);
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 2000 ms the rows are cleared and page 1 is requested; the toast and the
                // end of the spinner follow at once, not after the reply.
                layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recordList.clear();
                            pageNum = 1;
                            getInitData(pageNum,pageSize);
                            if (userRecordPurchaseAdapter != null) {
                                userRecordPurchaseAdapter.notifyDataSetChanged();
                            }
                            ToastUtil.showText("刷新成功");
                            layout.setRefreshing(false);
                        }
                    }, 2000);
            }
        });
    }
    /**
     * When the pages loaded so far cover the server total, only the footer is removed and the end
     * toast shown. Otherwise the page number advances and a request is made.
     */
    public void getMoreData(){
        // Example with total 12 and pageSize 10: at page 1, 10 < 12, so page 2 is requested; at
        // page 2, 20 >= 12, so paging ends. This return leaves isLoading true, so later idle
        // scrolls do not call again.
        if(pageNum * pageSize >= total){
            //没有更多数据,加载更多布局
            mListView.removeFooterView(loadMoreView);
            ToastUtil.showText("已经到达底部了");
            return;
        }
        pageNum+=1;
        getInitData(pageNum,pageSize);
        // Runs before the reply; onResponse later installs a new adapter that includes the
        // appended page.
        userRecordPurchaseAdapter.notifyDataSetChanged();
    }

    /**
     * Sends type, pageNum and pageSize as JSON together with the saved token; the key order in the
     * body follows HashMap iteration, not insertion order.
     */
    public void getInitData(int pageNum,int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", this.type);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        String json = new Gson().toJson(map);
        System.out.println(json);
        TokenBean tokenBean = SharedPreferencesUtils.load(getContext(), TokenBean.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        DemoApplication.getService().allRecord(tokenBean.getToken(), body).enqueue(new Callback<HttpResponse<UserRecord>>() {

            @Override
            public void onResponse(Call<HttpResponse<UserRecord>> call, Response<HttpResponse<UserRecord>> response) {
                if (response.isSuccessful()) {
                    // Reacts only to a 2xx reply whose code is "200"; other codes show the
                    // server's message, and a non-2xx reply leaves isLoading set.
                    if ("200".equals(response.body().getCode())) {
                        UserRecord data = response.body().getData();
                        total_index = data.getTotal();
                        total = data.getTotal();
                        // An empty page adds no rows but still rebuilds the adapter and ends
                        // loading.
                        if (data.getList().size()>0){
                            for (Record record : data.getList()) {
                                recordList.add(record);
                            }
                        }
                        // A new adapter over the whole accumulated list replaces the old one on
                        // every reply.
                        userRecordPurchaseAdapter = new UserRecordPurchaseAdapter(recordList, getContext());
                        mListView.setAdapter(userRecordPurchaseAdapter);
                        loadComplete();
                    } else {
                        ToastUtil.showText(response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<UserRecord>> call, Throwable t) {
                Log.d("--------------", "错误---------------------------");
                // Only the failure message is shown; isLoading and pageNum stay as they were.
                ToastUtil.showText(t.getMessage());
            }
        });
    }
    /**
     * Hides the footer and allows the next page request. Unlike IncomeFragment, this never removes
     * the footer; only the end branch of getMoreData does that.
     */
    public void loadComplete(){
        loadMoreView.setVisibility(View.GONE);
        isLoading = false;
    }
}
