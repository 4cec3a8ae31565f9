/*
 * Looks up the fragment's four views in the inflated layout and assigns them to its fields, and
 * sets those fields back to null on unbind.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;

public class ServiceQualityFragment_ViewBinding implements Unbinder {
  private ServiceQualityFragment target;

  public ServiceQualityFragment_ViewBinding(ServiceQualityFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or,
    // for the typed lookups, if the view has another class.
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", MyPtrFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", FrameLayout.class);
    target.mLayoutLoading = Utils.findRequiredView(source, R.id.layoutLoading, "field 'mLayoutLoading'");
  }

  @Override
  public void unbind() {
    ServiceQualityFragment target = this.target;
    // A second unbind throws; after the first one, the fragment's view fields are null and must
    // not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRefresh = null;
    target.recyclerView = null;
    target.layoutNoData = null;
    target.mLayoutLoading = null;
  }

}
