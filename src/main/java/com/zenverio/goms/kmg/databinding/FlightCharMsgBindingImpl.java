/*
 * Binding for a flight detail row layout whose sixteen id'd views are located once and passed to
 * the inherited base constructor. No variable is bound here, so the dirty flags only track whether
 * the first pass has run. The constructor marks everything dirty and requests a rebind, and
 * executeBindings just clears the flags without writing to any view.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;

public class FlightCharMsgBindingImpl extends ItemFlightInfoDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, so
     * the ids use slots 1 to 16.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llFlightCharMsg, 1);
        sViewsWithIds.put(R.id.num, 2);
        sViewsWithIds.put(R.id.aircraftNum, 3);
        sViewsWithIds.put(R.id.aircraftType, 4);
        sViewsWithIds.put(R.id.shippingSpaceType, 5);
        sViewsWithIds.put(R.id.forg, 6);
        sViewsWithIds.put(R.id.forgTime, 7);
        sViewsWithIds.put(R.id.forgtimeDescrime, 8);
        sViewsWithIds.put(R.id.ivFlightStatus, 9);
        sViewsWithIds.put(R.id.fdst, 10);
        sViewsWithIds.put(R.id.fdstTimeDescrime, 11);
        sViewsWithIds.put(R.id.adsb, 12);
        sViewsWithIds.put(R.id.fdstTime, 13);
        sViewsWithIds.put(R.id.scheduledFdsArrtime, 14);
        sViewsWithIds.put(R.id.tvFlightStatus, 15);
        sViewsWithIds.put(R.id.scheduledForgTime, 16);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;




    /**
     * All bits are set until invalidateAll narrows the value to 0x2; any nonzero value means a
     * bind is pending.
     */
    private long mDirtyFlags = -1L;
    public FlightCharMsgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root at 0 plus the 16 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FlightCharMsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so each cast
        // must match the view type at that slot. A wrong index fails here with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag on the root view once mapBindings has read it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * The app sets this layout's variables through the typed setters only; no variable id of it
     * is known here, so nothing is set by id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock as the writers, so a flag set on another thread
            // is seen.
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
