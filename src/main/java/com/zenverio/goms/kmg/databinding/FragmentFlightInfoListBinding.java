/*
 * Base binding for the flight info list fragment. It holds the container, title, list, paging
 * pull-to-refresh layout and no-data view as final fields set once in the constructor; subclasses
 * implement setFlightInfo to take the FlightInfoModel.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout;
import com.zenverio.goms.kmg.module.process.data.FlightInfoModel;

public abstract class FragmentFlightInfoListBinding extends ViewDataBinding {
    public final LinearLayout containerLayout;
    public final View titleView;
    public final RecyclerView recyclerView;
    public final PagerPtrLayout refreshLayout;
    public final View noDataView;

    /**
     * Left for the subclass's setFlightInfo to store; nothing in this class reads it.
     */
    protected FlightInfoModel flightInfo;

    protected FragmentFlightInfoListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout containerLayout, View titleView, RecyclerView recyclerView, PagerPtrLayout refreshLayout, View noDataView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.noDataView = noDataView;
    }

    public abstract void setFlightInfo(FlightInfoModel flightInfo);
}
