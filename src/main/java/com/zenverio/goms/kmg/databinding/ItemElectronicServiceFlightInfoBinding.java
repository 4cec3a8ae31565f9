/*
 * Base binding for the flight info part of an electronic service bill, with no view fields of its
 * own. Its static inflate methods create the binding from item_electronic_service_flight_info, and
 * subclasses supply setFlightInfo.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.data.FlightDelayBillModel;

public abstract class ItemElectronicServiceFlightInfoBinding extends ViewDataBinding {
    protected FlightDelayBillModel.FlightInfoModel flightInfo;

    protected ItemElectronicServiceFlightInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ItemElectronicServiceFlightInfoBinding inflate(
            LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default DataBindingComponent, which is null when none has been
        // installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemElectronicServiceFlightInfoBinding inflate(
            LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        // The cast assumes the layout's binding class is this type or a subclass of it; otherwise
        // it throws ClassCastException.
        return (ItemElectronicServiceFlightInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_electronic_service_flight_info, root, attachToRoot, component);
    }

    public abstract void setFlightInfo(FlightDelayBillModel.FlightInfoModel flightInfo);
}
