// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** A bar chart data set; stacked when its entries carry several values. */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private int mStackSize = 1;
    private int mBarShadowColor = Color.rgb(215, 215, 215);
    private int mHighLightColor = Color.rgb(0, 0, 0);
    private int mHighLightAlpha = 120;
    private String[] mStackLabels = new String[]{"Stack"};

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
        calcStackSize(yVals);
    }

    private void calcStackSize(List<BarEntry> yVals) {
        if (yVals == null) {
            return;
        }
        for (BarEntry e : yVals) {
            float[] vals = e.getYVals();
            if (vals != null && vals.length > mStackSize) {
                mStackSize = vals.length;
            }
        }
    }

    @Override
    protected void calcMinMax(BarEntry e) {
        if (e == null || Float.isNaN(e.getY())) {
            return;
        }
        if (e.getYVals() == null) {
            if (e.getY() < mYMin) {
                mYMin = e.getY();
            }
            if (e.getY() > mYMax) {
                mYMax = e.getY();
            }
        } else {
            if (-e.getNegativeSum() < mYMin) {
                mYMin = -e.getNegativeSum();
            }
            if (e.getPositiveSum() > mYMax) {
                mYMax = e.getPositiveSum();
            }
        }
        if (e.getX() < mXMin) {
            mXMin = e.getX();
        }
        if (e.getX() > mXMax) {
            mXMax = e.getX();
        }
    }

    @Override
    public int getStackSize() {
        return mStackSize;
    }

    @Override
    public boolean isStacked() {
        return mStackSize > 1;
    }

    public void setBarShadowColor(int color) {
        mBarShadowColor = color;
    }

    @Override
    public int getBarShadowColor() {
        return mBarShadowColor;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    @Override
    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighLightAlpha(int alpha) {
        mHighLightAlpha = alpha;
    }

    @Override
    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }

    public void setStackLabels(String[] labels) {
        mStackLabels = labels;
    }

    @Override
    public String[] getStackLabels() {
        return mStackLabels;
    }
}
