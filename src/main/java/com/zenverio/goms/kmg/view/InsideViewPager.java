/*
 * ViewPager whose swiping can be switched off with setScrollEnable; while it is off, the pager
 * neither intercepts nor handles touches, and it also ignores touches when it has no children and
 * is on page 0.
 */
package com.zenverio.goms.kmg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class InsideViewPager extends ViewPager {
    private boolean scrollEnabled;

    // An empty pager on its first page never handles touches.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both conditions must hold; a pager on page 0 that has children, or an empty one on
        // another page, falls through to the scrollEnabled check.
        return getCurrentItem() == 0 && getChildCount() == 0 ? false :
                (this.scrollEnabled ? super.onInterceptTouchEvent(ev) : false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.getCurrentItem() == 0 && this.getChildCount() == 0 ? false :
                (this.scrollEnabled ?
                super.onTouchEvent(ev) : false);
    }

    public final void setScrollEnable(boolean enable) {
        this.scrollEnabled = enable;
    }

    public InsideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scrolling is on until setScrollEnable(false) is called.
        this.scrollEnabled = true;
    }
}
