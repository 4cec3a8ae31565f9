/*
 * Gets per-frame scale and position from ScaleAnimator, then a completion call.
 */
package com.zenverio.goms.kmg.view.gesture.motion;

public interface ScaleListener {

    void onScaleChanged(float scale, float posX, float posY);

    void onComplete();
}
