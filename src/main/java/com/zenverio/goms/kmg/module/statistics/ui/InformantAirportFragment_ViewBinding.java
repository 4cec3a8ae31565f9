/*
 * Copies three required views from a source view into a fragment's fields and clears them again
 * later. The constructor looks each view up by id and casts it to the field's type. unbind nulls
 * the target reference and then the fields, so a second unbind throws IllegalStateException
 * because the target is already gone.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;

public class InformantAirportFragment_ViewBinding implements Unbinder {
  private InformantAirportFragment target;

  public InformantAirportFragment_ViewBinding(InformantAirportFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mNoData'", FrameLayout.class);
    target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mLayoutRefresh'", MyPtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    InformantAirportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mNoData = null;
    target.mLayoutRefresh = null;
  }
}
