/*
 * Base type for the bill count item layout. It keeps the BillCountModel being shown and offers
 * static inflate helpers that build the concrete binding for item_hfe_bill_count.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.hfebill.data.BillCountModel;

public abstract class AbstractBillCountBinding extends ViewDataBinding {
  protected BillCountModel billCount;

  protected AbstractBillCountBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static AbstractBillCountBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the library's default binding component, so
    // callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AbstractBillCountBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal returns whatever binding class the layout maps to, so the implicit cast
    // requires that class to extend this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_hfe_bill_count, root, attachToRoot, component);
  }

  public abstract void setBillCount(BillCountModel billCount);
}
