/*
 * A LinearLayout that lets the user drag its first child inside its bounds with ViewDragHelper. On
 * release, the child slides to whichever side edge is nearer. Touches reach the helper only when
 * they land on that child or while a drag or settle is already under way, and all others go to
 * normal LinearLayout handling. The position reached on release is stored in dragLeft and dragTop,
 * and onLayout reapplies it so a later layout pass does not put the child back where LinearLayout
 * would. computeScroll advances the settle animation frame by frame.
 */
package com.zenverio.goms.appfmk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * 拖动布局，用来限制被拖动控件在父布局中的移动范围
 */

public class DragLayout extends LinearLayout {

    private ViewDragHelper dragHelper;
    /**
     * -1 means no position has been saved yet. onLayout then takes the child's laid-out position
     * instead.
     */
    private int dragLeft = -1;
    private int dragTop = -1;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 5 divides the helper's touch slop by 5, so a drag is recognised after a
        // shorter movement.
        dragHelper = ViewDragHelper.create(this, 5f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return true; // 全部都是有效的child
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // These locals shadow the fields of the same names and leave them unchanged.
                // Example: width 1080, child 200 and left padding 20 allow left values from 20 to
                // 860, so a proposed 900 becomes 860.
                int dragLeft = getPaddingLeft();
                int dragRight = getWidth() - child.getWidth() - dragLeft;
                return Math.min(Math.max(left, dragLeft), dragRight);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Same bounds vertically. Example: height 1920, child 200 and top padding 40 allow
                // 40 to 1680.
                int dragTop = getPaddingTop();
                int dragBottom = getHeight() - child.getHeight() - dragTop;
                return Math.min(Math.max(top, dragTop), dragBottom);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);

                float left = releasedChild.getLeft();
                int paddingLeft = 0;
                // Snaps on the midpoint of the horizontal range. Example: parent 1080, child 200
                // and right padding 20 give a threshold of 440, so a left of 500 settles at 860
                // and a left of 300 settles at the left padding. Top stays where it was dropped.
                if (left >= (getMeasuredWidth() - releasedChild.getMeasuredWidth()) / 2) {
                    paddingLeft = getMeasuredWidth() - releasedChild.getMeasuredWidth() - getPaddingRight();
                } else {
                    paddingLeft = getPaddingLeft();
                }

                int top = releasedChild.getTop();
                // ViewDragHelper allows settleCapturedViewAt only inside this release callback.
                // The target is saved at once so that a layout during the animation places the
                // child at its final spot, and invalidate starts the computeScroll loop.
                dragHelper.settleCapturedViewAt(paddingLeft, top);
                dragLeft = paddingLeft;
                dragTop = top;
                invalidate();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A positive range lets the helper treat movement on that axis as a drag even when
                // the child consumes clicks. The range is 0 when the child is as wide as the
                // parent.
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getMeasuredHeight() - child.getMeasuredHeight();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                super.onViewDragStateChanged(state);
                String s = "State:" + state;

            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        View view = getChildAt(0);

        // Needs at least one child, since the hit test reads its bounds. The state check keeps a
        // drag that has left the child's bounds going to the helper.
        if (isPointInView(ev.getX(), ev.getY(), view) || dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        View view = getChildAt(0);
        if (isPointInView(event.getX(), event.getY(), view) || dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            dragHelper.processTouchEvent(event);
            // Returning true keeps the rest of the gesture coming to this view.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // LinearLayout positions the child first, and the saved position then overrides it. The
        // first pass just records the default spot.
        super.onLayout(changed, l, t, r, b);
        View view = getChildAt(0);

        if (view != null) {
            if (dragLeft == -1) {
                dragLeft = view.getLeft();
            }
            if (dragTop == -1) {
                dragTop = view.getTop();
            }
            view.layout(dragLeft, dragTop, dragLeft + view.getWidth(), dragTop + view.getHeight());
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the child one step. The repeated invalidate keeps frames coming
        // until it reports the settle is done.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    /**
     * Event coordinates and the child's bounds are both relative to this layout. Edges count as
     * inside.
     */
    private boolean isPointInView(float x, float y, View view) {
        boolean xRes = (x >= view.getLeft()) && (x <= view.getRight());
        boolean yRes = (y >= view.getTop()) && (y <= view.getBottom());
        return xRes && yRes;
    }
}
