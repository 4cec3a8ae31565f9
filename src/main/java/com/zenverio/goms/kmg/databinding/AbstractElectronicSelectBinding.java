/*
 * Base type for an electronic check item. It keeps the ElectronicProcessModel.ChildModel being
 * edited and exposes static inflate helpers for the item_electronic_select layout, while
 * setChildModel is left to the concrete binding.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;

public abstract class AbstractElectronicSelectBinding extends ViewDataBinding {
  protected ElectronicProcessModel.ChildModel childModel;

  protected AbstractElectronicSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static AbstractElectronicSelectBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Falls back to the library's default binding component when the caller has none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AbstractElectronicSelectBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The binding returned is whatever class the layout maps to, and the implicit cast needs that
    // class to extend this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_electronic_select, root, attachToRoot, component);
  }

  public abstract void setChildModel(ElectronicProcessModel.ChildModel childModel);
}
