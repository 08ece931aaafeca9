/*
 * Drives RecordActivity's three record tabs and checks their paging against records made on the
 * test server. A first page holds ten rows here, the next page is added when the list is dragged
 * to its end, and page 1 alone comes back after a refresh. setUp signs in and keeps the mobile and
 * token used to create records. open starts the activity on one tab and hands back that tab's
 * fragment, and tearDown destroys its controller. scrollToEnd drives the real ListView with
 * synthetic touch events; refresh calls the SwipeRefreshLayout's listener directly and then runs
 * the main looper for two seconds.
 */
package com.welravia.e_water.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welravia.e_water.DemoApplication;
import com.welravia.e_water.R;
import com.welravia.e_water.TestApp;
import com.welravia.e_water.activity.RecordActivity;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The record tabs load pages of pageSize records: the next one at the list's end, page 1 on a pull. */
@RunWith(RobolectricTestRunner.class)
public class RecordPagingTest {
    /**
     * Set only by open. tearDown destroys it, so every test must call open.
     */
    private ActivityController<RecordActivity> controller;
    private String mobile;
    private String token;

    @Before
    public void setUp() throws Exception {
        // Called for its effect before signIn; its return value is unused.
        TestApp.server();
        mobile = TestApp.signIn();
        token = SharedPreferencesUtils.load(TestApp.context(), TokenBean.class).getToken();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T open(String record, Class<T> tab) {
        // The Record extra picks the tab the activity starts on: "0", "1" and "2" are used with
        // the recharge, purchase and income tabs.
        controller = Robolectric.buildActivity(RecordActivity.class, new Intent().putExtra("Record", record)).setup();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            // isInstance makes the unchecked cast hold. A missing tab fails the test with an
            // AssertionError that names the class.
            if (tab.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(tab);
    }

    /** Waits until the list shows rows rows, the first one titled first. */
    private static void assertRows(Fragment tab, int rows, String first) {
        ListView lv = tab.getView().findViewById(R.id.lv);
        // Footers are subtracted so that a loading footer is not counted as a row. The list must
        // also have laid out a child and sit at position 0, so that child 0 is the first row.
        TestApp.waitFor(() -> lv.getAdapter() != null && lv.getCount() - lv.getFooterViewsCount() == rows
                && lv.getChildCount() > 0 && lv.getFirstVisiblePosition() == 0);
        // Rows come newest first: the title names the last record made, such as the last of the
        // ten LV1 recharges or task three of three.
        assertEquals(first, ((TextView) lv.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    /** A finger drags the list up to its end and lets go. */
    private static void scrollToEnd(Fragment tab) {
        ListView lv = tab.getView().findViewById(R.id.lv);
        long t = SystemClock.uptimeMillis();
        // Every touch is at the horizontal centre; the drag starts from the vertical centre.
        float x = lv.getWidth() / 2f, y = lv.getHeight() / 2f;
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Sixty moves of 50 px, one every 50 ms, drag the finger up 3000 px over three seconds.
        for (int i = 1; i <= 60; i++) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - i * 50, 0));
        }
        // The finger then rests at the end point for a second, at t+4000, before lifting at
        // t+4100.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_MOVE, x, y - 3000, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 4100, MotionEvent.ACTION_UP, x, y - 3000, 0));
    }

    /** A pull-to-refresh: its gesture ends in the layout's listener (no animations run here). */
    private static void refresh(Fragment tab) {
        // The listener comes from SwipeRefreshLayout's private mListener field, so this depends on
        // that field name in the androidx class.
        SwipeRefreshLayout layout = tab.getView().findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        // Running two seconds of main-looper time lets work posted or delayed within that span run
        // before the caller checks.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void pull(Fragment tab) {
        refresh(tab);
        // A pull counts only if its latest toast is the refresh-success text.
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyTabPullsAgainAfterARefusedFirstLoad() {
        TestApp.signInExpired();
        open("1", PurchaseFragment.class);
        // Three toasts have shown after opening, matching the three tabs' first loads under the
        // expired sign-in.
        TestApp.waitFor(() -> ShadowToast.shownToastCount() == 3);
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            // "刷新成功", then the refusal of page 1.
            int shown = ShadowToast.shownToastCount() + 2;
            refresh(tab);
            // The count is fixed before refresh, so the wait demands exactly two new toasts from
            // each tab.
            TestApp.waitFor(() -> ShadowToast.shownToastCount() == shown);
        }
    }

    @Test
    public void rechargeRecordsShowTheNextPageAtTheEndAndPageOneOnAPull() {
        // Worked case: one LV2 recharge then ten LV1 ones make eleven records. Page 1 holds ten,
        // the list's end loads the eleventh, and a pull drops back to ten.
        TestApp.server().recharge(mobile, 2);
        for (int i = 0; i < 10; i++) {
            TestApp.server().recharge(mobile, 1);
        }
        RechargeFragment tab = open("0", RechargeFragment.class);
        assertRows(tab, 10, "充值LV1会员");
        scrollToEnd(tab);
        assertRows(tab, 11, "充值LV1会员");
        pull(tab);
        assertRows(tab, 10, "充值LV1会员");
    }

    @Test
    public void consumptionPagesAddUpUntilTheLastOne() throws Exception {
        TestApp.server().recharge(mobile, 1);
        Map<String, Object> order = new HashMap<>();
        order.put("code", "M0001");
        order.put("number", 2);
        for (int i = 0; i < 11; i++) {
            DemoApplication.getService().addOrder(token, TestApp.json(order)).execute();
        }
        PurchaseFragment tab = open("1", PurchaseFragment.class);
        assertRows(tab, 10, "富氢水");
        scrollToEnd(tab);
        assertRows(tab, 11, "富氢水");
        // The first scroll loaded page 2 with the eleventh order. This one finds nothing more: it
        // shows the bottom toast and leaves pageNum at 2.
        scrollToEnd(tab);
        TestApp.waitFor(() -> "已经到达底部了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, tab.pageNum);
        pull(tab);
        assertRows(tab, 10, "富氢水");
    }

    @Test
    public void incomePagesAddUpAndAPullShowsPageOneAlone() throws Exception {
        TestApp.server().recharge(mobile, 1);
        for (int task = 1; task <= 3; task++) {
            DemoApplication.getService().taskComplete(token, TestApp.json(Collections.singletonMap("taskNum", task))).execute();
        }
        IncomeFragment tab = open("2", IncomeFragment.class);
        assertRows(tab, 3, "完成观看视频任务三");
        // pageSize is a fragment field set between loads. The next pull already uses 2, so the
        // three income records split into pages of 2 and 1.
        tab.pageSize = 2;
        pull(tab);
        assertRows(tab, 2, "完成观看视频任务三");
        scrollToEnd(tab);
        assertRows(tab, 3, "完成观看视频任务三");
        pull(tab);
        assertRows(tab, 2, "完成观看视频任务三");
    }
}
