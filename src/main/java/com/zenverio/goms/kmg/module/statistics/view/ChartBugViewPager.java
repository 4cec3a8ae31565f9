package com.zenverio.goms.kmg.module.statistics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for pages that hold charts. A chart that takes over a touch sequence can leave the
 * pager with a pointer index it no longer knows, which makes ViewPager throw
 * IllegalArgumentException ("pointerIndex out of range"); such events are dropped here.
 */
public class ChartBugViewPager extends ViewPager {

    public ChartBugViewPager(Context context) {
        super(context);
    }

    public ChartBugViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
