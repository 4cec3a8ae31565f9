/*
 * Binds a process FlightInfoModel to the arrival and take-off flight numbers, aircraft number and
 * parking text of a flight list header. The six bound views sit in slots 0 to 5, taken from the
 * layout's binding tags. Five views with plain ids fill slots 6 to 10 and go to the base class.
 * setFlightInfo, or id 21, stores the model, sets bit 0x1 and requests a rebind. executeBindings
 * pulls four fields, passes each through FlightDisplayUtils.valueOrNoData and writes them, the
 * parking value through a formatted string resource.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.process.data.FlightInfoModel;

public class FlightInfoBindingImpl extends FragmentFlightInfoListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The ids start at 6 because slots 0 to 5 are taken by the tagged views read below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.noDataLayout, 6);
        sViewsWithIds.put(R.id.topOutFlightNumLayout, 7);
        sViewsWithIds.put(R.id.refreshLayout, 8);
        sViewsWithIds.put(R.id.flightInfoLayout, 9);
        sViewsWithIds.put(R.id.processRecyclerView, 10);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout arrivalLayout;
    @NonNull
    private final android.widget.RelativeLayout takeOffLayout;

    @NonNull
    private final android.widget.TextView arrivalFlightNumText;

    @NonNull
    private final android.widget.TextView takeOffFlightNumText;

    @NonNull
    private final android.widget.TextView aircraftNumText;

    @NonNull
    private final android.widget.TextView parkingText;



    private long mDirtyFlags = -1L;
    public FlightInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: 6 tagged views plus 5 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FlightInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is info layout, empty view, list, refresh frame, top flight number
        // layout; each cast must match the view at that slot.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[9]
                , (android.view.View) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout) bindings[8]
                , (android.view.View) bindings[7]
        );
        // Slot 0 is the root view, held here as arrivalLayout.
        this.arrivalLayout = (android.widget.RelativeLayout) bindings[0];
        this.arrivalLayout.setTag(null);
        this.takeOffLayout = (android.widget.RelativeLayout) bindings[1];
        this.takeOffLayout.setTag(null);
        this.arrivalFlightNumText = (android.widget.TextView) bindings[2];
        this.arrivalFlightNumText.setTag(null);
        this.takeOffFlightNumText = (android.widget.TextView) bindings[3];
        this.takeOffFlightNumText.setTag(null);
        this.aircraftNumText = (android.widget.TextView) bindings[4];
        this.aircraftNumText.setTag(null);
        this.parkingText = (android.widget.TextView) bindings[5];
        this.parkingText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the all bit and 0x1 the model bit, so the pass after this updates every
                // text view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 21 is the same id that setFlightInfo reports through notifyPropertyChanged; other ids
        // return false and change nothing.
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFlightInfo(@Nullable FlightInfoModel FlightInfo) {
        // The model is held as a plain reference, and onFieldChange ignores field changes. Later
        // edits to the model's fields show only after another setFlightInfo or invalidateAll.
        this.flightInfo = FlightInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        // requestRebind schedules the pass instead of binding at once, so several setter calls
        // before the next frame share one executeBindings.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means bits set during this pass trigger the
        // next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenverio.goms.kmg.module.process.data.FlightInfoModel flightInfo = this.flightInfo;
        java.lang.String flightInfoAircraftNum = null;
        java.lang.String flightInfoParkingNum = null;
        java.lang.String flightInfoTakeOffFlightNum = null;
        java.lang.String flightInfoArrivalFlightNum = null;
        java.lang.String valueOrNoDataAircraftNum = null;
        java.lang.String valueOrNoDataParkingNum = null;
        java.lang.String valueOrNoDataTakeOffFlightNum = null;
        java.lang.String valueOrNoDataArrivalFlightNum = null;
        java.lang.String parkingString = null;

        // Runs when either bit in 0x3 is set; for example, the 0x2 from invalidateAll gives 0x2 &
        // 0x3 = 2.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves all four raw values null, and each still passes through
                // valueOrNoData.
                if (flightInfo != null) {
                    // read flightInfo.aircraftNum
                    flightInfoAircraftNum = flightInfo.getAircraftNum();
                    // read flightInfo.parkingNum
                    flightInfoParkingNum = flightInfo.getParkingNum();
                    // read flightInfo.takeOffFlightNum
                    flightInfoTakeOffFlightNum = flightInfo.getTakeOffFlightNum();
                    // read flightInfo.arrivalFlightNum
                    flightInfoArrivalFlightNum = flightInfo.getArrivalFlightNum();
                }


                valueOrNoDataAircraftNum = com.zenverio.goms.kmg.util.FlightDisplayUtils.valueOrNoData(flightInfoAircraftNum);
                valueOrNoDataParkingNum = com.zenverio.goms.kmg.util.FlightDisplayUtils.valueOrNoData(flightInfoParkingNum);
                valueOrNoDataTakeOffFlightNum = com.zenverio.goms.kmg.util.FlightDisplayUtils.valueOrNoData(flightInfoTakeOffFlightNum);
                valueOrNoDataArrivalFlightNum = com.zenverio.goms.kmg.util.FlightDisplayUtils.valueOrNoData(flightInfoArrivalFlightNum);


            // parking label formatted with the parking number
            parkingString = this.parkingText.getResources().getString(R.string.parking, valueOrNoDataParkingNum);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The arrival, take-off and aircraft texts show the valueOrNoData results directly,
            // with no label.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.arrivalFlightNumText, valueOrNoDataArrivalFlightNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.takeOffFlightNumText, valueOrNoDataTakeOffFlightNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aircraftNumText, valueOrNoDataAircraftNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.parkingText, parkingString);
        }
    }
}
