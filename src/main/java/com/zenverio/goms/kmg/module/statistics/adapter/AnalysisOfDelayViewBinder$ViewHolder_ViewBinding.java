/*
 * Attaches and detaches the ViewHolder's pie chart. The constructor finds chart_view in the row
 * and checks that it is a CustomPieChart, and unbind clears the field.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.view.chart.CustomPieChart;

public class AnalysisOfDelayViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private AnalysisOfDelayViewBinder.ViewHolder target;

  public AnalysisOfDelayViewBinder$ViewHolder_ViewBinding(AnalysisOfDelayViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chartView'", CustomPieChart.class);
  }

  @Override
  public void unbind() {
    AnalysisOfDelayViewBinder.ViewHolder target = this.target;
    // Calling unbind twice throws here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartView = null;
  }
}
