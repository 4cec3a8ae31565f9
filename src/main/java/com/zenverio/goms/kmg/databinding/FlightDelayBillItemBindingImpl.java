/*
 * Binds a FlightDelayBillModel.FlightInfoModel to two labelled text lines in a row layout.
 * setFlightInfo, or setVariable with id 18, stores the model, sets dirty bit 0x1 and requests a
 * rebind. executeBindings then reads aircraft_num and fnum and passes each through
 * FlightDisplayUtils.valueOrNoData. It prefixes each result with a string resource label and a
 * colon and writes it to one of the two text views.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;

public class FlightDelayBillItemBindingImpl extends ItemElectronicServiceFlightInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id map: every view comes from the binding tags in the layout, in slots 0 to 2.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    @NonNull
    private final android.widget.TextView aircraftTypeText;

    @NonNull
    private final android.widget.TextView airportNumText;



    private long mDirtyFlags = -1L;
    public FlightDelayBillItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FlightDelayBillItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes no views, so the ones bound here are kept as private fields.
        super(bindingComponent, root, 0
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.aircraftTypeText = (android.widget.TextView) bindings[1];
        this.aircraftTypeText.setTag(null);
        this.airportNumText = (android.widget.TextView) bindings[2];
        this.airportNumText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the everything-dirty bit; 0x1 belongs to flightInfo.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 matches the property id this setter reports through notifyPropertyChanged; any other
        // id returns false.
        if (18 == variableId) {
            setFlightInfo((com.zenverio.goms.kmg.model.data.FlightDelayBillModel.FlightInfoModel) variable);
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
    public void setFlightInfo(@Nullable com.zenverio.goms.kmg.model.data.FlightDelayBillModel.FlightInfoModel FlightInfo) {
        // The model is stored before the flag is set, so the pass that sees bit 0x1 also sees the
        // new model.
        this.flightInfo = FlightInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property-change callbacks that id 18 changed.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step; a setter that runs after this sets
        // its bit again and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenverio.goms.kmg.model.data.FlightDelayBillModel.FlightInfoModel flightInfo = this.flightInfo;
        java.lang.String flightInfoAircraftNum = null;
        java.lang.String flightInfoFnum = null;
        java.lang.String valueOrNoDataAircraftNum = null;
        java.lang.String valueOrNoDataFnum = null;
        java.lang.String airportNumString = null;
        java.lang.String planeTypeString = null;

        // Mask 0x3 covers the model bit and the all bit. After setFlightInfo the flags are 0x1,
        // and 0x1 & 0x3 = 1, so the text is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves both raw values null, and they still go through
                // valueOrNoData.
                if (flightInfo != null) {
                    // read flightInfo.aircraftNum
                    flightInfoAircraftNum = flightInfo.getAircraft_num();
                    // read flightInfo.fnum
                    flightInfoFnum = flightInfo.getFnum();
                }


                valueOrNoDataAircraftNum = com.zenverio.goms.kmg.util.FlightDisplayUtils.valueOrNoData(flightInfoAircraftNum);
                valueOrNoDataFnum = com.zenverio.goms.kmg.util.FlightDisplayUtils.valueOrNoData(flightInfoFnum);


            // "label" + "colon" + value texts
            airportNumString = this.airportNumText.getResources().getString(R.string.airport_num) + this.airportNumText.getResources().getString(R.string.colon) + valueOrNoDataAircraftNum;
            // aircraftTypeText gets the flight_num label followed by fnum, while airportNumText
            // gets the airport_num label followed by the aircraft number.
            planeTypeString = this.aircraftTypeText.getResources().getString(R.string.flight_num) + this.aircraftTypeText.getResources().getString(R.string.colon) + valueOrNoDataFnum;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText skips the call when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aircraftTypeText, planeTypeString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.airportNumText, airportNumString);
        }
    }
}
