/*
 * Empty implementations of both FlipListener callbacks, so a subclass overrides only the one it
 * needs.
 */
package com.zenverio.goms.kmg.module.flight.ui.animation;

public abstract class FlipListenerAdapter implements FlipAnimation.FlipListener {

    @Override
    public void onFlipProgress(float interpolatedTime) {

    }

    @Override
    public void onFlipHalfway(float interpolatedTime) {

    }
}
