/*
 * Declares a binding for one LinearLayout whose visibility follows a nullable Boolean variable,
 * which the subclass applies through setVisible.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BooleanVisibilityBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout container;

  /**
   * Last value passed to setVisible; null is allowed.
   */
  protected Boolean mVisible;

  protected BooleanVisibilityBinding(Object _bindingComponent, android.view.View _root,
      int _localFieldCount, android.widget.LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setVisible(@Nullable Boolean visible);
}
