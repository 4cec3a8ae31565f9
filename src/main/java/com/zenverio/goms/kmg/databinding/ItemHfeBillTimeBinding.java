/*
 * Abstract binding for a bill time cell. It holds one HfeBillModel.CellModel, inflates
 * item_hfe_bill_time and leaves setCell to the concrete subclass.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel;

public abstract class ItemHfeBillTimeBinding extends ViewDataBinding {

  protected HfeBillModel.CellModel cell;

  protected ItemHfeBillTimeBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount );
  }

  /**
   * Delegates with the default binding component.
   */
  public static ItemHfeBillTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attached) {
        return inflate(inflater, root, attached, DataBindingUtil.getDefaultComponent());
    }

  @Deprecated
  public static ItemHfeBillTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attached
            , Object bindingComponent) {
      // Casts whatever inflateInternal builds for this layout; if that binding is of another
      // class, the cast throws ClassCastException.
      return (ItemHfeBillTimeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_hfe_bill_time, root, attached, bindingComponent);
  }

  public abstract void setCell(HfeBillModel.CellModel Cell);
}
