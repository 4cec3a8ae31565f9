/*
 * Binds ActivityTaskDetail's recycler view for ButterKnife: the constructor looks the view up by
 * id and stores it in the target, and unbind clears both again.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class  ActivityTaskDetail_ViewBinding implements Unbinder {
  private ActivityTaskDetail target;

  public ActivityTaskDetail_ViewBinding(ActivityTaskDetail target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityTaskDetail target = this.target;
    // A second unbind throws because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
