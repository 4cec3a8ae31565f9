/*
 * Holds a start and an end point, with the angle and distance between them, as polar coordinates
 * around the start. Callers compute the angle and distance, may change the distance, and then
 * applyEndPoint rebuilds the end point from these values.
 */
package com.zenverio.goms.kmg.view.gesture.motion;

import android.graphics.PointF;
import android.view.MotionEvent;

public class TwoFingerState {
    public final PointF startPoint = new PointF();
    public final PointF endPoint = new PointF();
    public float angle;
    public float distance;


    public float computeAngle() {
        angle = TouchGeometry.angleBetween( startPoint, endPoint);
        return angle;
    }

    public void applyEndPoint() {
        // Uses the angle as last set: start (0,0), angle 0 and distance 5 put the end at (5,0).
        endPoint.x = startPoint.x + (float) Math.cos(angle) * distance;
        endPoint.y = startPoint.y + (float) Math.sin(angle) * distance;
    }

    public float computeDistance() {
        distance = TouchGeometry.distanceBetween( startPoint, endPoint);
        return distance;
    }

    /**
     * 从双指触摸的事件中获取起始点与进行点坐标信息
     */
    public void setFromEvent(MotionEvent event) {
        startPoint.x = event.getX(0);
        startPoint.y = event.getY(0);
        endPoint.x = event.getX(1);
        endPoint.y = event.getY(1);
    }

    public void setEndPoint(PointF newEndPoint) {
        endPoint.x = newEndPoint.x;
        endPoint.y = newEndPoint.y;
    }

    public void setStartPoint(PointF sPoint) {
        startPoint.x = sPoint.x;
        startPoint.y = sPoint.y;
    }
}
