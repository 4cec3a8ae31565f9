/*
 * Base binding for the flight delay bill fragment. It exposes the submit button, the title and
 * no-data views, the list and its pull-to-refresh frame as final fields filled once by a subclass
 * constructor, and leaves the view model setter to that subclass.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.model.viewmodel.FlightDelayBillViewModel;

public abstract class FragmentFlightDelayBillBinding extends ViewDataBinding {
    public final Button submitButton;
    public final View titleLayout;
    public final View noDataView;
    public final RecyclerView recyclerView;
    public final MyPtrFrameLayout refreshLayout;

    protected FlightDelayBillViewModel viewModel;

    protected FragmentFlightDelayBillBinding(Object _bindingComponent, View _root, int _localFieldCount, Button submitButton, View titleLayout, View noDataView, RecyclerView recyclerView, MyPtrFrameLayout refreshLayout) {
        // _localFieldCount goes unchanged to ViewDataBinding, which uses it as the number of
        // observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.titleLayout = titleLayout;
        this.noDataView = noDataView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setViewModel(FlightDelayBillViewModel viewModel);
}
