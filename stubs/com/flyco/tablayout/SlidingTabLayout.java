package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.astuetz.PagerSlidingTabStrip;

/**
 * Stand-in for a tab layout library (not served): the served PagerSlidingTabStrip does the work,
 * setViewPager included.
 */
public class SlidingTabLayout extends PagerSlidingTabStrip {
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
