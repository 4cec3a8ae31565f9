// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

/**
 * Animation phases (0..1) along x and y that renderers multiply into what they draw. In this
 * stand-in animations end at once: both phases jump to 1 and the chart is redrawn.
 */
public class ChartAnimator {

    private final ValueAnimator.AnimatorUpdateListener mListener;

    protected float mPhaseY = 1f;
    protected float mPhaseX = 1f;

    public ChartAnimator() {
        mListener = null;
    }

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    private void finish() {
        mPhaseX = 1f;
        mPhaseY = 1f;
        if (mListener != null) {
            ValueAnimator done = ValueAnimator.ofFloat(0f, 1f);
            mListener.onAnimationUpdate(done);
        }
    }

    public void animateX(int durationMillis) {
        finish();
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        finish();
    }

    public void animateY(int durationMillis) {
        finish();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        finish();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        finish();
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        finish();
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseY(float phase) {
        mPhaseY = phase;
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public void setPhaseX(float phase) {
        mPhaseX = phase;
    }
}
