/*
 * Shows the date key of a HistoryFlightDO in a date header row. setFlightData stores the model in
 * the inherited mFlightData field, sets bit 0x1 and schedules a rebind. executeBindings then
 * writes date_key into the row's text view, or null when no model is set. The constructor's
 * invalidateAll sets bit 0x2, so the first pass runs even before any model arrives.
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

import com.zenverio.goms.kmg.module.statistics.data.HistoryFlightDO;

public class HistoryFlightDateBinding extends com.zenverio.goms.kmg.databinding.HistoryFlightItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    private final TextView dateText;

    public HistoryFlightDateBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots, the root layout and the date text; neither is found by id, since
        // sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HistoryFlightDateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText = (TextView) bindings[1];
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 10 is the only variable; others return false.
        if (10 == variableId) {
            setFlightData((HistoryFlightDO) variable);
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
    public void setFlightData(HistoryFlightDO FlightData) {
        HistoryFlightDateBinding.this.mFlightData = FlightData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means a setFlightData arriving mid-pass sets a
            // fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HistoryFlightDO flightData = HistoryFlightDateBinding.this.mFlightData;
        String flightDataDateKey = null;

        // Example: dirtyFlags of 0x1 from setFlightData or 0x2 from invalidateAll both pass the
        // 0x3 test, while 0 skips the update.
        if ((dirtyFlags & 0x3L) != 0) {

                if (flightData != null) {
                    // read flightData.date_key
                    flightDataDateKey = flightData.getDate_key();
                }

                // The adapter compares the new text with the current one and leaves the view alone
                // when they are equal, so repeated passes do not reset it.
                TextViewBindingAdapter.setText(this.dateText, flightDataDateKey);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): flightData
        flag 1 (0x2L): null
    flag mapping end*/
}
