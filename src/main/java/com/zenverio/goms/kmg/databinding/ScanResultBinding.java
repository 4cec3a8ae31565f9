/*
 * Fills a scan result screen from three inputs: a ScanResponse, a ScanCodeItem and a statusVisible
 * flag. Each setter stores its value, raises its own bit in mDirtyFlags (response 0x1, code item
 * 0x2, status 0x4) and requests a rebind; invalidateAll sets 0x8, which stands for all three.
 * executeBindings snapshots and clears the bits, computes texts and visibilities only for the
 * groups whose mask (0x9, 0xa, 0xc) matches, then writes only those groups to their views. Mapped
 * views are handed up to ScanResultBindingBase, while nine more views are kept here as private
 * fields.
 */
package com.zenverio.goms.kmg.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.ScanCodeItem;
import com.zenverio.goms.kmg.model.ScanResponse;

public class ScanResultBinding extends ScanResultBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by id only, placed in slots 12 to 28 of the 29-slot array that mapBindings
        // fills; slots 0 to 11 are the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preview_view, 12);
        sViewsWithIds.put(R.id.viewfinder_view, 13);
        sViewsWithIds.put(R.id.iv_back, 14);
        sViewsWithIds.put(R.id.barcode_image_view, 15);
        sViewsWithIds.put(R.id.format_text_view, 16);
        sViewsWithIds.put(R.id.type_text_view, 17);
        sViewsWithIds.put(R.id.time_text_view, 18);
        sViewsWithIds.put(R.id.meta_text_view_label, 19);
        sViewsWithIds.put(R.id.meta_text_view, 20);
        sViewsWithIds.put(R.id.contents_text_view, 21);
        sViewsWithIds.put(R.id.contents_supplement_text_view, 22);
        sViewsWithIds.put(R.id.result_button_view, 23);
        sViewsWithIds.put(R.id.tv_name, 24);
        sViewsWithIds.put(R.id.tv_flight, 25);
        sViewsWithIds.put(R.id.tv_line, 26);
        sViewsWithIds.put(R.id.status_view, 27);
        sViewsWithIds.put(R.id.btn_next, 28);
    }

    // views
    @NonNull
    private final TextView routeTextView;
    @NonNull
    private final LinearLayout responseLayout;
    @NonNull
    private final LinearLayout pendingLayout;
    @NonNull
    private final TextView fnumTextView;
    @NonNull
    private final TextView vehicleTextView;
    @NonNull
    private final TextView passengerCountTextView;
    @NonNull
    private final RelativeLayout passengerInfoLayout;
    @NonNull
    private final TextView getOffTextView;
    @NonNull
    private final TextView passengerNameTextView;
    // dirty flag
    private long mDirtyFlags = -1;

    public ScanResultBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // 29 slots in all: 0 to 11 for the views that carry binding tags, and 12 to 28 for those
        // listed in sViewsWithIds.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 29, sIncludes, sViewsWithIds));
    }

    private ScanResultBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The first root becomes this binding's root. The casts must follow
        // ScanResultBindingBase's parameter order, not slot order; for example rootLayout is slot
        // 0 in seventh position and tvGetOn is slot 7 in eighteenth.
        super(bindingComponent, roots[0], 0
                , (android.widget.ImageView) bindings[15]
                , (android.widget.Button) bindings[28]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[16]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[19]
                , (android.view.SurfaceView) bindings[12]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[17]
                , (com.google.zxing.client.android.ViewfinderView) bindings[13]
        );
        // Tags are cleared on slots 0 to 11, including the base-class views rootLayout,
        // bottomLayout and tvGetOn; views found by id are not touched here.
        this.rootLayout.setTag(null);
        this.routeTextView = (TextView) bindings[10];
        this.routeTextView.setTag(null);
        this.responseLayout = (LinearLayout) bindings[11];
        this.responseLayout.setTag(null);
        this.pendingLayout = (LinearLayout) bindings[2];
        this.pendingLayout.setTag(null);
        this.fnumTextView = (TextView) bindings[3];
        this.fnumTextView.setTag(null);
        this.vehicleTextView = (TextView) bindings[4];
        this.vehicleTextView.setTag(null);
        this.passengerCountTextView = (TextView) bindings[5];
        this.passengerCountTextView.setTag(null);
        this.passengerInfoLayout = (RelativeLayout) bindings[6];
        this.passengerInfoLayout.setTag(null);
        this.getOffTextView = (TextView) bindings[8];
        this.getOffTextView.setTag(null);
        this.passengerNameTextView = (TextView) bindings[9];
        this.passengerNameTextView.setTag(null);
        this.bottomLayout.setTag(null);
        this.tvGetOn.setTag(null);
        // setRootTag takes the whole roots array, then invalidateAll schedules the first bind with
        // every group dirty.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 18, 21 and 29 select the three setters; any other id returns false. For id 29 the
        // Object is cast to boolean, so a null value throws NullPointerException on unboxing.
        if (18 == variableId) {
            setScanCodeItem((ScanCodeItem) variable);
        }
        else if (21 == variableId) {
            setScanResponse((ScanResponse) variable);
        }
        else if (29 == variableId) {
            setStatusVisible((boolean) variable);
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
                // 0x8 passes all three masks, so the next executeBindings rewrites every group.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setScanCodeItem(@Nullable ScanCodeItem ScanCodeItem) {
        // Raises 0x2 only; executeBindings then redoes the fnum and vehicle texts and leaves the
        // response and status views alone.
        this.scanCodeItem = ScanCodeItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setScanResponse(@Nullable ScanResponse ScanResponse) {
        // Raises 0x1, which triggers the route, passenger and visibility updates through the 0x9
        // mask.
        this.scanResponse = ScanResponse;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setStatusVisible(boolean statusVisible) {
        // Raises 0x4, which is matched only by the 0xc mask that drives pendingLayout.
        this.statusVisible = statusVisible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the setters' lock; a setter that runs during the
            // pass raises new bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String scanResponseGetPassenger_name = null;
        com.zenverio.goms.kmg.model.ScanResponse scanResponse = this.scanResponse;
        boolean scanResponseNull = false;
        java.lang.String scanResponseGetFdst = null;
        com.zenverio.goms.kmg.model.ScanCodeItem scanCodeItem = this.scanCodeItem;
        java.lang.String stringFormatScanedPScanResponsePassengerCount = null;
        java.lang.String scanResponseGetGet_on = null;
        java.lang.String scanCodeItemGetCar_num = null;
        java.lang.String stringFormatFnumPScanCodeItemFnum = null;
        java.lang.String scanResponseGetForg = null;
        int scanResponsePassengerCount = 0;
        java.lang.String scanResponseGetGet_off = null;
        java.lang.String scanResponseGetFnum = null;
        boolean statusVisible = this.statusVisible;

        int pendingVisibility = 0;
        int responseVisibility = 0;
        int passengerInfoVisibility = 0;
        java.lang.String stringFormatFnumScanResponseFnumScanResponseForgScanResponseFdst = null;
        java.lang.String stringFormatVehiclePScanCodeItemCarNum = null;
        java.lang.String scanCodeItemGetFnum = null;

        // Response group, run for 0x1 or 0x8. Example: fnum F100, forg AAA and fdst BBB give the
        // route "F100 / AAA-BBB". With a null response every part is null and %s prints null, and
        // the count passed to R.string.scaned_p is 0. responseLayout is shown only when the
        // response is null, and passengerInfoLayout only when it is not.
        if ((dirtyFlags & 0x9L) != 0) {



                if (scanResponse != null) {
                    // read scanResponse.fdst
                    scanResponseGetFdst = scanResponse.getFdst();
                    // read scanResponse.passenger_name
                    scanResponseGetPassenger_name = scanResponse.getPassenger_name();
                    // read scanResponse.forg
                    scanResponseGetForg = scanResponse.getForg();
                    // read scanResponse.passengerCount
                    scanResponsePassengerCount = scanResponse.getPassenger_count();
                    // read scanResponse.fnum
                    scanResponseGetFnum = scanResponse.getFnum();
                    // read scanResponse.get_off
                    scanResponseGetGet_off = scanResponse.getGet_off();
                    // read scanResponse.get_on
                    scanResponseGetGet_on = scanResponse.getGet_on();
                }


                // read (scanResponse) == (null)
                scanResponseNull = (scanResponse) == (null);
            if((dirtyFlags & 0x9L) != 0) {
                if(scanResponseNull) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read passengerCountTextView.getResources().getString(R.string.scaned_p,scanResponse?.passengerCount)
                stringFormatScanedPScanResponsePassengerCount = passengerCountTextView.getResources().getString(R.string.scaned_p, scanResponsePassengerCount);
                // read format("%s / %s-%s",scanResponse?.fnum, scanResponse?.forg, scanResponse?.fdst)
                stringFormatFnumScanResponseFnumScanResponseForgScanResponseFdst = String.format("%s / %s-%s", scanResponseGetFnum, scanResponseGetForg, scanResponseGetFdst);
                // read (scanResponse) == (null) ? View.VISIBLE : View.GONE
                responseVisibility = scanResponseNull ? View.VISIBLE : View.GONE;
                // read (scanResponse) == (null) ? View.GONE : View.VISIBLE
                passengerInfoVisibility = scanResponseNull ? View.GONE : View.VISIBLE;
        }
        // Code item group, run for 0x2 or 0x8. A null item passes a null fnum and car number into
        // the fnum_p and vehicle_p strings, which are read through the fnum and vehicle views'
        // resources.
        if ((dirtyFlags & 0xaL) != 0) {



                if (scanCodeItem != null) {
                    // read scanCodeItem.fnum
                    scanCodeItemGetFnum = scanCodeItem.getFnum();
                    // read scanCodeItem.car_num
                    scanCodeItemGetCar_num = scanCodeItem.getCar_num();
                }


                // read fnumTextView.getResources().getString(R.string.fnum_p,scanCodeItem?.fnum)
                stringFormatFnumPScanCodeItemFnum = fnumTextView.getResources().getString(R.string.fnum_p, scanCodeItemGetFnum);
                // read vehicleTextView.getResources().getString(R.string.vehicle_p,scanCodeItem?.carNum)
                stringFormatVehiclePScanCodeItemCarNum = vehicleTextView.getResources().getString(R.string.vehicle_p, scanCodeItemGetCar_num);
        }
        // Status group, run for 0x4 or 0x8: pendingLayout becomes VISIBLE when statusVisible is
        // true and GONE otherwise.
        if ((dirtyFlags & 0xcL) != 0) {
            if((dirtyFlags & 0xcL) != 0) {
                if(statusVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read statusVisible ? View.VISIBLE : View.GONE
                pendingVisibility = statusVisible ? View.VISIBLE : View.GONE;
        }
        // Writes happen only for groups whose bits were set. Example: after setStatusVisible alone
        // the flags are 0x4; 0x4 & 0x9 and 0x4 & 0xa are both 0, so only pendingLayout changes.
        if ((dirtyFlags & 0x9L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the new text equals the current
            // one, so an unchanged text is not set again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.routeTextView, stringFormatFnumScanResponseFnumScanResponseForgScanResponseFdst);
            this.responseLayout.setVisibility(responseVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passengerCountTextView, stringFormatScanedPScanResponsePassengerCount);
            this.passengerInfoLayout.setVisibility(passengerInfoVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.getOffTextView, scanResponseGetGet_off);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passengerNameTextView, scanResponseGetPassenger_name);
            // tvGetOn is a base-class view, but it is filled here with get_on as part of the
            // response group.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGetOn, scanResponseGetGet_on);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.pendingLayout.setVisibility(pendingVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fnumTextView, stringFormatFnumPScanCodeItemFnum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vehicleTextView, stringFormatVehiclePScanCodeItemCarNum);
        }
    }
}
