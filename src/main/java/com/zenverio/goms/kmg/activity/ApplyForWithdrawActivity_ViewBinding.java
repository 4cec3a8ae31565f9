/*
 * When constructed, it links ApplyForWithdrawActivity's titleName field to the title_name TextView
 * found in the given view tree; unbind clears the link.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class ApplyForWithdrawActivity_ViewBinding implements Unbinder {
  private ApplyForWithdrawActivity target;

  public ApplyForWithdrawActivity_ViewBinding(ApplyForWithdrawActivity target, View source) {
    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyForWithdrawActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
  }
}
