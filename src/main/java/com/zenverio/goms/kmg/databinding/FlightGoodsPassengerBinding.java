/*
 * Abstract binding for the item_flight_goods_passenger layout with one variable, a flight segment.
 * Its static inflate methods build the concrete binding through ViewDataBinding.inflateInternal,
 * and a subclass implements setSegment.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.FlightGoodsModel;

public abstract class FlightGoodsPassengerBinding extends ViewDataBinding {
    // variables
    protected FlightGoodsModel.FlightSegmentModel mSegment;


    protected FlightGoodsPassengerBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }


    public static FlightGoodsPassengerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil, which is null when none has
        // been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FlightGoodsPassengerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast narrows the generic result of inflateInternal to this binding type.
        return (FlightGoodsPassengerBinding) ViewDataBinding.<FlightGoodsPassengerBinding>inflateInternal(inflater, R.layout.item_flight_goods_passenger, root, attachToRoot, bindingComponent);
    }

    public abstract void setSegment(FlightGoodsModel.FlightSegmentModel Segment);
}
