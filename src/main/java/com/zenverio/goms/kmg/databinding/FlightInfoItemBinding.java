/*
 * Binds one FlightInfoModel to a row of four text views: arrival flight, take-off flight, aircraft
 * and a parking line. A caller sets the model through setFlightInfo or setVariable, which marks
 * the binding dirty and requests a rebind. The data-binding runtime then calls executeBindings,
 * which reads the model once, passes each field through FlightDisplayUtils.valueOrNoData and
 * writes all four views. The dirtyFlags word is the shared state, accessed under the instance
 * lock: bit 1 means a new model was set and bit 2 means everything was invalidated.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.process.data.FlightInfoModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

public class FlightInfoItemBinding extends FlightInfoBindingBase {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;
    private final TextView arrivalText;
    private final TextView takeOffText;
    private final TextView aircraftText;
    private final TextView parkingText;
    /**
     * Read and cleared under the instance lock in executeBindings; hasPendingBindings reports any
     * nonzero value as pending.
     */
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 21 is accepted; any other id returns false so the caller knows the
        // variable was not handled.
        if (21 == variableId) {
            setFlightInfo((FlightInfoModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 sets only the invalidate bit, which still passes the mask 3 test in
            // executeBindings, so every view is rewritten.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    public FlightInfoItemBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: index 0 is the root LinearLayout and indices 1 to 4 are the four text views,
        // all found through their tags because viewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    private FlightInfoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Replaced at once by invalidateAll below, which sets the flags to 2 and schedules the
        // first bind.
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.arrivalText = (TextView) bindings[1];
        this.arrivalText.setTag(null);
        this.takeOffText = (TextView) bindings[2];
        this.takeOffText.setTag(null);
        this.aircraftText = (TextView) bindings[3];
        this.aircraftText.setTag(null);
        this.parkingText = (TextView) bindings[4];
        this.parkingText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setFlightInfo(FlightInfoModel flightInfoModelListItem) {
        this.mFlightInfo = flightInfoModelListItem;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        String aircraft = null;
        long j = 0;
        String parking = null;
        String detail = null;
        String arrival = null;
        synchronized (this) {
            j = this.dirtyFlags;
            // Clearing inside the lock means a setFlightInfo that runs after this point sets a
            // fresh bit and triggers another pass instead of being lost.
            this.dirtyFlags = 0;
        }
        String takeoff = null;
        FlightInfoModel flightInfoModelListItem = this.mFlightInfo;
        // A null model still reaches the valueOrNoData calls with null strings, so the views are
        // rewritten rather than left with the previous row's text.
        if ((j & 3) != 0) {
            if (flightInfoModelListItem != null) {
                aircraft = flightInfoModelListItem.getAircraftNum();
                detail = flightInfoModelListItem.getParkingNum();
                arrival = flightInfoModelListItem.getArrivalFlightNum();
                takeoff = flightInfoModelListItem.getTakeOffFlightNum();
            }
            aircraft = FlightDisplayUtils.valueOrNoData(aircraft);
            detail = FlightDisplayUtils.valueOrNoData(detail);
            arrival = FlightDisplayUtils.valueOrNoData(arrival);
            takeoff = FlightDisplayUtils.valueOrNoData(takeoff);
            // The parking line uses R.string.parking as a format string, with the processed
            // parking number as its argument.
            parking = this.parkingText.getResources().getString(R.string.parking, detail);
        }
        if ((j & 3) != 0) {
            TextViewBindingAdapter.setText(this.arrivalText, arrival);
            TextViewBindingAdapter.setText(this.takeOffText, takeoff);
            TextViewBindingAdapter.setText(this.aircraftText, aircraft);
            TextViewBindingAdapter.setText(this.parkingText, parking);
        }
    }
}
