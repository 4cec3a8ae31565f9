/*
 * A line chart that decides on every touch event whether its parent may take over the gesture. A
 * mostly horizontal drag stays with the chart, while a mostly vertical drag lets an enclosing
 * container intercept it.
 */
package com.zenverio.goms.kmg.module.statistics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;

public class InterceptTouchLineChart extends LineChart {

    public InterceptTouchLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float lastX;
    private float lastY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A null event counts as position 0,0 with no action, which leaves the parent blocked.
        float x = event != null ? event.getX() : 0F;
        float y = event != null ? event.getY() : 0F;
        Integer action = event != null ? event.getAction() : null;

        // While moving, keep the gesture only if it is mostly horizontal; release it on ACTION_UP.
        boolean canScrollX;
        if (action != null && action == MotionEvent.ACTION_MOVE) {
            // Compares the movement since the previous event: going from (0,0) to (10,4) gives 10
            // > 4, so the parent is blocked, while going to (3,9) lets it intercept.
            canScrollX = Math.abs(x - lastX) > Math.abs(y - lastY);
        } else {
            canScrollX = action == null || action != MotionEvent.ACTION_UP;
        }
        getParent().requestDisallowInterceptTouchEvent(canScrollX);
        // The position is stored after every event, including DOWN, so the first MOVE is measured
        // from the touch-down point.
        lastX = x;
        lastY = y;
        return super.onTouchEvent(event);
    }
}
