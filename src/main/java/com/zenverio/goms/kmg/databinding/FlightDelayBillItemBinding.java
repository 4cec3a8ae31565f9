/*
 * Base binding for the item_flight_delay_bill layout that exposes its FlightDelayBillView and
 * holds a FlightDelayBillModel. Callers get an instance from inflate, which resolves the default
 * binding component. It then leaves it to ViewDataBinding to inflate the layout and build the
 * matching subclass.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;

public abstract class FlightDelayBillItemBinding extends ViewDataBinding {

	/**
	 * Model for the subclass's binding code to read from.
	 */
	protected com.zenverio.goms.kmg.model.data.FlightDelayBillModel model;

  	// views
  	@NonNull
	public final com.zenverio.goms.kmg.view.FlightDelayBillView view;

    protected FlightDelayBillItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.zenverio.goms.kmg.view.FlightDelayBillView view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.view = view;
    }

	public abstract void setModel(@Nullable com.zenverio.goms.kmg.model.data.FlightDelayBillModel model);
    @Deprecated
    @NonNull
public static FlightDelayBillItemBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
         // Generic inflation returns the binding class registered for this layout, cast to this
         // type.
         return ViewDataBinding.<FlightDelayBillItemBinding>inflateInternal(inflater, R.layout.item_flight_delay_bill, parent, attachToParent, component);
    }
    @NonNull
	public static FlightDelayBillItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passes the default DataBindingComponent, which is null when none has been set.
		return inflateInternal(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
	}
}
