/*
 * Base type for a reason selection row that exposes its selection icon and reason name text as
 * public final fields, each set once from the constructor, with no bound variables.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractReasonSelectBinding extends ViewDataBinding {
  public final ImageView selectIcon;

  public final TextView reasonName;

  protected AbstractReasonSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView selectIcon, TextView reasonName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectIcon = selectIcon;
    this.reasonName = reasonName;
  }
}
