/*
 * Binds PositionOccupiedMarkerView's four text views by id from a source view and clears them on
 * unbind. findRequiredViewAsType fails when a view is missing or has another type, and the field
 * name given here appears in that failure message. unbind works once; after that target is null,
 * so a second call throws IllegalStateException.
 */
package com.zenverio.goms.kmg.module.statistics.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class PositionOccupiedMarkerView_ViewBinding implements Unbinder {
  private PositionOccupiedMarkerView target;

  public PositionOccupiedMarkerView_ViewBinding(PositionOccupiedMarkerView target, View source) {
    this.target = target;

    target.flightOut = Utils.findRequiredViewAsType(source, R.id.flight_out, "field 'flightOut'", TextView.class);
    target.flightIn = Utils.findRequiredViewAsType(source, R.id.flight_in, "field 'flightIn'", TextView.class);
    target.actualOccupancy = Utils.findRequiredViewAsType(source, R.id.actual_occupancy, "field 'actualOccupancy'", TextView.class);
    target.estimateOccupancy = Utils.findRequiredViewAsType(source, R.id.estimate_occupancy, "field 'estimateOccupancy'", TextView.class);
  }

  @Override
  public void unbind() {
    PositionOccupiedMarkerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flightOut = null;
    target.flightIn = null;
    target.actualOccupancy = null;
    target.estimateOccupancy = null;
  }
}
