/*
 * Binding for one electronic-service list item: a single ElectronicServiceItemView plus a
 * ServiceModel and three nullable Boolean flags for sign, print and delete. Subclasses implement
 * the four setters, and the static inflate methods create an instance from
 * R.layout.item_electronic_service.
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
import com.zenverio.goms.kmg.model.data.FlightDelayBillModel;
import com.zenverio.goms.kmg.view.ElectronicServiceItemView;

public abstract class ItemElectronicServiceBinding extends ViewDataBinding {
    @NonNull
    public final ElectronicServiceItemView serviceItemView;
    // variables
    @Nullable
    protected FlightDelayBillModel.ServiceModel mService;
    /**
     * The three flags are boxed Booleans, so each can be null as well as true or false.
     */
    @Nullable
    protected Boolean mSignEnabled;
    @Nullable
    protected Boolean mPrintEnabled;
    @Nullable
    protected Boolean mDeleteEnabled;
    protected ItemElectronicServiceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ElectronicServiceItemView serviceItemView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.serviceItemView = serviceItemView;
    }
    public abstract void setService(@Nullable FlightDelayBillModel.ServiceModel Service);
    public abstract void setSignEnabled(@Nullable Boolean SignEnabled);
    public abstract void setPrintEnabled(@Nullable Boolean PrintEnabled);
    public abstract void setDeleteEnabled(@Nullable Boolean DeleteEnabled);

    /**
     * Uses the default binding component from DataBindingUtil and delegates to the four-argument
     * form.
     */
    @NonNull
    public static ItemElectronicServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemElectronicServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the item layout and returns its binding; the cast assumes that
        // layout is bound to this class, and root and attachToRoot are passed through to the
        // inflation.
        return (ItemElectronicServiceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_electronic_service, root, attachToRoot, bindingComponent);
    }
}
