/*
 * Pages through the server's records of one type and shows them in a list with a loading footer.
 * Once the view exists, initView looks up the list, the refresh layout and the footer. initData
 * must come after it because it uses all three: it requests page 1 and wires the scroll and
 * refresh listeners. Each request posts the type, page number and page size as JSON along with the
 * stored token. A successful reply appends its rows to the shared recordList, rebuilds the adapter
 * and calls loadComplete, while isLoading keeps a second scroll-triggered request from starting
 * during a pending one.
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

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.welravia.e_water.DemoApplication;
import com.welravia.e_water.R;
import com.welravia.e_water.adapter.UserRecordAdapter;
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
 * Shows the pages of records loaded so far for the type given to newInstance. It loads more when
 * the list is scrolled to the end and reloads on a pull-to-refresh.
 */
public class RechargeFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the type that onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private String type;
    private ListView mListView;
    private UserRecordAdapter userRecordAdapter;
    private List<Record> recordList = new ArrayList<>();
    /**
     * Set by the scroll listener before it asks for more and cleared only in loadComplete, so at
     * most one scroll-triggered request is pending at a time.
     */
    public boolean isLoading = false;
    /**
     * One past the last visible position, as reported by onScroll; compared with total_index to
     * tell when the list is scrolled to its end.
     */
    public int last_index;
    /**
     * Item count from onScroll, footer included, until a reply overwrites it with the server
     * total.
     */
    public int total_index;
    // 服务器上的记录总数
    private int total;
    /**
     * The 1-based page last requested; getMoreData advances it and a refresh resets it to 1.
     */
    public int pageNum = 1;
    //每页查询数量
    public int pageSize = 10;
    /**
     * Footer row shown while a page loads; it is hidden after each reply and removed once the end
     * is reached, and nothing here adds it back.
     */
    private View loadMoreView;

    private SwipeRefreshLayout layout; //下拉刷新布局

    //使用一个param1参数创建信息展示fragment
    public static Fragment newInstance(String param1) {
        RechargeFragment fragment = new RechargeFragment();
        //设置参数
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
           type = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

       // The layout is inflated without being attached; the fragment manager attaches the returned
       // view.
       return inflater.inflate(R.layout.fragment_content,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The view from onCreateView already exists at this point, which initView relies on when
        // it calls getView().
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        View view = getView();
        mListView = view.findViewById(R.id.lv);
        // A fully transparent divider 30 px tall leaves empty space between rows instead of a
        // line.
        mListView.setDivider(new ColorDrawable(Color.parseColor("#00000000")));
        mListView.setDividerHeight(30);
        layout = view.findViewById(R.id.swipeRefreshLayout);

        // Inflated with no parent; the list supplies its layout parameters once it is added as a
        // footer.
        loadMoreView = getActivity().getLayoutInflater().inflate(R.layout.load_more_layout,null);
        loadMoreView.setVisibility(View.VISIBLE);


    }

    private void initData() {

        // The request is only enqueued here, so the listener and footer below are in place before
        // its reply sets the adapter.
        getInitData(pageNum,pageSize);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // True when the end of the list is visible, e.g. firstVisibleItem 5 with 6 visible
                // out of 11 items gives 11 == 11; loading then waits until scrolling has stopped.
                if(last_index == total_index){
                    if(scrollState == SCROLL_STATE_IDLE){
                        if(!isLoading){
                            isLoading = true;
                            loadMoreView.setVisibility(View.VISIBLE);
                            getMoreData();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, firstVisibleItem 3 with 6 visible gives 9, one past the last
                // visible position 8.
                last_index = firstVisibleItem + visibleItemCount;
                total_index = totalItemCount;
                System.out.println("last:  "+last_index);
                System.out.println("total:  "+total_index);
            }
        });
        // The footer is added as a non-selectable row with no data object.
        mListView.addFooterView(loadMoreView, null, false);


        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs after a 2000 ms delay and requests page 1 again.
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Rows are dropped and the page reset before page 1 is requested, so the
                        // reply rebuilds the list from the top instead of appending to the old
                        // rows.
                        recordList.clear();
                        pageNum = 1;
                        getInitData(pageNum,pageSize);
                        if (userRecordAdapter != null) {
                            // This runs before the reply arrives, so the list shows empty until
                            // page 1 comes back.
                            userRecordAdapter.notifyDataSetChanged();
                        }
                        ToastUtil.showText("刷新成功");
                        // The spinner stops as soon as the request is sent, not when its reply
                        // arrives.
                        layout.setRefreshing(false);

                    }
                }, 2000);


            }
        });


    }

    /**
     * When the pages loaded so far cover the server total this removes the footer and sends no
     * request. Otherwise it moves on by exactly one page.
     */
    public void getMoreData() {
        // total is the server count from the last reply. With pageSize 10 and total 25, pages 2
        // and 3 are requested, and at page 3 the check 30 >= 25 ends loading; before any reply
        // total is 0, so the check is already true. isLoading is not cleared on this branch, so
        // the scroll listener starts no further loads.
        if(pageNum * pageSize >= total) {
            mListView.removeFooterView(loadMoreView);
            ToastUtil.showText("已经到达底部了");

        }else{
            ++pageNum;
            getInitData(pageNum,pageSize);

            // The new page has only been requested at this point; its rows appear when the reply
            // sets a fresh adapter.
            userRecordAdapter.notifyDataSetChanged();
        }
    }

    //取出数据，pageNum为页码，pageSize为每页个数
    public void getInitData(int pageNum, int pageSize) {
        // Gson serialises this map into one JSON object with the three fields, which becomes the
        // request body.
        Map<String, Object> params = new HashMap<>();

        params.put("type",type);
        params.put("pageNum",pageNum);
        params.put("pageSize",pageSize);

        String strEntity = new Gson().toJson(params);
        // The token saved in shared preferences is passed as the first argument of the service
        // call.
        TokenBean tokenBean = SharedPreferencesUtils.load(getContext(),TokenBean.class);

        //传入json数据
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), strEntity);
        DemoApplication.getService().allRecord(tokenBean.getToken(),requestBody).enqueue(new Callback<HttpResponse<UserRecord>>() {
            @Override
            public void onResponse(Call<HttpResponse<UserRecord>> call, Response<HttpResponse<UserRecord>> response) {
                // Unsuccessful HTTP responses are ignored without a message; otherwise the body's
                // code, compared as a string, decides the outcome.
                if(response.isSuccessful()){
                    if("200".equals(response.body().getCode())){
                        UserRecord userRecord = response.body().getData();

                        // Both are set to the server total, so loadComplete compares the scroll
                        // position with this value.
                        total_index = userRecord.getTotal();
                        total = userRecord.getTotal();
                        // A non-empty page is added after the rows already shown. An empty page
                        // adds nothing.
                        if(userRecord.getList().size()>0){
                            recordList.addAll(userRecord.getList());
                        }
                        // Each response builds and sets a new adapter over the whole recordList.
                        userRecordAdapter = new UserRecordAdapter(recordList, getContext());
                        mListView.setAdapter(userRecordAdapter);

                        loadComplete();
                    }else{
                        // Any other code shows the server's message; loadComplete is not called,
                        // so isLoading stays set.
                        ToastUtil.showText(response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<UserRecord>> call, Throwable t) {
                // Failures only log and show the exception text; isLoading stays set here too.
                Log.d("--------------","错误---------------------------");
                ToastUtil.showText(t.getMessage());
            }
        });

    }

    /**
     * Ends a load: hides the footer and allows the next scroll-triggered load. It also drops the
     * footer when the last reported visible position equals the server total, e.g. 8 with a total
     * of 8.
     */
    public void loadComplete() {
        loadMoreView.setVisibility(View.GONE);
        isLoading = false;

        if(last_index == total_index) {
            mListView.removeFooterView(loadMoreView);

       }
    }
}
