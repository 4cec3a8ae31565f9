/*
 * Fills three text views from a ModelFlightDetails.FlightInfoBean: the board, check-in and
 * security-check numbers, each passed through FlightDisplayUtils.valueOrNoData before display.
 * setFlightInfo sets bit 0x1 and invalidateAll sets bit 0x2. When either bit is set,
 * executeBindings clears the bits and rewrites all three views.
 */
package com.zenverio.goms.kmg.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenverio.goms.kmg.model.json.ModelFlightDetails;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

/**
 * Views come from a 4-slot array: the root at 0, check-in at 1, security-check at 2 and board at
 * 3. No observable fields exist, so only setFlightInfo or invalidateAll refresh the views.
 */
public class FlightInfoBinding extends FlightDetailsBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts with all bits set; the constructor's invalidateAll then sets 0x2, so the first pass
     * always runs.
     */
    private long mDirtyFlags = -1L;
    public FlightInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FlightInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 registers nothing for change tracking, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.boardNumText.setTag(null);
        this.checkInNumText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.securityCheckNumText.setTag(null);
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
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // 11 is the binding id of the flightInfo variable
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 11 is accepted; any other id returns false and changes nothing.
        if (11 == variableId) {
            setFlightInfo((ModelFlightDetails.FlightInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFlightInfo(@Nullable ModelFlightDetails.FlightInfoBean FlightInfo) {
        // The bean is stored before the bit is set, so the scheduled pass sees the new bean.
        this.mFlightInfo = FlightInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
            // Takes and clears the bits under the lock, so a setFlightInfo call made during the
            // pass starts another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String checkInNumString = null;
        java.lang.String securityCheckNumString = null;
        ModelFlightDetails.FlightInfoBean flightInfo = mFlightInfo;
        java.lang.String boardNumString = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null bean, all three values stay null and are still passed to
                // valueOrNoData, so each view gets whatever that method returns for null.
                if (flightInfo != null) {
                    // read flightInfo.board_num
                    boardNumString = flightInfo.getBoard_num();
                    // read flightInfo.security_check_num
                    securityCheckNumString = flightInfo.getSecurity_check_num();
                    // read flightInfo.check_in_num
                    checkInNumString = flightInfo.getCheck_in_num();
                }


                // read FlightDisplayUtils.valueOrNoData(flightInfo.board_num)
                boardNumString = FlightDisplayUtils.valueOrNoData(boardNumString);
                // read FlightDisplayUtils.valueOrNoData(flightInfo.security_check_num)
                securityCheckNumString = FlightDisplayUtils.valueOrNoData(securityCheckNumString);
                // read FlightDisplayUtils.valueOrNoData(flightInfo.check_in_num)
                checkInNumString = FlightDisplayUtils.valueOrNoData(checkInNumString);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.boardNumText, boardNumString);
            TextViewBindingAdapter.setText(this.checkInNumText, checkInNumString);
            TextViewBindingAdapter.setText(this.securityCheckNumText, securityCheckNumString);
        }
    }
    /* flag mapping
        flag 0 (0x1L): flightInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
