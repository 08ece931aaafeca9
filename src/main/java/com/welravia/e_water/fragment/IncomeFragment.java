/*
 * Shows task records fetched page by page from selectTaskRecord. initData sends the first request
 * and installs a scroll listener. When scrolling stops on the last row, getMoreData advances
 * pageNum and getInitData posts the next page. Each reply appends its rows to recordList, builds a
 * new adapter over the list and calls loadComplete to clear isLoading. The scroll listener, the
 * refresh runnable and the network callbacks all read and write last_index, total_index, total,
 * pageNum and isLoading, and all of them run on the main thread.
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
import com.welravia.e_water.adapter.UserIncomePurchaseAdapter;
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
 * Task-record list with pull-to-refresh and scroll-to-bottom paging. Each successful response
 * adds its page below the earlier pages.
 */
public class IncomeFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private SwipeRefreshLayout layout;
    private ListView mListView;
    private View loadMoreView;
    private UserIncomePurchaseAdapter userIncomePurchaseAdapter;
    /**
     * Each non-empty response adds its page; a pull-to-refresh clears it.
     */
    private List<Record> recordList = new ArrayList<>();

    /**
     * Position just past the last visible row, written by onScroll. It equals total_index when the
     * list is scrolled to its end, with the footer counted.
     */
    public int last_index;
    /**
     * Row count of the list, footer included, written by onScroll. The response handler also
     * overwrites it with the server total, so whichever wrote last decides the end-of-list checks.
     */
    public int total_index;
    // 服务器上的记录总数
    private int total;
    /**
     * Set before getMoreData and cleared only by loadComplete, so a second page request cannot
     * start while one is awaited.
     */
    public boolean isLoading = false;
    /**
     * One-based page most recently requested. getMoreData raises it before the request, and the
     * refresh resets it to 1.
     */
    public int pageNum = 1;
    public int pageSize = 10;

    public IncomeFragment() {
    }


    /**
     * Storing param1 in the argument bundle lets it survive when the system re-creates the
     * fragment.
     */
    public static Fragment newInstance(String param1) {
        IncomeFragment fragment = new IncomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_content, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because initData uses mListView, layout and loadMoreView, which
        // initView looks up from the view inflated in onCreateView.
        initView();
        initData();
    }

    private void initView() {
        View view = getView();
        mListView = view.findViewById(R.id.lv);
        // A transparent divider 30 pixels high leaves blank gaps between rows with no visible
        // line.
        mListView.setDivider(new ColorDrawable(Color.parseColor("#00000000")));
        mListView.setDividerHeight(30);
        layout = view.findViewById(R.id.swipeRefreshLayout);
        // Inflated with no parent; it only joins the list when initData adds it as a footer.
        loadMoreView = getActivity().getLayoutInflater().inflate(R.layout.load_more_layout, null);
        loadMoreView.setVisibility(View.VISIBLE);
    }

    //设置listview的滚动监听器
    private void initData() {
        //首次进入页面,请求服务器,获取数据集合,刷新UI
        getInitData(this.pageNum, this.pageSize);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Asks for the next page only when the scroll is at rest, the last visible
                // position equals the row count and no request is pending. Example:
                // firstVisibleItem 5 and visibleItemCount 6 give last_index 11, which matches 11
                // rows including the footer, so it fires.
                if (last_index == total_index && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
                    isLoading = true;
                    loadMoreView.setVisibility(View.VISIBLE);
                    getMoreData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                last_index = firstVisibleItem + visibleItemCount;
                total_index = totalItemCount;
                System.out.println("last:  " + last_index);
                System.out.println("total:  " + total_index);

            }
        });
        // Passing false keeps the footer from being selected or clicked.
        mListView.addFooterView(loadMoreView, null, false);
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The 2000 ms delay keeps the spinner up. The run then clears the rows and
                // requests page 1, and the toast and setRefreshing(false) follow as soon as the
                // request is queued, not when it returns.
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recordList.clear();
                        pageNum = 1;
                        getInitData(pageNum, pageSize);
                        if (userIncomePurchaseAdapter != null) {
                            userIncomePurchaseAdapter.notifyDataSetChanged();
                        }
                        ToastUtil.showText("刷新成功");
                        layout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    /**
     * When the pages loaded so far cover the server total, this drops the footer and shows the end
     * toast without a request. Otherwise it asks for the next page.
     */
    public void getMoreData() {
        // Example with total 25 and pageSize 10: at page 1, 10 < 25, so page 2 is requested; at
        // page 2, 20 < 25, so page 3; at page 3, 30 >= 25, so paging stops. Before any reply total
        // is 0, so this branch is taken at once. This return leaves isLoading true.
        if (pageNum * pageSize >= total) {
            //没有更多数据,加载更多布局
            mListView.removeFooterView(loadMoreView);
            ToastUtil.showText("已经到达底部了");
            return;
        }
        pageNum += 1;
        getInitData(pageNum, pageSize);
        // The request is asynchronous, so this redraws the rows already held; the new page shows
        // when onResponse installs a new adapter.
        userIncomePurchaseAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the saved token on each call and posts a JSON body holding pageNum and pageSize, for
     * example pageNum 2 and pageSize 10 for the second page.
     */
    public void getInitData(int pageNum, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        TokenBean tokenBean = SharedPreferencesUtils.load(getContext(), TokenBean.class);
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        DemoApplication.getService().selectTaskRecord(tokenBean.getToken(), body).enqueue(new Callback<HttpResponse<UserRecord>>() {

            @Override
            public void onResponse(Call<HttpResponse<UserRecord>> call, Response<HttpResponse<UserRecord>> response) {
                // Only a 2xx reply whose code is "200" changes the list. A non-2xx reply reaches
                // neither branch, so loadComplete is not called and isLoading keeps its value.
                if (response.isSuccessful()) {
                    if ("200".equals(response.body().getCode())) {
                        UserRecord data = response.body().getData();
                        total_index = data.getTotal();
                        total = data.getTotal();
                        // Each page is added after the rows already shown.
                        if (data.getList().size() > 0) {
                            recordList.addAll(data.getList());
                        }
                        // Each reply builds a new adapter over the whole accumulated list instead
                        // of notifying the old one.
                        userIncomePurchaseAdapter = new UserIncomePurchaseAdapter(recordList, getContext());
                        mListView.setAdapter(userIncomePurchaseAdapter);
                        // Clears isLoading so that the next idle scroll at the bottom can ask for
                        // another page.
                        loadComplete();
                    } else {
                        ToastUtil.showText(response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<UserRecord>> call, Throwable t) {
                Log.d("--------------", "错误---------------------------");
                // Network or parsing failures show the error text with a fixed prefix; isLoading
                // and pageNum are left as they were.
                ToastUtil.showText("加载数据失败" + t.getMessage());
            }
        });
    }


    public void loadComplete() {
        loadMoreView.setVisibility(View.GONE);
        isLoading = false;
        // Drops the footer when the last visible position matches total_index, which at this point
        // may still hold the server total written just before.
        if (last_index == total_index) {
            mListView.removeFooterView(loadMoreView);
        }
    }
}
