package com.zenverio.goms.kmg.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager for the process nodes: swiping can be switched off, the page can be set without
 * notifying, and a page change is reported as record (moved forward) or delete (moved back).
 */
public class CustomerViewPager extends ViewPager {

    private boolean scrollEnable = true;
    private boolean silent;
    private int lastPosition;
    private PageChangeListener pageChangeListener;
    private OnMyLongClickListener longClickListener;
    private final GestureDetector gestureDetector;

    public CustomerViewPager(Context context) {
        this(context, null);
    }

    public CustomerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick();
                }
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int previous = lastPosition;
                lastPosition = position;
                if (silent || pageChangeListener == null || previous == position) {
                    return;
                }
                if (position > previous) {
                    pageChangeListener.onPageSelected(position);
                    pageChangeListener.onPageRecord(position);
                } else {
                    pageChangeListener.onPageDeselected(position);
                    pageChangeListener.onPageDelete(position);
                }
            }
        });
    }

    public void setScrollEnable(boolean enable) {
        this.scrollEnable = enable;
    }

    public boolean isScrollEnable() {
        return scrollEnable;
    }

    /**
     * Moves to the page without animation and without calling the page change listener.
     */
    public void setCurrentItemWithoutListener(int item) {
        silent = true;
        try {
            setCurrentItem(item, false);
        } finally {
            silent = false;
        }
        lastPosition = getCurrentItem();
    }

    public void setOnMyPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /** Called when the pager is long-pressed, whether or not swiping is enabled. */
    public void setOnMyLongClickListener(OnMyLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnable && super.onTouchEvent(ev);
    }

    public interface OnMyLongClickListener {

        void onLongClick();
    }

    /**
     * Page changes made by the user. A move to a later page is both "selected" and "record", a
     * move back both "deselected" and "delete"; callers implement the pair they need.
     */
    public interface PageChangeListener {

        default void onPageSelected(int position) {
        }

        default void onPageDeselected(int position) {
        }

        default void onPageRecord(int currPosition) {
        }

        default void onPageDelete(int currPosition) {
        }
    }
}
