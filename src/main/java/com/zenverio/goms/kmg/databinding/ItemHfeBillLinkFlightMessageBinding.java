/*
 * Base binding for a linked flight message row of an HfeBill. It has one public root view field
 * and three variables, a title and two flight message models, each set through an abstract setter.
 * The static inflate methods build it from item_hfe_bill_link_flight_message, and the short form
 * supplies DataBindingUtil's default component.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel;

public abstract class ItemHfeBillLinkFlightMessageBinding extends ViewDataBinding {
    protected String title;
    protected HfeBillModel.FlightMsgModel secondFlightMsg;
    protected HfeBillModel.FlightMsgModel flightMsg;
    public final View rootView;

    protected ItemHfeBillLinkFlightMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, View rootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
    }

    public static ItemHfeBillLinkFlightMessageBinding inflate(
            LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHfeBillLinkFlightMessageBinding inflate(
            LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        // The cast throws ClassCastException if the binding class mapped to this layout is not
        // this type or a subclass of it.
        return (ItemHfeBillLinkFlightMessageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_hfe_bill_link_flight_message, root, attachToRoot, component);
    }

    public abstract void setFlightMsg(HfeBillModel.FlightMsgModel flightMsg);

    public abstract void setSecondFlightMsg(HfeBillModel.FlightMsgModel secondFlightMsg);

    public abstract void setTitle(String title);
}
