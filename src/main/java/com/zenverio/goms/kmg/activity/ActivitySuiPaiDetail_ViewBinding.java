/*
 * Binds the title TextView into ActivitySuiPaiDetail at construction time and clears it in unbind.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class ActivitySuiPaiDetail_ViewBinding implements Unbinder {
  private ActivitySuiPaiDetail target;

  @UiThread
  public ActivitySuiPaiDetail_ViewBinding(ActivitySuiPaiDetail target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySuiPaiDetail target = this.target;
    // Once unbind has nulled target, a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
