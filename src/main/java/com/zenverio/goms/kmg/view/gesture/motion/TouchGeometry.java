/*
 * Computes angles, distances and midpoints between two points, or between the first two pointers
 * of a MotionEvent.
 */
package com.zenverio.goms.kmg.view.gesture.motion;

import android.graphics.PointF;
import android.view.MotionEvent;

public class TouchGeometry {

    /**
     * 计算由两点确定的直线角度
     */
    public static float computeAngle(float x1, float y1, float x2, float y2) {
        // Returns radians in −π..π, measured from the first point toward the second; (0,0) to
        // (0,1) gives π/2.
        return (float) Math.atan2(y2 - y1, x2 - x1);
    }

    public static float angleBetween(PointF pA, PointF pB) {
        return computeAngle(pA.x, pA.y, pB.x, pB.y);
    }

    public static float distanceBetween(PointF pA, PointF pB) {
        float dx = pA.x - pB.x;
        float dy = pA.y - pB.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 计算双指触摸的距离
     */
    public static float pointerDistance(MotionEvent event) {
        // Reads pointer indices 0 and 1, so the event must carry at least two pointers.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public static void midpointInto(float x1, float y1, float x2, float y2, PointF outPoint) {
        // Writes into the caller's point, so no new object is made.
        outPoint.x = (x1 + x2) / 2f;
        outPoint.y = (y1 + y2) / 2f;
    }

    public static void pointerMidpoint(MotionEvent event, PointF outPoint) {
        midpointInto(event.getX(0), event.getY(0), event.getX(1), event.getY(1), outPoint);
    }
}
