/*
 * Stand-in for the EasyNavigation library's bottom navigation bar (not served by any registry).
 * The fragments fill the space above one row of titles; all of them are added once by build(), and
 * the selected one is shown while the others are hidden. A tapped title or selectTab selects a tab;
 * the selected title is highlighted. A tapped title is also told to the OnTabClickListener.
 */
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private static final int NORMAL_COLOR = 0xFF757575;
    private final FrameLayout content;
    private final LinearLayout tabs;
    private String[] titles = new String[0];
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabClickListener onTabClickListener;

    /** Told of each title the user taps, after its tab is selected. */
    public interface OnTabClickListener {
        void onTabClickEvent(View view, int position);
    }

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabs = new LinearLayout(context);
        tabs.setBackgroundColor(Color.WHITE);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EasyNavigationBar titleItems(String[] titles) {
        this.titles = titles;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    /** Adds the titles and the fragments, and shows the first tab. */
    public void build() {
        tabs.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            transaction.add(content.getId(), fragments.get(i));
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position, true);
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClickEvent(v, position);
                    }
                }
            });
            tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        transaction.commit();
        selectTab(0, false);
    }

    /** Shows the fragment at position and hides the others; this stand-in draws no animation. */
    public void selectTab(int position, boolean showAnim) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        transaction.commit();
    }
}
