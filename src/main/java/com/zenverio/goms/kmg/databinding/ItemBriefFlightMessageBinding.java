/*
 * Abstract binding for a brief flight message row, exposing one view field and a FlightModel
 * variable. Its static inflate methods build it from the item_brief_flight_message layout.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;

public abstract class ItemBriefFlightMessageBinding extends ViewDataBinding {
    /**
     * Holds the view passed in by the subclass constructor (the view with id topLine), which is
     * separate from the binding's getRoot().
     */
    public final View root;

    // variables
    protected ElectronicProcessModel.FlightModel mFlight;

    protected ItemBriefFlightMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
    }
    public abstract void setFlight(ElectronicProcessModel.FlightModel Flight);

    public static ItemBriefFlightMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemBriefFlightMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemBriefFlightMessageBinding)inflateInternal(inflater, R.layout.item_brief_flight_message, root, attachToRoot, component);
    }
}
