/*
 * Stand-in for the NavigationTabStrip library's tab strip: one row of title tabs bound to a
 * ViewPager. The titles come from the layout's android:entries (a string array), or else from the
 * pager adapter's page titles. A tapped title selects its page; the selected title is highlighted;
 * the listener set with setOnPageChangeListener hears the pager's page changes.
 */
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class NavigationTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {
    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private static final int NORMAL_COLOR = 0xFF757575;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] titles = a.getTextArray(0);
        a.recycle();
        if (titles != null) {
            setTitles(titles);
        }
    }

    private void setTitles(CharSequence[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            final int index = i;
            tab.setOnClickListener(v -> {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** Binds the strip to the pager and shows page index. */
    public void setViewPager(ViewPager viewPager, int index) {
        this.viewPager = viewPager;
        if (getChildCount() == 0 && viewPager.getAdapter() != null) {
            CharSequence[] titles = new CharSequence[viewPager.getAdapter().getCount()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = viewPager.getAdapter().getPageTitle(i);
            }
            setTitles(titles);
        }
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(index);
        select(index);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    /**
     * The selected title is marked only by colour and bold type; the library draws a strip under
     * the selected title that slides as the pager scrolls.
     */
    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == index ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
