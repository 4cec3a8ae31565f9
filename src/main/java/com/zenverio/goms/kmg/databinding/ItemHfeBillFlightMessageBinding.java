/*
 * Binding for an hfebill flight message item. It holds one message view and a
 * HfeBillModel.FlightMsgModel, leaves setFlightMsg to a subclass, and offers static inflate
 * methods that create it from R.layout.item_hfe_bill_flight_message.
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
import com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel;

public abstract class ItemHfeBillFlightMessageBinding extends ViewDataBinding {
    // variables
    @Nullable
    protected HfeBillModel.FlightMsgModel mFlightMsg;
    @NonNull
    public final View messageView;
    protected ItemHfeBillFlightMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View messageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageView = messageView;
    }
    public abstract void setFlightMsg(@Nullable HfeBillModel.FlightMsgModel FlightMsg);

    @NonNull
    public static ItemHfeBillFlightMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHfeBillFlightMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes R.layout.item_hfe_bill_flight_message is bound to this class; root and
        // attachToRoot are passed on to the inflation unchanged.
        return (ItemHfeBillFlightMessageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_hfe_bill_flight_message, root, attachToRoot, bindingComponent);
    }
}
