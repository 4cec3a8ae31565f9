/*
 * Declares the binding for one item_electronic_enter row whose single variable is a ChildModel,
 * and creates it from that layout through the static inflate methods.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;

public abstract class ElectronicEnterItemBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Last model given to setChildModel; the implementation reads it when binding and writes view
   * edits back into it.
   */
  protected ElectronicProcessModel.ChildModel mChildModel;

  protected ElectronicEnterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setChildModel(@Nullable ElectronicProcessModel.ChildModel childModel);

  @NonNull
  public static ElectronicEnterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ElectronicEnterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_electronic_enter and returns its binding;
    // attachToRoot decides whether the new view is added to root.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_electronic_enter, root, attachToRoot, component);
  }
}
