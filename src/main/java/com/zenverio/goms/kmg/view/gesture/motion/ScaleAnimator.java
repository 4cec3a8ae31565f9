/*
 * Animates a zoom over 200 ms. On the first advance it reads the image position and scale and
 * works out the final scale and the offset to reach; later calls interpolate both linearly and end
 * with exact values and onComplete. When zooming in, the image position moves away from the focus
 * point by the zoom factor; otherwise it moves toward the state's center. reset clears the
 * first-frame flag and elapsed time, so the next advance reads the state again.
 */
package com.zenverio.goms.kmg.view.gesture.motion;

import android.graphics.PointF;

public class ScaleAnimator implements TimedAnimation {

    private boolean firstFrame = true;

    private float startX, startY;

    private float focusX, focusY;

    private float startScale;

    private float zoomFactor;

    private float deltaScale;


    private float deltaX, deltaY;

    private long durationMs = 200;

    private long elapsedMs = 0;

    private ScaleListener listener;


    @Override
    public boolean advance(ImageState state, long elapsedMsOfFrame) {
        if (firstFrame) {
            firstFrame = false;
            startX = state.getImageX();
            startY = state.getImageY();
            startScale = state.getScale();
            // With factor 2 from scale 1.5, deltaScale is 1.5 and the zoom ends at 3; a factor at
            // or below 1 gives a delta of zero or less and takes the center branch.
            deltaScale = (startScale * zoomFactor) - startScale;
            if (deltaScale > 0) {
                TwoFingerState tfs = new TwoFingerState();
                tfs.setStartPoint(new PointF(focusX, focusY));
                tfs.setEndPoint(new PointF(startX, startY));
                tfs.computeAngle();
                // Scales the focus-to-position distance by the factor along the same angle: focus
                // (100,100), position (50,100) and factor 2 end the position at (0,100).
                tfs.distance = tfs.computeDistance() * zoomFactor;
                tfs.applyEndPoint();
                deltaX = tfs.endPoint.x - startX;
                deltaY = tfs.endPoint.y - startY;
            } else {
                deltaX = state.getCenterX() - startX;
                deltaY = state.getCenterY() - startY;
            }
        }
        elapsedMs += elapsedMsOfFrame;
        float fraction = (float) elapsedMs / durationMs;
        if (fraction >= 1) {
            float scale = startScale + deltaScale;
            float pX = startX + deltaX;
            float pY = startY + deltaY;
            if (listener != null) {
                listener.onScaleChanged(scale, pX, pY);
                listener.onComplete();
            }
            return false;
        }
        if (fraction > 0) {
            float scale = startScale + (fraction * deltaScale);
            float pX = startX + (fraction * deltaX);
            float pY = startY + (fraction * deltaY);
            if (listener != null) {
                listener.onScaleChanged(scale, pX, pY);
            }
            return true;
        }
        return true;
    }


    public void reset() {
        firstFrame = true;
        elapsedMs = 0;
    }

    public void setFocusX(float focusX) {
        this.focusX = focusX;
    }

    public void setFocusY(float focusY) {
        this.focusY = focusY;
    }

    public void setZoomFactor(float zoomFactor) {
        this.zoomFactor = zoomFactor;
    }

    public void setListener(ScaleListener listener) {
        this.listener = listener;
    }
}
