/*
 * Binds a ModelAreaAircraft to an aircraft row. The constructor finds the row's views, passes them
 * to AbstractAircraftBinding and marks the binding dirty. setAircraft stores the model, sets a
 * dirty bit and asks for a rebind. executeBindings later clears the bits and pushes the airline
 * picture and status text into their views. The bits in mDirtyFlags, guarded by synchronizing on
 * this, are the state shared between the setter and the binding pass.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelAreaAircraft;

public class AircraftBinding extends com.zenverio.goms.kmg.databinding.AbstractAircraftBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_flight_num, 3);
        sViewsWithIds.put(R.id.tv_vip, 4);
        sViewsWithIds.put(R.id.tv_plane_num, 5);
        sViewsWithIds.put(R.id.tv_plane_type, 6);
        sViewsWithIds.put(R.id.vipFlightLayout, 7);
        sViewsWithIds.put(R.id.imgPvgVip, 8);
        sViewsWithIds.put(R.id.tvVipLevel, 9);
        sViewsWithIds.put(R.id.imgAcoConfirm, 10);
    }
    // views
    private final LinearLayout rootLayout;

    public AircraftBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the size of the bindings array: the root at index 0, the two model-bound views at
        // 1 and 2, and the eight listed ids at 3 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AircraftBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[10]
            , (ImageView) bindings[8]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[7]
            );
        this.airlinesImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidate-all bit 0x2 is set, and executeBindings still rebinds the
                // aircraft because its test mask 0x3 covers both bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the aircraft; any other id returns false, so a caller setting variables
        // by id learns this layout lacks it.
        if (1 == variableId) {
            setAircraft((ModelAreaAircraft) variable);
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
    public void setAircraft(ModelAreaAircraft Aircraft) {
        this.aircraft = Aircraft;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            // The flags are copied and reset under the lock, so a setter that runs during this
            // pass sets a fresh bit and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String aircraftAirlinesPic = null;
        ModelAreaAircraft aircraft = this.aircraft;
        String aircraftStatusText = null;

        // Example: after construction dirtyFlags is 0x2, and after setAircraft it is 0x1; both
        // give a non-zero result with 0x3, while 0 skips every view update.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null aircraft both values stay null, so loadImage receives a null picture
                // and the status text is set to null.
                if (aircraft != null) {
                    // read aircraft.airlines_pic
                    aircraftAirlinesPic = aircraft.getAirlines_pic();
                    // read aircraft.status_text
                    aircraftStatusText = aircraft.getStatus_text();
                }

                com.zenverio.goms.kmg.util.ViewHelper.loadImage(this.airlinesImage, aircraftAirlinesPic);
                this.statusText.setText(aircraftStatusText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): aircraft
        flag 1 (0x2L): null
    flag mapping end*/
}
