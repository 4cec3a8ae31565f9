/*
 * Binds DelayedAirportFragment's three view fields by ID from the inflated view, and clears them
 * in unbind. findRequiredViewAsType fails if an ID is missing or the view has the wrong type.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;

public class DelayedAirportFragment_ViewBinding implements Unbinder {
  private DelayedAirportFragment target;

  public DelayedAirportFragment_ViewBinding(DelayedAirportFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mNoData'", FrameLayout.class);
    target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mLayoutRefresh'", MyPtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    DelayedAirportFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mNoData = null;
    target.mLayoutRefresh = null;
  }
}
