/*
 * Binds the single layout field of a RunwayLandingItemViewBinder.ViewHolder to its id in the
 * source view, failing if the view is absent or is not a LinearLayout. unbind clears that field
 * and throws if called a second time.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class RunwayLandingItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private RunwayLandingItemViewBinder.ViewHolder target;

  @UiThread
  public RunwayLandingItemViewBinder$ViewHolder_ViewBinding(RunwayLandingItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunwayLandingItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
  }
}
