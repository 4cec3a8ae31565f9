/*
 * Fills a linked flight message row with the aircraft number, aircraft model and flight segment
 * from one FlightMsgModel. setFlightMsg stores the model, sets bit 0x1 and requests a rebind, and
 * invalidateAll sets bit 0x2. executeBindings copies the three strings into their TextViews
 * whenever either bit is set. The constructor passes the topLine view, found by id in slot 4, to
 * the superclass and keeps the root and three text views from slots 0 to 3.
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
import com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel;

public class ItemHfeBillLinkFlightMessageBindingImpl extends ItemHfeBillFlightMessageBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.topLine, 4);
    }

    private final LinearLayout containerLayout;
    private final TextView aircraftNumView;
    private final TextView aircraftModelView;
    private final TextView flightSegmentView;
    /**
     * Bit 0x1 marks a new FlightMsgModel and bit 0x2 a full refresh; both lead to the same work in
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ItemHfeBillLinkFlightMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private ItemHfeBillLinkFlightMessageBindingImpl(DataBindingComponent bindingComponent, View root,
                                                    Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[4]
        );
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.aircraftNumView = (TextView) bindings[1];
        this.aircraftNumView.setTag(null);
        this.aircraftModelView = (TextView) bindings[2];
        this.aircraftModelView.setTag(null);
        this.flightSegmentView = (TextView) bindings[3];
        this.flightSegmentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFlightMsg(HfeBillModel.FlightMsgModel flightMsg) {
        this.mFlightMsg = flightMsg;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 12 is the id that setVariable routes to this setter.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HfeBillModel.FlightMsgModel flightMsg = this.mFlightMsg;
        String aircraftModel = null;
        String aircraftNum = null;
        String flightSegment = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves all three strings null. Passing null to the text views then
                // clears whatever an earlier model showed in the row.
                if (flightMsg != null) {
                    // read flightMsg.aircraft_model
                    aircraftModel = flightMsg.getAircraft_model();
                    // read flightMsg.aircraft_num
                    aircraftNum = flightMsg.getAircraft_num();
                    // read flightMsg.flight_segment
                    flightSegment = flightMsg.getFlight_segment();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.aircraftNumView, aircraftNum);
            TextViewBindingAdapter.setText(this.aircraftModelView, aircraftModel);
            TextViewBindingAdapter.setText(this.flightSegmentView, flightSegment);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 12 returns false without touching the stored model.
        if (12 == variableId) {
            setFlightMsg((HfeBillModel.FlightMsgModel) variable);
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
        synchronized (this) {
            // Assigns rather than ORs; 0x2 alone passes the 0x3 masks, so the current model is
            // rebound in full.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
