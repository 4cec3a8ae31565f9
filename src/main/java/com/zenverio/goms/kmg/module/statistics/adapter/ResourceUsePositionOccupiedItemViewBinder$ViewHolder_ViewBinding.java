/*
 * Fills the two text fields of the parking-occupancy row holder by looking the views up by
 * resource id under the row view, then clears them on unbind. A missing or mistyped view throws
 * with the field name.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class ResourceUsePositionOccupiedItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private ResourceUsePositionOccupiedItemViewBinder.ViewHolder target;

  public ResourceUsePositionOccupiedItemViewBinder$ViewHolder_ViewBinding(
      ResourceUsePositionOccupiedItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.positionOccupied = Utils.findRequiredViewAsType(source, R.id.position_occupied, "field 'positionOccupied'", TextView.class);
    target.textOccupied = Utils.findRequiredViewAsType(source, R.id.text_occupied, "field 'textOccupied'", TextView.class);
  }

  @Override
  public void unbind() {
    ResourceUsePositionOccupiedItemViewBinder.ViewHolder target = this.target;
    // A second unbind throws, because the target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positionOccupied = null;
    target.textOccupied = null;
  }
}
