/*
 * Attaches the nested RecyclerView of a capes-service row to its ViewHolder, found by
 * recycler_view and checked as a RecyclerView, and releases it in unbind.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class CapesServiceViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private CapesServiceViewBinder.ViewHolder target;

  public CapesServiceViewBinder$ViewHolder_ViewBinding(CapesServiceViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CapesServiceViewBinder.ViewHolder target = this.target;
    // Throws on a repeated unbind, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
