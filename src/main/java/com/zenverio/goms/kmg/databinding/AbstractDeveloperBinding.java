/*
 * Base type for a developer-screen row with two check boxes, a content layout and a divider. It
 * has three bound variables: a text, an enabled flag and the hosting DeveloperActivity. A subclass
 * implements their abstract setters to store each value and refresh the views.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.activity.DeveloperActivity;

public abstract class AbstractDeveloperBinding extends ViewDataBinding {
  public final CheckBox firstCheckBox;

  public final CheckBox secondCheckBox;

  public final LinearLayout contentLayout;

  public final View divider;

  /**
   * Set only through the abstract setters below; a subclass reads the current values from these
   * fields while binding.
   */
  protected String text;

  protected boolean enabled;

  protected DeveloperActivity activity;

  protected AbstractDeveloperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox firstCheckBox, CheckBox secondCheckBox, LinearLayout contentLayout, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.contentLayout = contentLayout;
    this.divider = divider;
  }

  public abstract void setText(String text);

  public abstract void setEnabled(boolean enabled);

  public abstract void setActivity(DeveloperActivity activity);
}
