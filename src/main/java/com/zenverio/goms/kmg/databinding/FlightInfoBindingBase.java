/*
 * Abstract data-binding base that holds the current FlightInfoModel in mFlightInfo and leaves
 * setFlightInfo to a concrete subclass such as FlightInfoItemBinding.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.module.process.data.FlightInfoModel;

public abstract class FlightInfoBindingBase extends ViewDataBinding {
    protected FlightInfoModel mFlightInfo;

    protected FlightInfoBindingBase(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public abstract void setFlightInfo(FlightInfoModel flightInfoModel);
}
