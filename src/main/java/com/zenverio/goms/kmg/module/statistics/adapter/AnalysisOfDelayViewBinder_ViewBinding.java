/*
 * Wires the "more" link of an analysis-of-delay row to AnalysisOfDelayViewBinder.onViewClicked,
 * and undoes that wiring in unbind.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class AnalysisOfDelayViewBinder_ViewBinding implements Unbinder {
  private AnalysisOfDelayViewBinder target;

  /**
   * Kept so that unbind can remove the listener from the same view.
   */
  private View statusMoreView;

  public AnalysisOfDelayViewBinder_ViewBinding(final AnalysisOfDelayViewBinder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_analysis_of_delay_status_more, "method 'onViewClicked'");
    statusMoreView = view;
    // DebouncingOnClickListener merges taps that arrive in quick succession into one onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    statusMoreView.setOnClickListener(null);
    statusMoreView = null;
  }
}
