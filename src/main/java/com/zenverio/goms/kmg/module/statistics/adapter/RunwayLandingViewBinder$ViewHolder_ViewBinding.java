/*
 * Binds the six views of a runway-use row holder by finding each id in the source view and casting
 * it to the field's type, then clears them on unbind. The constructor fills the fields, and unbind
 * may run only once afterwards.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class RunwayLandingViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private RunwayLandingViewBinder.ViewHolder target;

  public RunwayLandingViewBinder$ViewHolder_ViewBinding(RunwayLandingViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // a layout change that drops one of these ids fails here.
    target.flightIn = Utils.findRequiredViewAsType(source, R.id.flight_in, "field 'flightIn'", ImageView.class);
    target.flightOut = Utils.findRequiredViewAsType(source, R.id.flight_out, "field 'flightOut'", ImageView.class);
    target.recyclerViewRunway = Utils.findRequiredViewAsType(source, R.id.recycler_view_runway, "field 'recyclerViewRunway'", RecyclerView.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RunwayLandingViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are cleared, so a second unbind hits the null check
    // above and throws instead of clearing twice.
    this.target = null;

    target.flightIn = null;
    target.flightOut = null;
    target.recyclerViewRunway = null;
    target.layoutTime = null;
    target.noData = null;
    target.content = null;
  }
}
