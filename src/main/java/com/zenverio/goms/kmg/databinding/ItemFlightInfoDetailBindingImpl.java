/*
 * Shows a flight detail bean in a detail row, showing or hiding four views depending on whether
 * the flight is outbound and whether AirdromeFlags.isHghCurrent() holds. setFlightInfo stores the
 * bean, sets bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. On either bit,
 * executeBindings reads the estimated parking time and isOutFlight from the bean, works out the
 * visibilities and puts the formatted time into labelSecurityCheckNum. Only on 0x2 does it also
 * set statusText's visibility from the airport flag.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.LabelView;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.model.json.ModelFlightDetails;
import com.zenverio.goms.kmg.util.AirdromeFlags;

public class ItemFlightInfoDetailBindingImpl extends FlightDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids fill slots 5 to 10 of the bindings array. Slot 0 is the root layout, and slots 1 to 4
     * are the other views the constructor reads.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.linearDeadlineTimee, 5);
        viewsWithIds.put(R.id.releaseSituationTime, 6);
        viewsWithIds.put(R.id.tv_gsot, 7);
        viewsWithIds.put(R.id.parking, 8);
        viewsWithIds.put(R.id.runway, 9);
        viewsWithIds.put(R.id.baggageTurnable, 10);
    }

    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ItemFlightInfoDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is the size of the bindings array, one slot for each index from 0 to 10 read below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    private ItemFlightInfoDetailBindingImpl(DataBindingComponent bindingComponent, View root,
                                            Object[] bindings) {
        super(bindingComponent, root, 0
                , (LabelView) bindings[10]
                , (LabelView) bindings[4]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[5]
                , (LabelView) bindings[8]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[6]
                , (LabelView) bindings[9]
                , (TextView) bindings[7]
        );
        this.labelSecurityCheckNum.setTag(null);
        this.statusText.setTag(null);
        this.boardNumLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.securityLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFlightInfo(ModelFlightDetails.FlightInfoBean flightInfo) {
        this.mFlightInfo = flightInfo;
        synchronized (this) {
            // Sets only bit 0x1, so a new bean does not update statusText, which is guarded by 0x2
            // alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ModelFlightDetails.FlightInfoBean flightInfo = this.mFlightInfo;
        boolean flightInfoIsOutFlight = false;
        String flightInfoEstimatedParking = null;
        int securityLayoutVisibility = 0;
        long flightInfoEstimatedParkingLong = 0;

        // The bits 0x40 to 0x2000 set in this block record which branch was taken. Of them, only
        // 0x80 is tested later, at the flightInfoNotOutFlight step.
        if ((dirtyFlags & 0x3L) != 0) {


                if ((dirtyFlags & 0x3L) != 0) {
                    if (AirdromeFlags.isHghCurrent()) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                    }
                }

                if ((dirtyFlags & 0x2L) != 0) {
                    if (AirdromeFlags.isHghCurrent()) {

                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }


                // With a null bean the time stays 0 and isOutFlight stays false. That 0 is still
                // formatted below and shown.
                if (flightInfo != null) {
                    // read flightInfo.estimated_parking
                    flightInfoEstimatedParkingLong = flightInfo.getEstimated_parking();
                    // read flightInfo.isOutFlight()
                    flightInfoIsOutFlight = flightInfo.isOutFlight();
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (flightInfoIsOutFlight) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }



                // read DateUtil.formatHourMinute(flightInfo.estimated_parking, false)
                flightInfoEstimatedParking = DateUtil.formatHourMinute(flightInfoEstimatedParkingLong, false);
                // read flightInfo.isOutFlight() ? View.VISIBLE : View.GONE
                securityLayoutVisibility = flightInfoIsOutFlight ? View.VISIBLE : View.GONE;

        }

        boolean flightInfoNotOutFlight = false;
        // 0x80 is set above only when isHghCurrent() returned true; otherwise
        // flightInfoNotOutFlight stays false here.
        if ((dirtyFlags & 0x80L) != 0) {

                // read !flightInfo.isOutFlight()
                flightInfoNotOutFlight = !flightInfoIsOutFlight;
        }
        int boardNumLayoutVisibility = 0;
        // Reuses flightInfoIsOutFlight and clears it when the airport flag is off, so from here on
        // it means outbound at the current airport. securityLayoutVisibility was already computed
        // from the raw value above, so it is not affected.
        if ((dirtyFlags & 0x3L) != 0) {
            // the boarding number layout shows only for out flights at the current airport
            if (!AirdromeFlags.isHghCurrent()) {
                flightInfoIsOutFlight = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (flightInfoIsOutFlight) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            boardNumLayoutVisibility = flightInfoIsOutFlight ? View.VISIBLE : View.GONE;
        }
        int labelSecurityCheckNumVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            // the security check label shows only for other flights at the current airport
            if (!AirdromeFlags.isHghCurrent()) {
                flightInfoNotOutFlight = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (flightInfoNotOutFlight) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            labelSecurityCheckNumVisibility = flightInfoNotOutFlight ? View.VISIBLE : View.GONE;
        }

        // Worked cases: an outbound flight at the current airport shows boardNumLayout and
        // securityLayout and hides labelSecurityCheckNum. An inbound flight there shows only the
        // label. With isHghCurrent() false, the label and boardNumLayout are hidden and
        // securityLayout still follows isOutFlight.
        if ((dirtyFlags & 0x3L) != 0) {

            this.labelSecurityCheckNum.setVisibility(labelSecurityCheckNumVisibility);
            // The label's text is the formatted estimated parking time, and it is set even when
            // the label is hidden.
            this.labelSecurityCheckNum.setTextContent(flightInfoEstimatedParking);
            this.boardNumLayout.setVisibility(boardNumLayoutVisibility);
            this.securityLayout.setVisibility(securityLayoutVisibility);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.statusText.setVisibility(!AirdromeFlags.isHghCurrent() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 matches the id that setFlightInfo notifies; any other id returns false.
        if (11 == variableId) {
            setFlightInfo((ModelFlightDetails.FlightInfoBean) variable);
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
            // Assigns rather than ORs, so a pending 0x1 is dropped. 0x2 alone still passes every
            // 0x3 mask, so the stored bean is rebound anyway, along with statusText.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
