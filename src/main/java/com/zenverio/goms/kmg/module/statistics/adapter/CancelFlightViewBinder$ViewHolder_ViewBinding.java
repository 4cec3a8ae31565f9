/*
 * Attaches the three views of a cancelled-flight row to its ViewHolder: two ImageView icons and
 * the CustomBarChart. Each view is found by id and checked for type, and the lookup throws if a
 * view is absent or of another type. unbind sets all three fields to null.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.statistics.view.CustomBarChart;

public class CancelFlightViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private CancelFlightViewBinder.ViewHolder target;

  public CancelFlightViewBinder$ViewHolder_ViewBinding(CancelFlightViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.imFlightIn = Utils.findRequiredViewAsType(source, R.id.im_flight_in, "field 'imFlightIn'", ImageView.class);
    target.flightOut = Utils.findRequiredViewAsType(source, R.id.flight_out, "field 'flightOut'", ImageView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", CustomBarChart.class);
  }

  @Override
  public void unbind() {
    CancelFlightViewBinder.ViewHolder target = this.target;
    // Throws on a second unbind because the first call already set target to null, so each
    // instance is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imFlightIn = null;
    target.flightOut = null;
    target.barChart = null;
  }
}
