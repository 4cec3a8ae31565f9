/*
 * Finds the four passenger-count and baggage-weight TextViews of a service-quality row by id,
 * assigns them to the holder, and clears them again on unbind.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class ServiceQualityPositionOccupiedViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private ServiceQualityPositionOccupiedViewBinder.ViewHolder target;

  public ServiceQualityPositionOccupiedViewBinder$ViewHolder_ViewBinding(ServiceQualityPositionOccupiedViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the inflated layout or is not a TextView.
    target.todayInPeople = Utils.findRequiredViewAsType(source, R.id.today_in_people, "field 'todayInPeople'", TextView.class);
    target.todayOutPeople = Utils.findRequiredViewAsType(source, R.id.today_out_people, "field 'todayOutPeople'", TextView.class);
    target.todayInBaggage = Utils.findRequiredViewAsType(source, R.id.today_in_baggage, "field 'todayInBaggage'", TextView.class);
    target.todayOutBaggage = Utils.findRequiredViewAsType(source, R.id.today_out_baggage, "field 'todayOutBaggage'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceQualityPositionOccupiedViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind fail at the null check instead of running
    // again.
    this.target = null;

    target.todayInPeople = null;
    target.todayOutPeople = null;
    target.todayInBaggage = null;
    target.todayOutBaggage = null;
  }
}
