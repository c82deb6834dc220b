/*
 * Widens the tabs of a TabLayout so that together they span the display width. Before every
 * measure pass, each tab view in the first child strip gets a minimum width equal to the screen
 * width divided by the tab count.
 */
package com.misarel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public class CustomTabLayout extends TabLayout {


    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup mTabStrip = (ViewGroup) this.getChildAt(0);
        int tabs = mTabStrip.getChildCount();
        if (tabs != 0) {
            // Example: 1080 px and 3 tabs give each tab at least 360 px. With zero tabs, the
            // division is skipped.
            int dw = getContext().getResources().getDisplayMetrics().widthPixels /
                    tabs;
            for (int j = 0; j < tabs; j++) {
                mTabStrip.getChildAt(j).setMinimumWidth(dw);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
