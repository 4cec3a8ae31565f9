/*
 * Shows one scanned code item as four texts: car number, flight number, an origin-destination
 * route and a passenger count. setScanCodeItem stores the item, sets bit 0x1 and requests a
 * rebind, and invalidateAll sets bit 0x2. On either bit, executeBindings reads the item's fields,
 * builds the route and count strings and writes all four TextViews. No id table is used and the
 * superclass receives no views, so the views here all come from the layout's binding tags.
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

import com.zenverio.goms.kmg.model.ScanCodeItem;

public class ItemScanCodeBindingImpl extends ScanCodeItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    private final LinearLayout rootLayout;
    private final TextView carNumView;
    private final TextView flightNumView;
    private final TextView routeView;
    private final TextView passengerCountView;
    private long mDirtyFlags = -1L;

    public ItemScanCodeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root LinearLayout in slot 0 and the four TextViews in slots 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private ItemScanCodeBindingImpl(DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.carNumView = (TextView) bindings[1];
        this.carNumView.setTag(null);
        this.flightNumView = (TextView) bindings[2];
        this.flightNumView.setTag(null);
        this.routeView = (TextView) bindings[3];
        this.routeView.setTag(null);
        this.passengerCountView = (TextView) bindings[4];
        this.passengerCountView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setScanCodeItem(ScanCodeItem scanCodeItem) {
        this.mScanCodeItem = scanCodeItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 18 is the id that setVariable routes to this setter.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScanCodeItem scanCodeItem = this.mScanCodeItem;
        String scanCodeItemForg = null;
        String routeText = null;
        int scanCodeItemPassengerCount = 0;
        String scanCodeItemFnum = null;
        String scanCodeItemCarNum = null;
        String passengerCountText = null;
        String scanCodeItemFdst = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves the four strings null and the count at 0.
                if (scanCodeItem != null) {
                    // read scanCodeItem.fdst
                    scanCodeItemFdst = scanCodeItem.getFdst();
                    // read scanCodeItem.car_num
                    scanCodeItemCarNum = scanCodeItem.getCar_num();
                    // read scanCodeItem.forg
                    scanCodeItemForg = scanCodeItem.getForg();
                    // read scanCodeItem.fnum
                    scanCodeItemFnum = scanCodeItem.getFnum();
                    // read scanCodeItem.passenger_count
                    scanCodeItemPassengerCount = scanCodeItem.getPassenger_count();
                }


                // read String.format("%s-%s", scanCodeItem.forg, scanCodeItem.fdst)
                routeText = String.format("%s-%s", scanCodeItemForg, scanCodeItemFdst);


                // read String.format("%d", scanCodeItem.passenger_count)
                passengerCountText = String.format("%d", Integer.valueOf(scanCodeItemPassengerCount));
        }
        // Example: forg "AAA", fdst "BBB" and passenger_count 12 give the route "AAA-BBB" and the
        // count "12". With a null item, String.format prints null for each %s, so the route reads
        // "null-null" and the count "0".
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.carNumView, scanCodeItemCarNum);
            TextViewBindingAdapter.setText(this.flightNumView, scanCodeItemFnum);
            TextViewBindingAdapter.setText(this.routeView, routeText);
            TextViewBindingAdapter.setText(this.passengerCountView, passengerCountText);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the stored item as it was.
        if (18 == variableId) {
            setScanCodeItem((ScanCodeItem) variable);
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
            // Assigns rather than ORs; 0x2 alone passes both 0x3 masks, so the stored item is
            // rebound in full.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
