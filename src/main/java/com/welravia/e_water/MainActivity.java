package com.welravia.e_water;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.next.easynavigation.view.EasyNavigationBar;
import com.welravia.e_water.fragment.HomeFragment;
import com.welravia.e_water.fragment.MineFragment;
import com.welravia.e_water.fragment.TakeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部导航栏切换首页、任务、我的
 */
public class MainActivity extends AppCompatActivity {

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
        navigationBar.titleItems(new String[]{"首页", "任务", "我的"})
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .build();
    }

    public EasyNavigationBar getNavigationBar() {
        return navigationBar;
    }
}
