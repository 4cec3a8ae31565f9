/*
 * Only the surface child's translationX changes; the actions child stays put and is uncovered as
 * the surface slides left. onInterceptTouchEvent claims a gesture once it is mainly horizontal,
 * then onTouchEvent drags the surface between minus the actions' width and 0 and snaps it on
 * release. With swipe off or fewer than two children, both handlers defer to FrameLayout.
 */
package com.zenverio.goms.appfmk.view.swip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Swipe-to-reveal row: the last child is the surface, the first child the actions behind it. A
 * left swipe slides the surface over by up to the actions' width; past half of it the row stays
 * open, otherwise it closes again.
 */
public class SwipeLayout extends FrameLayout {

    private boolean swipeEnabled = true;
    /**
     * Distance in pixels a finger may move before it counts as a drag, taken from the platform's
     * ViewConfiguration.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Surface offset at touch-down, so a drag on an open row continues from there instead of
     * jumping back to 0.
     */
    private float startTranslation;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled) {
            close();
        }
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public boolean isOpen() {
        View surface = getSurfaceView();
        return surface != null && surface.getTranslationX() != 0;
    }

    public void open() {
        View surface = getSurfaceView();
        if (surface != null) {
            // Animates over 150 ms; if the actions child has not been laid out yet, its width is 0
            // and the row does not open.
            surface.animate().translationX(-getActionsWidth()).setDuration(150).start();
        }
    }

    public void close() {
        View surface = getSurfaceView();
        if (surface != null) {
            // Cancels a running open or snap-back animation so it cannot move the surface again
            // after it is set to 0.
            surface.animate().cancel();
            surface.setTranslationX(0);
        }
    }

    private View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int getActionsWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getChildCount() < 2) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = getSurfaceView().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A drag starts only past the slop and more horizontal than vertical: dx 20, dy 5
                // with a slop of 8 starts one, while mostly vertical moves stay with the parent.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    // Stops ancestors, such as a scrolling list, from taking the rest of this
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        View surface = getSurfaceView();
        int max = getActionsWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTranslation = surface.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float t = startTranslation + ev.getX() - downX;
                // Clamped to [-max, 0]: with actions 200 px wide and a start at -200, a finger 50
                // px further left stays at -200, while 80 px right gives -120.
                surface.setTranslationX(Math.max(-max, Math.min(0, t)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // With max 200, an offset beyond 100 px opens fully; exactly 100 or less animates
                // back to 0.
                if (-surface.getTranslationX() > max / 2f) {
                    open();
                } else {
                    surface.animate().translationX(0).setDuration(150).start();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
