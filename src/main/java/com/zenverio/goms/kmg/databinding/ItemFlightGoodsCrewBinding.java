/*
 * Abstract binding for a crew item layout, with one CrewModel variable and no view fields of its
 * own. The static inflate methods create it from item_flight_goods_crew.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.FlightGoodsModel;

public abstract class ItemFlightGoodsCrewBinding extends ViewDataBinding {
    // variables
    protected FlightGoodsModel.CrewModel mCrew;

    protected ItemFlightGoodsCrewBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setCrew(FlightGoodsModel.CrewModel Crew);

    public static ItemFlightGoodsCrewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, so callers don't need to pass one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemFlightGoodsCrewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemFlightGoodsCrewBinding)inflateInternal(inflater, R.layout.item_flight_goods_crew, root, attachToRoot, component);
    }
}
