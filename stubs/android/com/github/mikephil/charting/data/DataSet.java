// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** A data set holding its entries (sorted by x) and their value bounds. */
public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {

    /** How to pick an entry when no entry has exactly the looked-up x. */
    public enum Rounding {
        UP,
        DOWN,
        CLOSEST,
    }

    protected List<T> mValues;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;

    public DataSet(List<T> values, String label) {
        super(label);
        this.mValues = values;
        if (mValues == null) {
            mValues = new ArrayList<>();
        }
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        // The bounds are reset before this check, so an emptied set reports -Float.MAX_VALUE and
        // Float.MAX_VALUE. The library returns before resetting and keeps the previous bounds.
        if (mValues == null || mValues.isEmpty()) {
            return;
        }
        for (T e : mValues) {
            calcMinMax(e);
        }
    }

    protected void calcMinMax(T e) {
        if (e == null) {
            return;
        }
        if (e.getX() < mXMin) {
            mXMin = e.getX();
        }
        if (e.getX() > mXMax) {
            mXMax = e.getX();
        }
        calcMinMaxY(e);
    }

    protected void calcMinMaxY(T e) {
        if (e.getY() < mYMin) {
            mYMin = e.getY();
        }
        if (e.getY() > mYMax) {
            mYMax = e.getY();
        }
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    public List<T> getValues() {
        return mValues;
    }

    public void setValues(List<T> values) {
        mValues = values;
        calcMinMax();
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public int getEntryIndex(T e) {
        return mValues.indexOf(e);
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY, Rounding rounding) {
        int index = getEntryIndex(xValue, closestToY, rounding);
        if (index > -1) {
            return mValues.get(index);
        }
        return null;
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        return getEntryForXValue(xValue, closestToY, Rounding.CLOSEST);
    }

    /** Binary search on x (entries are sorted by x); among equal x the one nearest closestToY. */
    @Override
    public int getEntryIndex(float xValue, float closestToY, Rounding rounding) {
        if (mValues == null || mValues.isEmpty()) {
            return -1;
        }
        int low = 0;
        int high = mValues.size() - 1;
        int closest = high;
        while (low < high) {
            int m = (low + high) / 2;
            final float d1 = mValues.get(m).getX() - xValue;
            final float d2 = mValues.get(m + 1).getX() - xValue;
            final float ad1 = Math.abs(d1);
            final float ad2 = Math.abs(d2);
            if (ad2 < ad1) {
                low = m + 1;
            } else if (ad1 < ad2) {
                high = m;
            } else {
                if (d1 >= 0.0) {
                    high = m;
                } else if (d1 < 0.0) {
                    low = m + 1;
                }
            }
            closest = high;
        }
        if (closest != -1) {
            float closestXValue = mValues.get(closest).getX();
            if (rounding == Rounding.UP) {
                if (closestXValue < xValue && closest < mValues.size() - 1) {
                    ++closest;
                }
            } else if (rounding == Rounding.DOWN) {
                if (closestXValue > xValue && closest > 0) {
                    --closest;
                }
            }
            if (!Float.isNaN(closestToY)) {
                while (closest > 0 && mValues.get(closest - 1).getX() == closestXValue) {
                    closest -= 1;
                }
                float closestYValue = mValues.get(closest).getY();
                int closestYIndex = closest;
                while (true) {
                    closest += 1;
                    if (closest >= mValues.size()) {
                        break;
                    }
                    final Entry value = mValues.get(closest);
                    if (value.getX() != closestXValue) {
                        break;
                    }
                    if (Math.abs(value.getY() - closestToY) < Math.abs(closestYValue - closestToY)) {
                        closestYValue = closestToY;
                        closestYIndex = closest;
                    }
                }
                closest = closestYIndex;
            }
        }
        return closest;
    }

    @Override
    public List<T> getEntriesForXValue(float xValue) {
        List<T> entries = new ArrayList<>();
        for (T e : mValues) {
            if (e.getX() == xValue) {
                entries.add(e);
            }
        }
        return entries;
    }

    public boolean addEntry(T e) {
        if (e == null) {
            return false;
        }
        mValues.add(e);
        calcMinMax(e);
        return true;
    }

    public void clear() {
        mValues.clear();
        calcMinMax();
    }
}
