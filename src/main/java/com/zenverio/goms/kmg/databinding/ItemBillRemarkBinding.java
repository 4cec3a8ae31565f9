/*
 * Abstract binding for a bill remark item. It holds one BillRemarkModel, inflates the
 * item_bill_remark layout and leaves setBillRemark to the concrete subclass.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.BillRemarkModel;

public abstract class ItemBillRemarkBinding extends ViewDataBinding {

  protected BillRemarkModel billRemark;

  protected ItemBillRemarkBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount );
  }

  /**
   * Delegates with the default binding component. The cast in the overload below throws
   * ClassCastException if inflateInternal returns another binding class for this layout.
   */
  public static ItemBillRemarkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attached) {
        return inflate(inflater, root, attached, DataBindingUtil.getDefaultComponent());
    }

  @Deprecated
  public static ItemBillRemarkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attached
            , Object bindingComponent) {
      return (ItemBillRemarkBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_bill_remark, root, attached, bindingComponent);
  }

  public abstract void setBillRemark(BillRemarkModel BillRemark);
}
