/*
 * Receives each position an ImageMoveAnimator computes for a frame.
 */
package com.zenverio.goms.kmg.view.gesture.motion;

public interface PositionListener {
    void onPositionChanged(float x, float y);
}
