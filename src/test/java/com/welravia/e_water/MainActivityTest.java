/*
 * Robolectric test of MainActivity's three tabs. It signs in, starts the activity through the
 * MainScreen rule and checks that the fragments are Home, Take and Mine in that order, with only
 * the selected one visible. It then renames the user directly on the server. Tapping a tab must
 * reload that page, while a page not yet tapped keeps the old name until something opens it.
 */
package com.welravia.e_water;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.fragment.HomeFragment;
import com.welravia.e_water.fragment.MineFragment;
import com.welravia.e_water.fragment.TakeFragment;
import com.welravia.e_water.utils.SharedPreferencesUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final MainScreen main = new MainScreen();

    @Test
    public void aTappedTabReloadsItsPageAndTheGiftOpensRefreshedTasks() throws Exception {
        TestApp.signIn();
        MainActivity activity = main.start();
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertTrue(tabs.get(0) instanceof HomeFragment);
        assertTrue(tabs.get(1) instanceof TakeFragment);
        assertTrue(tabs.get(2) instanceof MineFragment);
        assertShown(tabs, 0);

        // The task screen shows the user only once it is reloaded; a tap on its tab asks for that.
        TextView username = tabs.get(1).getView().findViewById(R.id.username_text);
        assertEquals("", username.getText().toString());
        ViewGroup titles = (ViewGroup) activity.getNavigationBar().getChildAt(1);
        // The title views are indexed like the fragments (0 Home, 1 Take, 2 Mine), so child 1
        // selects the task tab.
        titles.getChildAt(1).performClick();
        // Waits, because the user reply arrives on another thread and is applied through the main
        // looper.
        TestApp.waitFor(() -> "Tester".contentEquals(username.getText()));
        assertShown(tabs, 1);

        // Changed elsewhere: each tapped tab shows the change, and so do the tasks the gift opens.
        String token = SharedPreferencesUtils.load(TestApp.context(), TokenBean.class).getToken();
        // The rename goes straight to the server through ApiService, so the app hears no event
        // about it and only a reload can show it.
        DemoApplication.getService().editUser(token,
                TestApp.json(Collections.singletonMap("nickname", "Renamed"))).execute();
        TextView mineName = tabs.get(2).getView().findViewById(R.id.my_edit_name);
        titles.getChildAt(2).performClick();
        TestApp.waitFor(() -> "Renamed".contentEquals(mineName.getText()));
        assertShown(tabs, 2);
        TextView homeName = tabs.get(0).getView().findViewById(R.id.my_nick_name);
        titles.getChildAt(0).performClick();
        TestApp.waitFor(() -> "Renamed".contentEquals(homeName.getText()));
        assertShown(tabs, 0);
        // The task page has not been tapped since the rename, so it still shows the old name:
        // reloading happens per tap.
        assertEquals("Tester", username.getText().toString());
        // The gift image must switch to the task tab and reload it, which the wait for "Renamed"
        // and the visibility check confirm.
        tabs.get(0).getView().findViewById(R.id.gift_img).performClick();
        TestApp.waitFor(() -> "Renamed".contentEquals(username.getText()));
        assertShown(tabs, 1);
    }

    /**
     * Every tab except shown must be hidden; the message names the tab index that failed.
     */
    private static void assertShown(List<Fragment> tabs, int shown) {
        for (int i = 0; i < tabs.size(); i++) {
            assertEquals("tab " + i, i != shown, tabs.get(i).isHidden());
        }
    }
}
