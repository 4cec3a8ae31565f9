/*
 * Abstract binding for a flight goods item. It carries one flight segment model, inflates
 * item_flight_goods and leaves setFlightSegment to the concrete subclass.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.FlightGoodsModel;

public abstract class ItemFlightGoodsBinding extends ViewDataBinding {

  protected FlightGoodsModel.FlightSegmentModel flightSegment;

  protected ItemFlightGoodsBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount );
  }

  /**
   * Delegates with the default binding component.
   */
  public static ItemFlightGoodsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attached) {
        return inflate(inflater, root, attached, DataBindingUtil.getDefaultComponent());
    }

  @Deprecated
  public static ItemFlightGoodsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attached
            , Object bindingComponent) {
      // Casts whatever inflateInternal builds for this layout; if that binding is of another
      // class, the cast throws ClassCastException.
      return (ItemFlightGoodsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_flight_goods, root, attached, bindingComponent);
  }

  public abstract void setFlightSegment(FlightGoodsModel.FlightSegmentModel FlightSegment);
}
