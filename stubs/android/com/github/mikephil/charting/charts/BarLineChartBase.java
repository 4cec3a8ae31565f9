// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * Base of charts with an x axis and a left and right y axis. Supports horizontal dragging,
 * pinch zoom along x, a limited visible x range and tap highlighting.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {

    protected int mMaxVisibleCount = 100;
    /**
     * Stored only: onDraw here never rescales the y axes to the visible x range, which the
     * library's onDraw does when this flag is set.
     */
    protected boolean mAutoScaleMinMaxEnabled = false;
    /**
     * mPinchZoomEnabled, mDoubleTapToZoomEnabled and mHighlightPerDragEnabled are stored but never
     * read in this stub; the library uses them for zooming both axes at once, for double-tap zoom
     * and for highlighting while dragging.
     */
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    /**
     * Kept only for isScaleYEnabled; no gesture in this stub scales y, unlike the library, which
     * also pinch-zooms along y.
     */
    private boolean mScaleYEnabled = true;
    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected boolean mClipValuesToContent = false;
    protected float mMinOffset = 15.f;
    /**
     * Never read in this stub; the library reads it when the view changes size.
     */
    protected boolean mKeepPositionOnRotation = false;

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;

    private float mTouchStartX;
    private float mTouchStartY;
    private float mLastTouchX;
    private float mStartDist;
    private float mStartMidX;
    private boolean mDragging;
    private boolean mPinching;
    private final Matrix mSavedMatrix = new Matrix();

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(AxisDependency.LEFT);
        mAxisRight = new YAxis(AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        setHighlighter(new ChartHighlighter(this));

        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));

        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        calculateOffsets();
        mViewPortHandler.refresh(mViewPortHandler.getMatrixTouch(), this, false);

        drawGridBackground(canvas);

        if (mAxisLeft.isEnabled()) {
            mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, mAxisLeft.isInverted());
        }
        if (mAxisRight.isEnabled()) {
            mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, mAxisRight.isInverted());
        }
        if (mXAxis.isEnabled()) {
            mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);
        }

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);

        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);

        if (mXAxis.isEnabled() && mXAxis.isDrawLimitLinesBehindDataEnabled()) {
            mXAxisRenderer.renderLimitLines(canvas);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderLimitLines(canvas);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererRight.renderLimitLines(canvas);
        }

        int clipRestoreCount = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        if (mRenderer != null) {
            mRenderer.drawData(canvas);
            if (valuesToHighlight()) {
                mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
            }
        }
        canvas.restoreToCount(clipRestoreCount);

        if (mRenderer != null) {
            mRenderer.drawExtras(canvas);
        }

        if (mXAxis.isEnabled() && !mXAxis.isDrawLimitLinesBehindDataEnabled()) {
            mXAxisRenderer.renderLimitLines(canvas);
        }
        if (mAxisLeft.isEnabled() && !mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderLimitLines(canvas);
        }
        if (mAxisRight.isEnabled() && !mAxisRight.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererRight.renderLimitLines(canvas);
        }

        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);

        if (mRenderer != null) {
            if (isClipValuesToContentEnabled()) {
                int count = canvas.save();
                canvas.clipRect(mViewPortHandler.getContentRect());
                mRenderer.drawValues(canvas);
                canvas.restoreToCount(count);
            } else {
                mRenderer.drawValues(canvas);
            }
        }

        mLegendRenderer.renderLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    protected void prepareValuePxMatrix() {
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    protected void prepareOffsetMatrix() {
        mRightAxisTransformer.prepareMatrixOffset(mAxisRight.isInverted());
        mLeftAxisTransformer.prepareMatrixOffset(mAxisLeft.isInverted());
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        if (mRenderer != null) {
            mRenderer.initBuffers();
        }
        mData.notifyDataChanged();
        calcMinMax();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, mAxisLeft.isInverted());
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, mAxisRight.isInverted());
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);
        if (mLegend != null) {
            mLegendRenderer.computeLegend(mData);
        }
        calculateOffsets();
        invalidate();
    }

    @Override
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(AxisDependency.LEFT), mData.getYMax(AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(AxisDependency.RIGHT), mData.getYMax(AxisDependency.RIGHT));
    }

    @Override
    public void calculateOffsets() {
        float[] offsets = new float[4];
        if (mLegend != null && mData != null) {
            mLegendRenderer.computeLegend(mData);
        }
        addLegendOffsets(offsets);
        float offsetLeft = offsets[0];
        float offsetTop = offsets[1];
        float offsetRight = offsets[2];
        float offsetBottom = offsets[3];

        if (mAxisLeft.needsOffset()) {
            offsetLeft += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft.getPaintAxisLabels());
        }
        if (mAxisRight.needsOffset()) {
            offsetRight += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float xLabelHeight = mXAxis.mLabelRotatedHeight + mXAxis.getYOffset();
            if (mXAxis.getPosition() == XAxisPosition.BOTTOM) {
                offsetBottom += xLabelHeight;
            } else if (mXAxis.getPosition() == XAxisPosition.TOP) {
                offsetTop += xLabelHeight;
            } else if (mXAxis.getPosition() == XAxisPosition.BOTH_SIDED) {
                offsetBottom += xLabelHeight;
                offsetTop += xLabelHeight;
            }
        }

        offsetTop += getExtraTopOffset();
        offsetRight += getExtraRightOffset();
        offsetBottom += getExtraBottomOffset();
        offsetLeft += getExtraLeftOffset();

        float minOffset = Utils.convertDpToPixel(mMinOffset);
        mViewPortHandler.restrainViewPort(
                Math.max(minOffset, offsetLeft),
                Math.max(minOffset, offsetTop),
                Math.max(minOffset, offsetRight),
                Math.max(minOffset, offsetBottom));

        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

    protected void drawGridBackground(Canvas c) {
        if (mDrawGridBackground) {
            c.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        if (mDrawBorders) {
            c.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        }
    }

    @Override
    public Transformer getTransformer(AxisDependency which) {
        return which == AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    // ---------------- touch ----------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike the library's touch listener, this handles only horizontal dragging and pinch
        // zoom along x. There is no vertical drag, no fling after release, no double-tap zoom and
        // no highlighting while dragging. Only a touch that moved no more than the touch slop and
        // never pinched highlights, on ACTION_UP.
        super.onTouchEvent(event);
        if (event == null || !mTouchEnabled || mData == null) {
            return false;
        }
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                mLastTouchX = event.getX();
                mDragging = false;
                mPinching = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && isScaleXEnabled()) {
                    mStartDist = Math.abs(event.getX(0) - event.getX(1));
                    mStartMidX = (event.getX(0) + event.getX(1)) / 2f;
                    mSavedMatrix.set(mViewPortHandler.getMatrixTouch());
                    mPinching = mStartDist > slop;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPinching && event.getPointerCount() >= 2) {
                    float dist = Math.abs(event.getX(0) - event.getX(1));
                    float scale = dist / mStartDist;
                    Matrix m = new Matrix(mSavedMatrix);
                    m.postScale(scale, 1f, mStartMidX - mViewPortHandler.offsetLeft(), 0f);
                    mViewPortHandler.refresh(m, this, true);
                } else if (isDragEnabled()) {
                    float dx = event.getX() - mLastTouchX;
                    if (!mDragging && Math.abs(event.getX() - mTouchStartX) > slop) {
                        mDragging = true;
                    }
                    if (mDragging) {
                        Matrix m = new Matrix(mViewPortHandler.getMatrixTouch());
                        m.postTranslate(dx, 0f);
                        mViewPortHandler.refresh(m, this, true);
                        mLastTouchX = event.getX();
                    }
                } else if (Math.abs(event.getX() - mTouchStartX) > slop || Math.abs(event.getY() - mTouchStartY) > slop) {
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging && !mPinching) {
                    performHighlightTap(event.getX(), event.getY());
                    performClick();
                }
                mDragging = false;
                mPinching = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mPinching = false;
                mLastTouchX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mPinching = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // ---------------- viewport ----------------

    /** At most maxXRange x units are visible at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        float xScale = mXAxis.mAxisRange / maxXRange;
        mViewPortHandler.setMinimumScaleX(xScale);
    }

    /** At least minXRange x units stay visible when zooming in. */
    public void setVisibleXRangeMinimum(float minXRange) {
        float xScale = mXAxis.mAxisRange / minXRange;
        mViewPortHandler.setMaximumScaleX(xScale);
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        setVisibleXRangeMaximum(maxXRange);
        setVisibleXRangeMinimum(minXRange);
    }

    /** Scrolls so that xValue is at the left edge of the content area. */
    public void moveViewToX(final float xValue) {
        addViewportJob(new Runnable() {
            @Override
            public void run() {
                moveViewTo(xValue);
            }
        });
    }

    /** Same as moveViewToX in this stand-in (the move is not animated); y is ignored. */
    public void moveViewToAnimated(final float xValue, float yValue, AxisDependency axis, long duration) {
        moveViewToX(xValue);
    }

    private void moveViewTo(float xValue) {
        calculateOffsets();
        Matrix m = new Matrix(mViewPortHandler.getMatrixTouch());
        m.getValues(mValuesBuffer);
        float scaleX = Math.max(mValuesBuffer[Matrix.MSCALE_X], mViewPortHandler.getMinScaleX());
        float contentWidth = mViewPortHandler.contentWidth();
        float range = mXAxis.mAxisRange;
        float transX = range == 0 ? 0 : -((xValue - mXAxis.mAxisMinimum) / range) * contentWidth * scaleX;
        mValuesBuffer[Matrix.MSCALE_X] = scaleX;
        mValuesBuffer[Matrix.MTRANS_X] = transX;
        m.setValues(mValuesBuffer);
        mViewPortHandler.refresh(m, this, true);
    }

    private final float[] mValuesBuffer = new float[9];

    /** Resets all zooming and dragging, and the least zoom that setVisibleXRangeMaximum set, as the real one does. */
    public void fitScreen() {
        mViewPortHandler.setMinimumScaleX(1f);
        Matrix m = new Matrix();
        mViewPortHandler.refresh(m, this, true);
    }

    @Override
    public float getLowestVisibleX() {
        MPPointD p = getTransformer(AxisDependency.LEFT).getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
        return (float) Math.max(mXAxis.mAxisMinimum, p.x);
    }

    @Override
    public float getHighestVisibleX() {
        MPPointD p = getTransformer(AxisDependency.LEFT).getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
        return (float) Math.min(mXAxis.mAxisMaximum, p.x);
    }

    public float getVisibleXRange() {
        return Math.abs(getHighestVisibleX() - getLowestVisibleX());
    }

    // ---------------- getters and setters ----------------

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(AxisDependency axis) {
        return axis == AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    @Override
    public boolean isInverted(AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public YAxisRenderer getRendererLeftYAxis() {
        return mAxisRendererLeft;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        mAxisRendererLeft = renderer;
    }

    public YAxisRenderer getRendererRightYAxis() {
        return mAxisRendererRight;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        mAxisRendererRight = renderer;
    }

    @Override
    public float getYChartMax() {
        return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum);
    }

    @Override
    public float getYChartMin() {
        return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    @Override
    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    public void setMaxVisibleValueCount(int count) {
        this.mMaxVisibleCount = count;
    }

    public void setDragEnabled(boolean enabled) {
        this.mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.mScaleXEnabled = enabled;
        this.mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public boolean isDrawBordersEnabled() {
        return mDrawBorders;
    }

    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(width));
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    public void setClipValuesToContent(boolean enabled) {
        mClipValuesToContent = enabled;
    }

    public boolean isClipValuesToContentEnabled() {
        return mClipValuesToContent;
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }
}
