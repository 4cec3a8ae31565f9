/*
 * Binds a title string and two HfeBillModel.FlightMsgModel objects to seven text views: each
 * model's aircraft number, aircraft model and flight segment, plus the title. Each variable owns
 * one dirty bit: 0x1 for the first message, 0x2 for the second and 0x4 for the title, while 0x8
 * marks everything. A setter sets its bit and requests a rebind, and executeBindings reads and
 * writes only the groups whose own bit or the all bit is set. Variables can also be set by id
 * through setVariable.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;

public class HfeBillItemBindingImpl extends ItemHfeBillLinkFlightMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only topLine has an id. It takes slot 8 after the seven tagged views in slots 1 to 7,
        // which gives the 9 slots passed to mapBindings.
        sViewsWithIds.put(R.id.topLine, 8);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    @NonNull
    private final android.widget.TextView aircraftNumText;

    @NonNull
    private final android.widget.TextView aircraftModelText;

    @NonNull
    private final android.widget.TextView flightSegmentText;

    @NonNull
    private final android.widget.TextView titleText;

    @NonNull
    private final android.widget.TextView secondAircraftNumText;

    @NonNull
    private final android.widget.TextView secondAircraftModelText;

    @NonNull
    private final android.widget.TextView secondFlightSegmentText;



    private long mDirtyFlags = -1L;
    public HfeBillItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HfeBillItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class gets only the top line; the other tagged views are kept here as private
        // fields.
        super(bindingComponent, root, 0

                , (android.view.View) bindings[8]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.aircraftNumText = (android.widget.TextView) bindings[1];
        this.aircraftNumText.setTag(null);
        this.aircraftModelText = (android.widget.TextView) bindings[2];
        this.aircraftModelText.setTag(null);
        this.flightSegmentText = (android.widget.TextView) bindings[3];
        this.flightSegmentText.setTag(null);
        this.titleText = (android.widget.TextView) bindings[4];
        this.titleText.setTag(null);
        this.secondAircraftNumText = (android.widget.TextView) bindings[5];
        this.secondAircraftNumText.setTag(null);
        this.secondAircraftModelText = (android.widget.TextView) bindings[6];
        this.secondAircraftModelText.setTag(null);
        this.secondFlightSegmentText = (android.widget.TextView) bindings[7];
        this.secondFlightSegmentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the all bit, and every mask below includes it, so the first pass fills
                // all seven views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 12, 19 and 20 match the ids the three setters report. Each value is cast, so a wrong
        // type throws ClassCastException, and any other id returns false.
        if (12 == variableId) {
            setFlightMsg((com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel.FlightMsgModel) variable);
        }
        else if (19 == variableId) {
            setSecondFlightMsg((com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel.FlightMsgModel) variable);
        }
        else if (20 == variableId) {
            setTitle((java.lang.String) variable);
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
    public void setFlightMsg(@Nullable com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel.FlightMsgModel FlightMsg) {
        // Stores the model, then sets bit 0x1 under the lock, so only the first message's views
        // are rebuilt on the next pass.
        this.flightMsg = FlightMsg;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change to registered property-change callbacks under id 12.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setSecondFlightMsg(@Nullable com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel.FlightMsgModel SecondFlightMsg) {
        // Same pattern with bit 0x2 and id 19, for the second message's views.
        this.secondFlightMsg = SecondFlightMsg;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            // Uses bit 0x4 and id 20; the title is written to its view as given, with no
            // placeholder substituted.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so a setter that runs during the
        // pass sets its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so the whole pass uses one set of values even if a
        // setter runs meanwhile.
        com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel.FlightMsgModel flightMsg = this.flightMsg;
        com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel.FlightMsgModel secondFlightMsg = this.secondFlightMsg;
        java.lang.String title = this.title;
        java.lang.String flightMsgFlight_segment = null;
        java.lang.String flightMsgAircraft_model = null;
        java.lang.String flightMsgAircraft_num = null;
        java.lang.String secondFlightMsgAircraft_num_1 = null;
        java.lang.String secondFlightMsgAircraft_model_1 = null;
        java.lang.String secondFlightMsgFlight_segment = null;

        // dirty bits: 0x1 flightMsg, 0x2 secondFlightMsg, 0x4 title, 0x8 all
        if ((dirtyFlags & 0x9L) != 0) {



                // Mask 0x9 is the first-message bit or the all bit; a null model leaves its three
                // texts null.
                if (flightMsg != null) {
                    // read flightMsg.aircraft_model
                    flightMsgAircraft_model = flightMsg.getAircraft_model();
                    // read flightMsg.aircraft_num
                    flightMsgAircraft_num = flightMsg.getAircraft_num();
                    // read flightMsg.flight_segment
                    flightMsgFlight_segment = flightMsg.getFlight_segment();
                }
        }
        // Mask 0xa is the second-message bit or the all bit. For example, after only
        // setSecondFlightMsg the flags are 0x2. Then 0x2 & 0xa = 2 runs this block, while 0x2 &
        // 0x9 = 0 skips the first.
        if ((dirtyFlags & 0xaL) != 0) {



                if (secondFlightMsg != null) {
                    // read secondFlightMsg.aircraft_num
                    secondFlightMsgAircraft_num_1 = secondFlightMsg.getAircraft_num();
                    // read secondFlightMsg.aircraft_model
                    secondFlightMsgAircraft_model_1 = secondFlightMsg.getAircraft_model();
                    // read secondFlightMsg.flight_segment
                    secondFlightMsgFlight_segment = secondFlightMsg.getFlight_segment();
                }
        }
        // The raw getter values are written as they are, with no placeholder for missing data.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aircraftNumText, flightMsgAircraft_num);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aircraftModelText, flightMsgAircraft_model);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.flightSegmentText, flightMsgFlight_segment);
        }
        // Mask 0xc is the title bit or the all bit; after only setTitle the flags are 0x4, and
        // this is the only block that runs.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
        // The second message's three views are written only when its own bit or the all bit is
        // set.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondAircraftNumText, secondFlightMsgAircraft_num_1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondAircraftModelText, secondFlightMsgAircraft_model_1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondFlightSegmentText, secondFlightMsgFlight_segment);
        }
    }
}
