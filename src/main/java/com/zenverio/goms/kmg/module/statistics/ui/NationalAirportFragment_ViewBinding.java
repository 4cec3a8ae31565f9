/*
 * Binds four required views from a source view into the national airport fragment's fields and
 * clears them on unbind. Each lookup is by id with a cast to the field's type, so a missing or
 * wrongly typed view fails while the constructor runs.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;

public class NationalAirportFragment_ViewBinding implements Unbinder {
  private NationalAirportFragment target;

  public NationalAirportFragment_ViewBinding(NationalAirportFragment target, View source) {
    this.target = target;

    target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mLayoutRefresh'", MyPtrFrameLayout.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mNoData'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layoutLoading, "field 'mLayoutLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NationalAirportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRefresh = null;
    target.mNoData = null;
    target.mRecyclerView = null;
    target.mLayoutLoading = null;
  }
}
