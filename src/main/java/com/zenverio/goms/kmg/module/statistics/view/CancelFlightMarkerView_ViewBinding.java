/*
 * Fills a CancelFlightMarkerView's two TextView fields by id from a source view, and unbind sets
 * them back to null.
 */
package com.zenverio.goms.kmg.module.statistics.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class CancelFlightMarkerView_ViewBinding implements Unbinder {
  private CancelFlightMarkerView target;

  public CancelFlightMarkerView_ViewBinding(CancelFlightMarkerView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or is not a TextView, so the layout must
    // contain both views.
    target.cancelFlightIn = Utils.findRequiredViewAsType(source, R.id.cancel_flight_in, "field 'cancelFlightIn'", TextView.class);
    target.cancelFlightOut = Utils.findRequiredViewAsType(source, R.id.cancel_flight_out, "field 'cancelFlightOut'", TextView.class);
  }

  @Override
  public void unbind() {
    CancelFlightMarkerView target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelFlightIn = null;
    target.cancelFlightOut = null;
  }
}
