/*
 * Wires the views of a ResourceUsePositionOccupiedViewBinder.ViewHolder to their layout ids and
 * releases them again. The constructor looks up each of the eight views in the given source view
 * and assigns it to the matching holder field. unbind clears the same fields and may be called
 * only once per binding.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.statistics.view.CustomCombinedChart;
import com.zenverio.goms.kmg.module.statistics.view.FlowLayout;

public class ResourceUsePositionOccupiedViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private ResourceUsePositionOccupiedViewBinder.ViewHolder target;

  @UiThread
  public ResourceUsePositionOccupiedViewBinder$ViewHolder_ViewBinding(
      ResourceUsePositionOccupiedViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife throws if the id is absent from source or the view is
    // not of the stated class, and the quoted field name appears in that error message.
    target.tvParkingOccupiedStatusMore = Utils.findRequiredViewAsType(source, R.id.tv_parking_occupied_status_more, "field 'tvParkingOccupiedStatusMore'", TextView.class);
    target.useLabel = Utils.findRequiredViewAsType(source, R.id.use_label, "field 'useLabel'", TextView.class);
    target.unUseLabel = Utils.findRequiredViewAsType(source, R.id.un_use_label, "field 'unUseLabel'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.dataPeakOfToday = Utils.findRequiredViewAsType(source, R.id.data_peak_of_today, "field 'dataPeakOfToday'", TextView.class);
    target.combinedChart = Utils.findRequiredViewAsType(source, R.id.combined_chart, "field 'combinedChart'", CustomCombinedChart.class);
    target.labelInfo = Utils.findRequiredViewAsType(source, R.id.label_info, "field 'labelInfo'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceUsePositionOccupiedViewBinder.ViewHolder target = this.target;
    // The target field is cleared before the views, so any later unbind call fails here instead of
    // clearing views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvParkingOccupiedStatusMore = null;
    target.useLabel = null;
    target.unUseLabel = null;
    target.progressBar = null;
    target.recyclerView = null;
    target.dataPeakOfToday = null;
    target.combinedChart = null;
    target.labelInfo = null;
  }
}
