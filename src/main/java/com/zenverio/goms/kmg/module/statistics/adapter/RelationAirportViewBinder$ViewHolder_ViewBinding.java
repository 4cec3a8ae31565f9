/*
 * Fills the five chart and status-row fields of a relation-airport row holder by looking each view
 * up by resource id under the row's root view, then clears them on unbind. Each lookup throws,
 * naming the field, if the view is missing or has another type.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.statistics.view.HorizontalProgressChart;

public class RelationAirportViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private RelationAirportViewBinder.ViewHolder target;

  public RelationAirportViewBinder$ViewHolder_ViewBinding(
      RelationAirportViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.mProgressChart = Utils.findRequiredViewAsType(source, R.id.progress_chart, "field 'mProgressChart'", HorizontalProgressChart.class);
    target.mStatusNormal = Utils.findRequiredViewAsType(source, R.id.status_normal, "field 'mStatusNormal'", LinearLayout.class);
    target.mStatusSmallDelay = Utils.findRequiredViewAsType(source, R.id.status_small_delay, "field 'mStatusSmallDelay'", LinearLayout.class);
    target.mStatusMassDelay = Utils.findRequiredViewAsType(source, R.id.status_mass_delay, "field 'mStatusMassDelay'", LinearLayout.class);
    target.mStatusInformant = Utils.findRequiredViewAsType(source, R.id.status_Informant, "field 'mStatusInformant'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RelationAirportViewBinder.ViewHolder target = this.target;
    // Unbinding works once per binding: a second call finds the target already null and throws
    // instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before its fields are nulled, so the binding keeps no
    // reference to the holder.
    this.target = null;

    target.mProgressChart = null;
    target.mStatusNormal = null;
    target.mStatusSmallDelay = null;
    target.mStatusMassDelay = null;
    target.mStatusInformant = null;
  }
}
