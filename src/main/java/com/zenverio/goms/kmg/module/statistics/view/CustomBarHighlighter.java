package com.zenverio.goms.kmg.module.statistics.view;

import com.github.mikephil.charting.highlight.BarHighlighter;

/**
 * Bar highlighter of the column charts; touches resolve to bars (and stack segments) like the
 * library's bar highlighter.
 */
public class CustomBarHighlighter extends BarHighlighter {

    public CustomBarHighlighter(ColumnBarChart chart) {
        super(chart);
    }
}
