/*
 * Interpolates an image position in a straight line over 100 ms, from where the image is on the
 * first frame to the target set by setTarget, and passes each step to a PositionListener. Call
 * advance once per frame with that frame's time; it returns true while more frames are needed.
 */
package com.zenverio.goms.kmg.view.gesture.motion;

public class ImageMoveAnimator implements TimedAnimation {

    private boolean firstFrame = true;
    private float startX, startY;
    private float targetX, targetY;
    private long durationMs = 100;
    private long elapsedMs = 0;
    private PositionListener listener;

    @Override
    public boolean advance(ImageState state, long elapsedMsOfFrame) {
        elapsedMs += elapsedMsOfFrame;
        if (firstFrame) {
            firstFrame = false;
            startX = state.getImageX();
            startY = state.getImageY();
        }
        if (elapsedMs < durationMs) {
            // At 60 ms, fraction 0.6 puts x at startX + 0.6 × (targetX − startX).
            float fraction = (float) elapsedMs / durationMs;
            float pX = startX + fraction * (targetX - startX);
            float pY = startY + fraction * (targetY - startY);
            if (listener != null) {
                listener.onPositionChanged(pX, pY);
            }
            return true;
        } else {
            if (listener != null) {
                listener.onPositionChanged(targetX, targetY);
            }
            return false;
        }
    }

    public void setListener(PositionListener listener) {
        this.listener = listener;
    }

    public void setTarget(float targetX, float targetY) {
        this.targetX = targetX;
        this.targetY = targetY;
    }
}
