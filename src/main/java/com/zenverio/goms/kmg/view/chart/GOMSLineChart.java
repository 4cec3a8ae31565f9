package com.zenverio.goms.kmg.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.zenverio.goms.kmg.view.chart.renderer.OrientedCircleRenderer;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.renderer.LineChartRenderer;

/**
 * The weather line chart. The dot type picks how data points are drawn: WIND draws each point
 * as a dart turned to its "orientation", CUSTOM keeps the plain circles.
 */
public class GOMSLineChart extends LineChart {

    public enum DotType {
        CUSTOM,
        WIND
    }

    private static final int NOW_LINE_COLOR = Color.rgb(0xF9, 0xA7, 0x3C);
    private static final int LIMIT_LINE_COLOR = Color.rgb(0x2B, 0x8C, 0xF3);

    private DotType dotType = DotType.CUSTOM;

    public GOMSLineChart(Context context) {
        super(context);
    }

    public GOMSLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotType getDotType() {
        return dotType;
    }

    public void setDotType(DotType type) {
        this.dotType = type;
        if (type == DotType.WIND) {
            mRenderer = new OrientedCircleRenderer(this, mAnimator, mViewPortHandler);
        } else {
            mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
        }
        invalidate();
    }

    /**
     * A dashed vertical line marking the x position {@code index}.
     */
    public static LimitLine createLimitLine(int index) {
        LimitLine line = new LimitLine(index);
        line.setLineColor(LIMIT_LINE_COLOR);
        line.setLineWidth(1f);
        line.enableDashedLine(10f, 10f, 0f);
        return line;
    }

    /**
     * The line marking the current hour at x position {@code index}.
     */
    public static LimitLine createNowLimitLine(int index) {
        LimitLine line = new LimitLine(index);
        line.setLineColor(NOW_LINE_COLOR);
        line.setLineWidth(1f);
        line.enableDashedLine(6f, 6f, 0f);
        return line;
    }
}
