// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/** Base of round charts (pie, radar): rotation, angle of a touch point, tap highlighting. */
public abstract class PieRadarChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private float mRotationAngle = 270f;
    private float mRawRotationAngle = 270f;
    protected boolean mRotateEnabled = true;
    protected float mMinOffset = 0.f;

    private float mTouchStartX;
    private float mTouchStartY;
    private float mStartAngle;
    private boolean mMoved;

    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void calcMinMax() {
    }

    @Override
    public int getMaxVisibleCount() {
        return mData == null ? 0 : mData.getEntryCount();
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mData.notifyDataChanged();
        calcMinMax();
        if (mLegend != null) {
            mLegendRenderer.computeLegend(mData);
        }
        calculateOffsets();
        invalidate();
    }

    @Override
    public void calculateOffsets() {
        float[] offsets = new float[4];
        if (mLegend != null && mData != null) {
            mLegendRenderer.computeLegend(mData);
        }
        addLegendOffsets(offsets);
        float minOffset = Utils.convertDpToPixel(mMinOffset);
        float base = getRequiredBaseOffset();
        float offsetLeft = Math.max(minOffset, offsets[0] + getExtraLeftOffset() + base);
        float offsetTop = Math.max(minOffset, offsets[1] + getExtraTopOffset() + base);
        float offsetRight = Math.max(minOffset, offsets[2] + getExtraRightOffset() + base);
        float offsetBottom = Math.max(minOffset, offsets[3] + getExtraBottomOffset() + base);
        mViewPortHandler.restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    /** Angle (0 = right, clockwise, degrees) of a point as seen from the chart centre. */
    public float getAngleForPoint(float x, float y) {
        MPPointF c = getCenterOffsets();
        double tx = x - c.x;
        double ty = y - c.y;
        double length = Math.sqrt(tx * tx + ty * ty);
        double r = Math.acos(ty / length);
        float angle = (float) Math.toDegrees(r);
        if (x > c.x) {
            angle = 360f - angle;
        }
        angle = angle + 90f;
        if (angle > 360f) {
            angle = angle - 360f;
        }
        return angle;
    }

    public float distanceToCenter(float x, float y) {
        MPPointF c = getCenterOffsets();
        return (float) Math.hypot(x - c.x, y - c.y);
    }

    public abstract int getIndexForAngle(float angle);

    public abstract float getRadius();

    protected abstract float getRequiredBaseOffset();

    @Override
    public float getYChartMax() {
        return 0;
    }

    @Override
    public float getYChartMin() {
        return 0;
    }

    /** Rotation of the chart in degrees; 270 puts the first item at the top. */
    public void setRotationAngle(float angle) {
        mRawRotationAngle = angle;
        mRotationAngle = Utils.getNormalizedAngle(mRawRotationAngle);
        invalidate();
    }

    public float getRawRotationAngle() {
        return mRawRotationAngle;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotateEnabled;
    }

    public float getMinOffset() {
        return mMinOffset;
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public float getDiameter() {
        return Math.min(mViewPortHandler.contentWidth(), mViewPortHandler.contentHeight());
    }

    /** Drag rotates (when enabled); a tap selects the touched item. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (event == null || !mTouchEnabled || mData == null) {
            return false;
        }
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                mStartAngle = getAngleForPoint(event.getX(), event.getY()) - getRawRotationAngle();
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mMoved && Math.hypot(event.getX() - mTouchStartX, event.getY() - mTouchStartY) > slop) {
                    mMoved = true;
                }
                // The chart turns only while the finger moves and stops when it lifts; the
                // library's touch listener can also keep it spinning and slowing down after a
                // fling, which this stub does not do.
                if (mMoved && isRotationEnabled()) {
                    setRotationAngle(getAngleForPoint(event.getX(), event.getY()) - mStartAngle);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    performHighlightTap(event.getX(), event.getY());
                    performClick();
                }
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
}
