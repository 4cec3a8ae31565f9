/*
 * Formats axis values as percentages by running the value through
 * FlightDisplayUtils.formatTwoDecimal and appending a percent sign. INSTANCE is one shared
 * formatter.
 */
package com.zenverio.goms.kmg.module.statistics.view;

import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

final class PercentFormatter2 implements IAxisValueFormatter {

  public static final PercentFormatter2 INSTANCE;

  @Override
  public final String getFormattedValue(float value, AxisBase axis) {
    return FlightDisplayUtils.formatTwoDecimal(value) + "%";
  }

  static {
    INSTANCE = new PercentFormatter2();
  }
}
