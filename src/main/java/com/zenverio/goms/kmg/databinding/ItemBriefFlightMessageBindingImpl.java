/*
 * Fills the three text views of a flight row from a FlightModel: aircraft number, aircraft type
 * and flight segments. setFlight stores the model and sets bit 0x1. executeBindings clears the
 * bits and, if either bit was set, copies the three getters into the text views. When no flight is
 * set, all three views receive null.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;

public class ItemBriefFlightMessageBindingImpl extends ItemBriefFlightMessageBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // topLine has no expression, so it is looked up by id at slot 4; slots 0 to 3 are the
        // bound views.
        sViewsWithIds.put(R.id.topLine, 4);
    }
    // views
    private final LinearLayout rootLayout;
    private final TextView tvAircraftNum;
    private final TextView tvAircraftType;
    private final TextView tvFlightSegments;

    /**
     * Overwritten by the 0x2 that invalidateAll sets in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ItemBriefFlightMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots, covering indexes 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemBriefFlightMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAircraftNum = (TextView) bindings[1];
        this.tvAircraftNum.setTag(null);
        this.tvAircraftType = (TextView) bindings[2];
        this.tvAircraftType.setTag(null);
        this.tvFlightSegments = (TextView) bindings[3];
        this.tvFlightSegments.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the flight variable id; any other id is rejected with false.
        if (12 == variableId) {
            setFlight((ElectronicProcessModel.FlightModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls within the 0x3 mask, so the next pass rewrites all three texts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFlight(ElectronicProcessModel.FlightModel Flight) {
        // Model fields aren't observed: changing the FlightModel in place doesn't refresh the row
        // until setFlight or invalidateAll runs again.
        this.mFlight = Flight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a concurrent setFlight raise bits that a following pass
            // will pick up.
            mDirtyFlags = 0;
        }
        // flight
        ElectronicProcessModel.FlightModel flight = mFlight;
        // flight.aircraftModelShort
        String flightAircraftModelShort = null;
        // flight.flightSegments
        String flightFlightSegments = null;
        // flight.aircraftNum
        String flightAircraftNum = null;
        long dirtyFlagsAll = dirtyFlags & 0x3L;

        // With flight null the three strings stay null, and setText then leaves each view showing
        // empty text.
        if (dirtyFlagsAll != 0 && (flight) != (null)) {
            flightAircraftModelShort = flight.getAircraft_model_short();
            flightFlightSegments = flight.getFlight_segments();
            flightAircraftNum = flight.getAircraft_num();
        }
        if (dirtyFlagsAll != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAircraftNum, flightAircraftNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAircraftType, flightAircraftModelShort);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFlightSegments, flightFlightSegments);
        }
    }
    /* flag mapping
        flag 0 (0x1L): flight
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
