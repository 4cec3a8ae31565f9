/*
 * View animation that rotates a view around its vertical axis for a card-flip effect. As it
 * rotates, it pushes the view back in depth, reaching the deepest point halfway. Each frame
 * reports progress to the listener, and the first frame past the halfway point also fires
 * onFlipHalfway, where a caller can swap the visible face. The Camera is created lazily on first
 * use through CameraFactory, then reused for every frame.
 */
package com.zenverio.goms.kmg.module.flight.ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class FlipAnimation extends Animation {
    private final float depth;
    /**
     * Lazy holder whose first getValue call creates the Camera; later calls return the same
     * instance.
     */
    private final Lazy<Camera> cameraHolder$delegate;
    private FlipListener listener;
    /**
     * Starts true and is cleared on the first frame after the halfway point, so onFlipHalfway
     * fires only once.
     */
    private boolean isBeforeHalf;
    private int centerX;
    private int centerY;


    private final Camera getCamera() {
        return cameraHolder$delegate.getValue();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        FlipListener listener = this.listener;
        if (listener != null) {
            listener.onFlipProgress(interpolatedTime);
        }

        Matrix transformMatrix = transformation != null ? transformation.getMatrix() : null;
        // Angle runs from 360 down to 180. For example, t=0 gives 360, t=0.5 gives 270, t=0.75
        // gives 225, and t=1 gives 180.
        float degress = 360.0F - 180.0F * interpolatedTime;
        boolean moreThanHalf = (interpolatedTime > 0.5F ? 1 : 0) != 0;
        // 过半时只回调一次，并把角度减去180度
        if (moreThanHalf) {
            if (this.isBeforeHalf) {
                this.isBeforeHalf = false;

                FlipListener halfListener = this.listener;
                if (halfListener != null) {
                    halfListener.onFlipHalfway(interpolatedTime);
                }
            }

            // Past the midpoint the angle is lowered by another 180. Then t=0.75 gives 45 and t=1
            // gives 0, so the second half turns the opposite face back toward the viewer.
            degress -= (float) 180;
        }

        // Depth rises linearly to its peak at the midpoint and falls back. For example, t=0 gives
        // 0, t=0.5 gives 25 and t=1 gives 0.
        float depthTransition = this.depth * (0.5F - Math.abs(interpolatedTime - 0.5F));
        // save and restore bracket the translate and rotate, so the changes do not build up in the
        // shared Camera from one frame to the next.
        this.getCamera().save();
        this.getCamera().translate(0.0F, 0.0F, depthTransition);
        this.getCamera().rotateY(degress);
        this.getCamera().getMatrix(transformMatrix);
        this.getCamera().restore();

        // Shifting before and after moves the rotation pivot from the view's top-left corner to
        // the computed center.
        if (transformMatrix != null) transformMatrix.preTranslate(-(float) this.centerX, -(float) this.centerY);
        if (transformMatrix != null) transformMatrix.postTranslate((float) this.centerX, (float) this.centerY);


    }

    public final void setListener(FlipListenerAdapter listener) {
        this.listener = listener;
    }

    public final void cancelFlip() {
        this.cancel();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Both pivot coordinates are derived from width alone.
        this.centerX = this.centerY = width / 2;
        // Each flip decelerates toward its end instead of running at constant speed.
        this.setInterpolator(new DecelerateInterpolator());
    }

    public interface FlipListener {
        void onFlipProgress(float interpolatedTime);

        void onFlipHalfway(float interpolatedTime);
    }

    public FlipAnimation() {
        this.depth = 50.0F;
        this.cameraHolder$delegate = LazyKt.lazy(CameraFactory.INSTANCE);
        this.isBeforeHalf = true;
    }
}
