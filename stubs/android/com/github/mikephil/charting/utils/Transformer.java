// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Converts chart values to pixels and back: value matrix, then the touch matrix of the
 * ViewPortHandler, then the offset matrix.
 */
public class Transformer {

    protected Matrix mMatrixValueToPx = new Matrix();
    protected Matrix mMatrixOffset = new Matrix();
    protected ViewPortHandler mViewPortHandler;

    private final Matrix mPixelToValueMatrixBuffer = new Matrix();
    private final Matrix mMBuffer = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float scaleX = mViewPortHandler.contentWidth() / deltaX;
        float scaleY = mViewPortHandler.contentHeight() / deltaY;
        if (Float.isInfinite(scaleX) || Float.isNaN(scaleX)) {
            scaleX = 0;
        }
        if (Float.isInfinite(scaleY) || Float.isNaN(scaleY)) {
            scaleY = 0;
        }
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
    }

    public void prepareMatrixOffset(boolean inverted) {
        mMatrixOffset.reset();
        if (!inverted) {
            mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(),
                    mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom());
        } else {
            mMatrixOffset.setTranslate(mViewPortHandler.offsetLeft(), -mViewPortHandler.offsetTop());
            mMatrixOffset.postScale(1.0f, -1.0f);
        }
    }

    /** Transforms value pairs (x0, y0, x1, y1, ...) into pixels in place. */
    public void pointValuesToPixel(float[] pts) {
        mMatrixValueToPx.mapPoints(pts);
        mViewPortHandler.getMatrixTouch().mapPoints(pts);
        mMatrixOffset.mapPoints(pts);
    }

    public void pathValueToPixel(Path path) {
        path.transform(mMatrixValueToPx);
        path.transform(mViewPortHandler.getMatrixTouch());
        path.transform(mMatrixOffset);
    }

    public void rectValueToPixel(RectF r) {
        mMatrixValueToPx.mapRect(r);
        mViewPortHandler.getMatrixTouch().mapRect(r);
        mMatrixOffset.mapRect(r);
    }

    /** Transforms pixel pairs into values in place. */
    public void pixelsToValue(float[] pixels) {
        Matrix tmp = mPixelToValueMatrixBuffer;
        tmp.reset();
        mMatrixOffset.invert(tmp);
        tmp.mapPoints(pixels);
        mViewPortHandler.getMatrixTouch().invert(tmp);
        tmp.mapPoints(pixels);
        mMatrixValueToPx.invert(tmp);
        tmp.mapPoints(pixels);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        float[] p = new float[]{x, y};
        pixelsToValue(p);
        // This stub returns a new point each time, and recycling it does nothing. The library
        // hands out pooled points that callers give back with recycleInstance.
        return MPPointD.getInstance(p[0], p[1]);
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] p = new float[]{x, y};
        pointValuesToPixel(p);
        return MPPointD.getInstance(p[0], p[1]);
    }

    public Matrix getValueToPixelMatrix() {
        mMBuffer.set(mMatrixValueToPx);
        mMBuffer.postConcat(mViewPortHandler.getMatrixTouch());
        mMBuffer.postConcat(mMatrixOffset);
        return mMBuffer;
    }
}
