/*
 * Connects a GateUseViewBinder.ViewHolder to the two round percent views and four text views of
 * one gate-use row. The constructor stores each view found by id in the holder, and unbind clears
 * them; a second unbind throws.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.view.custom.RoundPercentView;

public class GateUseViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private GateUseViewBinder.ViewHolder holder;

  public GateUseViewBinder$ViewHolder_ViewBinding(GateUseViewBinder.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws an exception quoting the field name if the id is missing or the view is
    // not the expected class, so the row layout must contain all six ids.
    holder.roundPercentViewOne = Utils.findRequiredViewAsType(source, R.id.roundPercentView_one, "field 'roundPercentViewOne'", RoundPercentView.class);
    holder.roundPercentViewTwo = Utils.findRequiredViewAsType(source, R.id.roundPercentView_two, "field 'roundPercentViewTwo'", RoundPercentView.class);
    holder.domesticUse = Utils.findRequiredViewAsType(source, R.id.domestic_use, "field 'domesticUse'", TextView.class);
    holder.domesticFree = Utils.findRequiredViewAsType(source, R.id.domestic_free, "field 'domesticFree'", TextView.class);
    holder.internationalUse = Utils.findRequiredViewAsType(source, R.id.international_use, "field 'internationalUse'", TextView.class);
    holder.internationalFree = Utils.findRequiredViewAsType(source, R.id.international_free, "field 'internationalFree'", TextView.class);
  }

  @Override
  public void unbind() {
    GateUseViewBinder.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the reference before the fields makes repeated calls fail at the check above.
    this.holder = null;

    holder.roundPercentViewOne = null;
    holder.roundPercentViewTwo = null;
    holder.domesticUse = null;
    holder.domesticFree = null;
    holder.internationalUse = null;
    holder.internationalFree = null;
  }
}
