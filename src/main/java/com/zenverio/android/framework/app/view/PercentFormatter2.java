/*
 * Formats axis values as whole-number percent labels, and one shared instance serves every chart.
 */
package com.zenverio.android.framework.app.view;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

final class PercentFormatter2 implements IAxisValueFormatter {

    public static final PercentFormatter2 INSTANCE = new PercentFormatter2();

    @Override
    public String getFormattedValue(float value, final AxisBase axis) {
        // The cast truncates toward zero, so 42.9 becomes "42%".
        return String.format("%d%%", (int) value);
    }
}
