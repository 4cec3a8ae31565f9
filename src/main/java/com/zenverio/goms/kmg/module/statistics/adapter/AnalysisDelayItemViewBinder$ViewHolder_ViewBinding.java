/*
 * Attaches and detaches the ViewHolder's one bound field. The constructor finds the
 * layout_analysis_delay view inside the row and stores it as a LinearLayout, and unbind releases
 * it.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class AnalysisDelayItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private AnalysisDelayItemViewBinder.ViewHolder target;

  public AnalysisDelayItemViewBinder$ViewHolder_ViewBinding(AnalysisDelayItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.layoutAnalysisDelay = Utils.findRequiredViewAsType(source, R.id.layout_analysis_delay, "field 'layoutAnalysisDelay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AnalysisDelayItemViewBinder.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each instance can unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAnalysisDelay = null;
  }
}
