// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/** The legend: colour squares with the data set (or slice / stack) labels. */
public class Legend extends ComponentBase {

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    private LegendEntry[] mEntries = new LegendEntry[]{};
    private boolean mIsLegendCustom = false;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private boolean mDrawInside = false;
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;
    private float mFormToTextSpace = 5f;
    private float mMaxSizePercent = 0.95f;

    /** Filled by calculateDimensions; read by the legend renderer and the chart offsets. */
    public float mNeededWidth = 0f;
    public float mNeededHeight = 0f;
    public float mTextHeightMax = 0f;
    public float mTextWidthMax = 0f;
    /** Entries per line for a horizontal legend. */
    public List<Integer> mLineEntryCounts = new ArrayList<>();
    public List<Float> mLineWidths = new ArrayList<>();

    public Legend() {
        this.mTextSize = Utils.convertDpToPixel(10f);
        this.mXOffset = Utils.convertDpToPixel(5f);
        this.mYOffset = Utils.convertDpToPixel(3f);
    }

    public void setEntries(List<LegendEntry> entries) {
        mEntries = entries.toArray(new LegendEntry[0]);
    }

    public LegendEntry[] getEntries() {
        return mEntries;
    }

    public void setCustom(List<LegendEntry> entries) {
        mEntries = entries.toArray(new LegendEntry[0]);
        mIsLegendCustom = true;
    }

    public void resetCustom() {
        mIsLegendCustom = false;
    }

    public boolean isLegendCustom() {
        return mIsLegendCustom;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public LegendOrientation getOrientation() {
        return mOrientation;
    }

    public void setOrientation(LegendOrientation value) {
        mOrientation = value;
    }

    public boolean isDrawInsideEnabled() {
        return mDrawInside;
    }

    public void setDrawInside(boolean value) {
        mDrawInside = value;
    }

    public float getFormSize() {
        return mFormSize;
    }

    /** Size of the colour squares in dp; 0 hides them. */
    public void setFormSize(float size) {
        mFormSize = size;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public float getFormToTextSpace() {
        return mFormToTextSpace;
    }

    public void setFormToTextSpace(float space) {
        mFormToTextSpace = space;
    }

    public float getMaxSizePercent() {
        return mMaxSizePercent;
    }

    public void setMaxSizePercent(float maxSize) {
        mMaxSizePercent = maxSize;
    }

    private boolean hasLabel(LegendEntry e) {
        return e.label != null && e.label.length() > 0;
    }

    /** Width of one entry: form, gap and label. */
    public float getEntryWidth(Paint labelpaint, LegendEntry e) {
        float formSize = Utils.convertDpToPixel(mFormSize);
        float w = formSize;
        if (hasLabel(e)) {
            if (formSize > 0) {
                w += Utils.convertDpToPixel(mFormToTextSpace);
            }
            w += Utils.calcTextWidth(labelpaint, e.label);
        }
        return w;
    }

    /** Computes mNeededWidth / mNeededHeight for the given label paint and chart size. */
    public void calculateDimensions(Paint labelpaint, ViewPortHandler viewPortHandler) {
        float formSize = Utils.convertDpToPixel(mFormSize);
        float xEntrySpace = Utils.convertDpToPixel(mXEntrySpace);
        float yEntrySpace = Utils.convertDpToPixel(mYEntrySpace);
        float lineHeight = Utils.getLineHeight(labelpaint);
        mTextHeightMax = Math.max(lineHeight, formSize);
        mTextWidthMax = 0f;
        mLineEntryCounts.clear();
        mLineWidths.clear();
        if (mEntries.length == 0) {
            mNeededWidth = 0f;
            mNeededHeight = 0f;
            return;
        }
        if (mOrientation == LegendOrientation.VERTICAL) {
            float maxWidth = 0f;
            for (LegendEntry e : mEntries) {
                maxWidth = Math.max(maxWidth, getEntryWidth(labelpaint, e));
            }
            mTextWidthMax = maxWidth;
            mNeededWidth = maxWidth;
            mNeededHeight = mEntries.length * mTextHeightMax + (mEntries.length - 1) * yEntrySpace;
            return;
        }
        // The library wraps a horizontal legend onto a new line only when word wrap is turned on,
        // which it is not by default, and it measures against the content width. This stub wraps
        // whenever the next entry would not fit in the whole chart width times mMaxSizePercent.
        float contentWidth = viewPortHandler.getChartWidth() * mMaxSizePercent;
        float lineWidth = 0f;
        int lineCount = 0;
        float maxLineWidth = 0f;
        for (LegendEntry e : mEntries) {
            float w = getEntryWidth(labelpaint, e);
            float needed = lineCount == 0 ? w : lineWidth + xEntrySpace + w;
            if (lineCount > 0 && contentWidth > 0 && needed > contentWidth) {
                mLineEntryCounts.add(lineCount);
                mLineWidths.add(lineWidth);
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                lineWidth = w;
                lineCount = 1;
            } else {
                lineWidth = needed;
                lineCount++;
            }
        }
        mLineEntryCounts.add(lineCount);
        mLineWidths.add(lineWidth);
        maxLineWidth = Math.max(maxLineWidth, lineWidth);
        int lines = mLineEntryCounts.size();
        mNeededWidth = maxLineWidth;
        mNeededHeight = lines * mTextHeightMax + (lines - 1) * yEntrySpace;
    }
}
