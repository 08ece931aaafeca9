/*
 * Checks the record screen's three tabs of recharge, purchase and income history. The test creates
 * one record of each kind: a recharge through the server helper, and an order and a task
 * completion through the app's own service using the stored token. It then opens the screen on the
 * tab named by the "Record" extra and switches tabs by tapping the bottom strip. firstRow finds
 * the tab's fragment among those attached, waits for its list to fill and reads the first row, so
 * rows are read only after the server has answered.
 */
package com.welravia.e_water.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welravia.e_water.DemoApplication;
import com.welravia.e_water.R;
import com.welravia.e_water.TestApp;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.fragment.IncomeFragment;
import com.welravia.e_water.fragment.PurchaseFragment;
import com.welravia.e_water.fragment.RechargeFragment;
import com.welravia.e_water.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    private ActivityController<RecordActivity> controller;

    @Before
    public void setUp() {
        TestApp.server();
    }

    @After
    public void tearDown() {
        // Every test must build controller, because tearDown destroys it without a null check.
        controller.destroy();
    }

    /** The first row of a tab's list as "title amount". */
    private String firstRow(Class<? extends Fragment> tab) {
        ListView list = null;
        // The fragment is matched by class among those the manager holds; if none matches, list
        // stays null.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                list = f.getView().findViewById(R.id.lv);
            }
        }
        // A final copy of list is needed because the lambda below can capture only effectively
        // final locals.
        ListView lv = list;
        // Waits for a first child that has a title view, so it is a filled row and not an empty
        // list.
        TestApp.waitFor(() -> lv.getChildCount() > 0 && lv.getChildAt(0).findViewById(R.id.title) != null);
        TextView title = lv.getChildAt(0).findViewById(R.id.title);
        TextView money = lv.getChildAt(0).findViewById(R.id.money);
        return title.getText() + " " + money.getText();
    }

    private String title() {
        return ((TextView) controller.get().findViewById(R.id.common_title)).getText().toString();
    }

    @Test
    public void opensOnTheAskedTabAndTheTitleFollowsTheTab() throws Exception {
        String mobile = TestApp.signIn();
        // This level 1 recharge becomes the row 充值LV1会员 +99 on the recharge tab.
        TestApp.server().recharge(mobile, 1);
        String token = SharedPreferencesUtils.load(TestApp.context(), TokenBean.class).getToken();
        Map<String, Object> order = new HashMap<>();
        order.put("code", "M0001");
        order.put("number", 2);
        // The calls run synchronously through execute before the screen opens; code M0001 with
        // number 2 later shows as 富氢水 -2.
        DemoApplication.getService().addOrder(token, TestApp.json(order)).execute();
        // Completing task 1 produces the income row 完成观看视频任务一 +1.
        DemoApplication.getService().taskComplete(token, TestApp.json(Collections.singletonMap("taskNum", 1))).execute();

        // The extra "1" opens on pager index 1, the purchase tab, as the assertions below show.
        controller = Robolectric.buildActivity(RecordActivity.class, new Intent().putExtra("Record", "1")).setup();
        ViewPager pager = controller.get().findViewById(R.id.vp);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("消费记录", title());
        assertEquals("富氢水 -2", firstRow(PurchaseFragment.class));

        ViewGroup tabs = controller.get().findViewById(R.id.nts_bottom);
        // Tapping child 2 of the strip moves the pager to index 2, and the title follows.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("银米收入记录", title());
        assertEquals("完成观看视频任务一 +1", firstRow(IncomeFragment.class));

        tabs.getChildAt(0).performClick();
        assertEquals("充值记录", title());
        assertEquals("充值LV1会员 +99", firstRow(RechargeFragment.class));
    }
}
