// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls, written from the app's calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/** Builds the legend entries from the data and draws the legend. */
public class LegendRenderer extends Renderer {

    protected Paint mLegendLabelPaint;
    protected Paint mLegendFormPaint;
    protected Legend mLegend;

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        super(viewPortHandler);
        this.mLegend = legend;
        mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendLabelPaint.setTextSize(Utils.convertDpToPixel(9f));
        mLegendLabelPaint.setTextAlign(Paint.Align.LEFT);
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    public Paint getLabelPaint() {
        return mLegendLabelPaint;
    }

    /** One entry per data set; one per stack label for stacked bars; one per slice for pies. */
    public void computeLegend(ChartData<?> data) {
        if (!mLegend.isLegendCustom() && data != null) {
            List<LegendEntry> entries = new ArrayList<>();
            for (int i = 0; i < data.getDataSetCount(); i++) {
                IDataSet dataSet = data.getDataSetByIndex(i);
                if (dataSet == null) {
                    continue;
                }
                List<Integer> clrs = dataSet.getColors();
                int entryCount = dataSet.getEntryCount();
                // Stacked bar sets get only the per-stack entries here. When the set's own label
                // is not null, MPAndroidChart adds one more entry for that label with no form, and
                // it does the same for pie sets.
                if (dataSet instanceof IBarDataSet && ((IBarDataSet) dataSet).isStacked()) {
                    IBarDataSet bds = (IBarDataSet) dataSet;
                    String[] sLabels = bds.getStackLabels();
                    for (int j = 0; j < clrs.size() && j < bds.getStackSize(); j++) {
                        entries.add(new LegendEntry(sLabels.length == 0 ? null : sLabels[j % sLabels.length], clrs.get(j)));
                    }
                } else if (dataSet instanceof IPieDataSet) {
                    IPieDataSet pds = (IPieDataSet) dataSet;
                    for (int j = 0; j < clrs.size() && j < entryCount; j++) {
                        PieEntry e = pds.getEntryForIndex(j);
                        entries.add(new LegendEntry(e.getLabel(), clrs.get(j)));
                    }
                } else {
                    // Here one entry with the first color stands for the whole set. MPAndroidChart
                    // adds one entry per color, up to the entry count, and labels only the last
                    // one; after the loop it also appends the legend's extra entries.
                    entries.add(new LegendEntry(dataSet.getLabel(), clrs.isEmpty() ? Color.BLACK : clrs.get(0)));
                }
            }
            mLegend.setEntries(entries);
        }
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        mLegend.calculateDimensions(mLegendLabelPaint, mViewPortHandler);
    }

    public void renderLegend(Canvas c) {
        if (!mLegend.isEnabled()) {
            return;
        }
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());

        LegendEntry[] entries = mLegend.getEntries();
        if (entries.length == 0) {
            return;
        }
        float formSize = Utils.convertDpToPixel(mLegend.getFormSize());
        float formToTextSpace = Utils.convertDpToPixel(mLegend.getFormToTextSpace());
        float xEntrySpace = Utils.convertDpToPixel(mLegend.getXEntrySpace());
        float yEntrySpace = Utils.convertDpToPixel(mLegend.getYEntrySpace());
        float lineHeight = mLegend.mTextHeightMax;
        float xoffset = mLegend.getXOffset();
        float yoffset = mLegend.getYOffset();
        boolean inside = mLegend.isDrawInsideEnabled();
        float chartWidth = mViewPortHandler.getChartWidth();
        float chartHeight = mViewPortHandler.getChartHeight();
        Paint.FontMetrics fm = mLegendLabelPaint.getFontMetrics();
        float textBaseline = (lineHeight - (fm.descent - fm.ascent)) / 2f - fm.ascent;

        float top;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                top = (inside ? mViewPortHandler.contentTop() : 0f) + yoffset;
                break;
            case BOTTOM:
                top = (inside ? mViewPortHandler.contentBottom() : chartHeight) - yoffset - mLegend.mNeededHeight;
                break;
            default:
                top = chartHeight / 2f - mLegend.mNeededHeight / 2f + yoffset;
                break;
        }

        if (mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
            float left;
            switch (mLegend.getHorizontalAlignment()) {
                case LEFT:
                    left = (inside ? mViewPortHandler.contentLeft() : 0f) + xoffset;
                    break;
                case RIGHT:
                    left = (inside ? mViewPortHandler.contentRight() : chartWidth) - xoffset - mLegend.mNeededWidth;
                    break;
                default:
                    left = chartWidth / 2f - mLegend.mNeededWidth / 2f;
                    break;
            }
            float y = top;
            for (LegendEntry e : entries) {
                drawEntry(c, e, left, y, formSize, formToTextSpace, lineHeight, textBaseline);
                y += lineHeight + yEntrySpace;
            }
            return;
        }

        int index = 0;
        float y = top;
        for (int line = 0; line < mLegend.mLineEntryCounts.size(); line++) {
            int count = mLegend.mLineEntryCounts.get(line);
            float lineWidth = mLegend.mLineWidths.get(line);
            float x;
            switch (mLegend.getHorizontalAlignment()) {
                case LEFT:
                    x = mViewPortHandler.contentLeft() + xoffset;
                    break;
                case RIGHT:
                    x = mViewPortHandler.contentRight() - xoffset - lineWidth;
                    break;
                default:
                    x = mViewPortHandler.contentLeft() + mViewPortHandler.contentWidth() / 2f - lineWidth / 2f;
                    break;
            }
            for (int k = 0; k < count && index < entries.length; k++, index++) {
                LegendEntry e = entries[index];
                drawEntry(c, e, x, y, formSize, formToTextSpace, lineHeight, textBaseline);
                x += mLegend.getEntryWidth(mLegendLabelPaint, e) + xEntrySpace;
            }
            y += lineHeight + yEntrySpace;
        }
    }

    private void drawEntry(Canvas c, LegendEntry e, float x, float y, float formSize, float formToTextSpace,
                           float lineHeight, float textBaseline) {
        if (formSize > 0f) {
            mLegendFormPaint.setColor(e.formColor);
            float formTop = y + (lineHeight - formSize) / 2f;
            // The form is always a filled square in this stub, whatever form the entry has.
            // MPAndroidChart draws a circle, a line or no form according to the entry's or the
            // legend's form setting.
            c.drawRect(x, formTop, x + formSize, formTop + formSize, mLegendFormPaint);
            x += formSize + formToTextSpace;
        }
        if (e.label != null && e.label.length() > 0) {
            c.drawText(e.label, x, y + textBaseline, mLegendLabelPaint);
        }
    }
}
