/*
 * Hosts three tab fragments under a bottom navigation bar and turns each tab tap into an EventBus
 * event, so the tapped page can reload. The tapped position indexes the fragment list and
 * TAB_EVENTS alike, so titles, fragments and event codes must keep the same order and the same
 * count.
 */
package com.welravia.e_water;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.next.easynavigation.view.EasyNavigationBar;
import com.welravia.e_water.event.C;
import com.welravia.e_water.event.Event;
import com.welravia.e_water.fragment.HomeFragment;
import com.welravia.e_water.fragment.MineFragment;
import com.welravia.e_water.fragment.TakeFragment;
import com.welravia.e_water.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部导航栏切换首页、任务、我的，点击的页面刷新
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Index i is the code for tab i: tapping the first tab posts C.EventCode.HOME and the third
     * posts C.EventCode.MINE; a fourth tab with no entry here would throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] TAB_EVENTS = {C.EventCode.HOME, C.EventCode.TAKE, C.EventCode.MINE};
    private EasyNavigationBar navigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navigationBar = findViewById(R.id.navigationBar);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new TakeFragment());
        fragments.add(new MineFragment());
        // build must come last in the chain, after titles, fragments and the listener are set.
        navigationBar.titleItems(new String[]{"首页", "任务", "我的"})
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public void onTabClickEvent(View view, int position) {
                        //点击的页面刷新
                        EventBusUtil.sendEvent(new Event<Integer>(TAB_EVENTS[position]));
                    }
                })
                .build();
    }

    /**
     * Returns the bar bound in onCreate; it is null before onCreate has run.
     */
    public EasyNavigationBar getNavigationBar() {
        return navigationBar;
    }
}
