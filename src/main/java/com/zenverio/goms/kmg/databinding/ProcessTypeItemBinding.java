/*
 * Declares the binding for item_process_type. It exposes the icon, container and two line views
 * and carries a ParentModel and a click listener as variables. The static inflate methods create
 * it from that layout.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;

public abstract class ProcessTypeItemBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final android.view.View topLine;

  @NonNull
  public final android.view.View bottomLine;

  /**
   * Last value given to setParentModel; it may be null.
   */
  protected ElectronicProcessModel.ParentModel mParentModel;

  /**
   * Last listener given to setClickListener; the implementation decides which view receives it.
   */
  protected android.view.View.OnClickListener mClickListener;

  /**
   * The views arrive in icon, container, topLine, bottomLine order and are only stored.
   */
  protected ProcessTypeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView icon, android.widget.LinearLayout container,
      android.view.View topLine, android.view.View bottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.topLine = topLine;
    this.bottomLine = bottomLine;
  }

  public abstract void setParentModel(@Nullable ElectronicProcessModel.ParentModel parentModel);

  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

  @NonNull
  public static ProcessTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ProcessTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_process_type under root, attaches it only when
    // attachToRoot is true, and returns the binding for the new view.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_process_type, root, attachToRoot, component);
  }
}
