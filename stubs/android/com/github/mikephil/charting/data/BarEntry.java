// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.data;

/** A bar: a single y value, or a stack of values (positive ones up, negative ones down). */
public class BarEntry extends Entry {

    private float[] mYVals;
    private float mNegativeSum;
    private float mPositiveSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public BarEntry(float x, float[] vals) {
        super(x, calcSum(vals));
        this.mYVals = vals;
        calcPosNegSum();
    }

    public BarEntry(float x, float[] vals, Object data) {
        super(x, calcSum(vals), data);
        this.mYVals = vals;
        calcPosNegSum();
    }

    public float[] getYVals() {
        return mYVals;
    }

    public void setVals(float[] vals) {
        setY(calcSum(vals));
        mYVals = vals;
        calcPosNegSum();
    }

    public boolean isStacked() {
        return mYVals != null;
    }

    public float getNegativeSum() {
        return mNegativeSum;
    }

    public float getPositiveSum() {
        return mPositiveSum;
    }

    /**
     * Bottom and top of every stack segment, in stack order. Positive values pile up from 0,
     * negative ones pile down from 0.
     */
    public float[][] getRanges() {
        // This stub gives an unstacked bar a single range from 0 to its value. The library returns
        // null for such a bar, and for stacked bars it returns Range objects rather than float
        // pairs.
        if (mYVals == null) {
            return new float[][]{{Math.min(0f, getY()), Math.max(0f, getY())}};
        }
        float[][] ranges = new float[mYVals.length][];
        float negRemain = -mNegativeSum;
        float posRemain = 0f;
        for (int i = 0; i < mYVals.length; i++) {
            float value = mYVals[i];
            if (value < 0) {
                ranges[i] = new float[]{negRemain, negRemain - value};
                negRemain -= value;
            } else {
                ranges[i] = new float[]{posRemain, posRemain + value};
                posRemain += value;
            }
        }
        return ranges;
    }

    @Override
    public BarEntry copy() {
        BarEntry c = mYVals == null ? new BarEntry(getX(), getY(), getData()) : new BarEntry(getX(), mYVals, getData());
        return c;
    }

    private void calcPosNegSum() {
        if (mYVals == null) {
            mNegativeSum = 0;
            mPositiveSum = 0;
            return;
        }
        float sumNeg = 0f;
        float sumPos = 0f;
        for (float f : mYVals) {
            if (f <= 0f) {
                sumNeg += Math.abs(f);
            } else {
                sumPos += f;
            }
        }
        mNegativeSum = sumNeg;
        mPositiveSum = sumPos;
    }

    private static float calcSum(float[] vals) {
        if (vals == null) {
            return 0f;
        }
        float sum = 0f;
        for (float f : vals) {
            sum += f;
        }
        return sum;
    }
}
