/*
 * Shows one of three record lists (recharge, purchase, income) in a swipeable pager with a tab
 * strip, and keeps the page title in step with the current page. onCreate inflates the layout and
 * calls initView. initView reads the "Record" intent extra as the starting index, builds the pager
 * and tab strip through initNavigationTabStrip, then sets the title for that index. The same
 * index-to-title mapping appears in initView and in the page listener, so both must change
 * together.
 */
package com.welravia.e_water.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.welravia.e_water.R;
import com.welravia.e_water.adapter.FragmentAdapter;
import com.welravia.e_water.fragment.IncomeFragment;
import com.welravia.e_water.fragment.PurchaseFragment;
import com.welravia.e_water.fragment.RechargeFragment;

import java.util.ArrayList;

public class RecordActivity extends AppCompatActivity {

    private NavigationTabStrip mBottomNavigationTabStrip;
    private ViewPager viewPager;
    TextView pageTitle;
    TextView pageSave;
    ImageView ivBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        initView();
    }

    private void initView(){
        // The extra is a string parsed with Integer.valueOf, so a missing or non-numeric value
        // makes it throw; any value outside 0 to 2 leaves the title as the layout set it.
        Integer record = Integer.valueOf(getIntent().getStringExtra("Record"));
        initNavigationTabStrip(record);
        pageTitle = findViewById(R.id.common_title);
        pageSave = findViewById(R.id.common_right);
        ivBack = findViewById(R.id.common_back);
        if(record==0){
            pageTitle.setText("充值记录");
        }else if(record==1){
            pageTitle.setText("消费记录");
        }else if(record==2){
            pageTitle.setText("银米收入记录");
        }
        // The shared header's right-hand action is hidden but still takes up its space, because
        // INVISIBLE is used rather than GONE.
        pageSave.setVisibility(View.INVISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initNavigationTabStrip(Integer record){
        //底部导航标签
        ArrayList<Fragment> list = new ArrayList<Fragment>();
        // Fragment order fixes the tab indices (0 recharge, 1 purchase, 2 income), which must
        // match the titles chosen from record and position.
        list.add(RechargeFragment.newInstance("02"));
        list.add(PurchaseFragment.newInstance("03"));
        list.add(IncomeFragment.newInstance("03"));
        viewPager = findViewById(R.id.vp);
        mBottomNavigationTabStrip = findViewById(R.id.nts_bottom);

        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(),list));
        // With three pages, a limit of 2 keeps every fragment alive whichever page is shown, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        //NavigationTabStrip的Page监听必须是ViewPager的Page监听
        mBottomNavigationTabStrip.setViewPager(viewPager,record);
        mBottomNavigationTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position==0){
                    pageTitle.setText("充值记录");
                }else if(position==1){
                    pageTitle.setText("消费记录");
                }else if(position==2){
                    pageTitle.setText("银米收入记录");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
