package com.welravia.e_water;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welravia.e_water.fragment.HomeFragment;
import com.welravia.e_water.fragment.MineFragment;
import com.welravia.e_water.fragment.TakeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final MainScreen main = new MainScreen();

    @Test
    public void bottomBarSwitchesTabsAndTheGiftOpensRefreshedTasks() throws Exception {
        TestApp.signIn();
        MainActivity activity = main.start();
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertTrue(tabs.get(0) instanceof HomeFragment);
        assertTrue(tabs.get(1) instanceof TakeFragment);
        assertTrue(tabs.get(2) instanceof MineFragment);
        assertShown(tabs, 0);

        ViewGroup titles = (ViewGroup) activity.getNavigationBar().getChildAt(1);
        titles.getChildAt(2).performClick();
        TestApp.waitFor(() -> !tabs.get(2).isHidden());
        assertShown(tabs, 2);
        titles.getChildAt(0).performClick();
        TestApp.waitFor(() -> !tabs.get(0).isHidden());
        assertShown(tabs, 0);

        // The task screen shows the user only once it is refreshed; the gift asks for that.
        TextView username = tabs.get(1).getView().findViewById(R.id.username_text);
        assertEquals("", username.getText().toString());
        tabs.get(0).getView().findViewById(R.id.gift_img).performClick();
        TestApp.waitFor(() -> "Tester".contentEquals(username.getText()));
        assertShown(tabs, 1);
    }

    private static void assertShown(List<Fragment> tabs, int shown) {
        for (int i = 0; i < tabs.size(); i++) {
            assertEquals("tab " + i, i != shown, tabs.get(i).isHidden());
        }
    }
}
