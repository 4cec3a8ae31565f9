/*
 * Displays one HistoryFlightDO in fourteen text views: eleven integer counts are formatted as
 * decimal strings and three rate strings are shown unchanged. setFlight stores the object, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. When either bit is set,
 * executeBindings reads every getter once and rewrites all fourteen views together. No observable
 * fields are watched, so a change inside the same HistoryFlightDO is not shown until setFlight or
 * invalidateAll runs again.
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

import com.zenverio.goms.kmg.module.statistics.data.HistoryFlightDO;

/**
 * Each TextView below sits in a fixed slot of the 15-slot array from mapBindings, with the root
 * layout at slot 0. The base class receives no views and no observable fields.
 */
public class HistoryFlightBinding extends AbstractHistoryFlightBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Slot 1; shows getFlight_execute_num() as a decimal string, or "0" when there is no flight.
     */
    @NonNull
    private final TextView executeNumText;
    /**
     * Slot 10; shows getFlight_cargo_dome_num() as a decimal string.
     */
    @NonNull
    private final TextView cargoDomeNumText;
    /**
     * Slot 11; shows getFlight_cargo_inter_num() as a decimal string.
     */
    @NonNull
    private final TextView cargoInterNumText;
    /**
     * Slot 12; shows getFlight_cargo_area_num() as a decimal string.
     */
    @NonNull
    private final TextView cargoAreaNumText;
    /**
     * Slot 13; shows getFlight_business_num() as a decimal string.
     */
    @NonNull
    private final TextView businessNumText;
    /**
     * Slot 14; shows getFlight_other_num() as a decimal string.
     */
    @NonNull
    private final TextView otherNumText;
    /**
     * Slot 2; shows getFlight_cancel_num() as a decimal string.
     */
    @NonNull
    private final TextView cancelNumText;
    /**
     * Slot 3; shows getFlight_alternate_descent_num() as a decimal string.
     */
    @NonNull
    private final TextView alternateDescentNumText;
    /**
     * Slot 4; shows getOut_release_normal_rate() unchanged and receives null when the flight or
     * the string is null.
     */
    @NonNull
    private final TextView releaseNormalRateText;
    /**
     * Slot 5; shows getOut_starting_normal_rate() unchanged, with the same null handling as the
     * release rate.
     */
    @NonNull
    private final TextView startingNormalRateText;
    /**
     * Slot 6; shows getOut_weighting_normal_rate() unchanged, with the same null handling as the
     * release rate.
     */
    @NonNull
    private final TextView weightingNormalRateText;
    /**
     * Slot 7; shows getFlight_guest_dome_num() as a decimal string.
     */
    @NonNull
    private final TextView guestDomeNumText;
    /**
     * Slot 8; shows getFlight_guest_inter_num() as a decimal string.
     */
    @NonNull
    private final TextView guestInterNumText;
    /**
     * Slot 9; shows getFlight_guest_area_num() as a decimal string.
     */
    @NonNull
    private final TextView guestAreaNumText;

    /**
     * Starts with all bits set; the constructor's invalidateAll then sets this to 0x2, so the
     * first pass fills every view.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings fills 15 slots. With no includes and no id-only views, every bound view is
     * located by its binding tag.
     */
    public HistoryFlightBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private HistoryFlightBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Each view is taken from its slot and its tag is cleared once the view has been located.
        this.alternateDescentNumText = (TextView) bindings[3];
        this.alternateDescentNumText.setTag(null);
        this.businessNumText = (TextView) bindings[13];
        this.businessNumText.setTag(null);
        this.cancelNumText = (TextView) bindings[2];
        this.cancelNumText.setTag(null);
        this.cargoAreaNumText = (TextView) bindings[12];
        this.cargoAreaNumText.setTag(null);
        this.cargoDomeNumText = (TextView) bindings[10];
        this.cargoDomeNumText.setTag(null);
        this.cargoInterNumText = (TextView) bindings[11];
        this.cargoInterNumText.setTag(null);
        this.executeNumText = (TextView) bindings[1];
        this.executeNumText.setTag(null);
        this.guestAreaNumText = (TextView) bindings[9];
        this.guestAreaNumText.setTag(null);
        this.guestDomeNumText = (TextView) bindings[7];
        this.guestDomeNumText.setTag(null);
        this.guestInterNumText = (TextView) bindings[8];
        this.guestInterNumText.setTag(null);
        this.otherNumText = (TextView) bindings[14];
        this.otherNumText.setTag(null);
        this.releaseNormalRateText = (TextView) bindings[4];
        this.releaseNormalRateText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.startingNormalRateText = (TextView) bindings[5];
        this.startingNormalRateText.setTag(null);
        this.weightingNormalRateText = (TextView) bindings[6];
        this.weightingNormalRateText.setTag(null);
        setRootTag(root);
        // Makes sure the first executeBindings passes the 0x3 mask and fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh. It shares mask 0x3 with the flight bit, so both
                // paths do the same work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits matter, because it has no included layouts.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // 10 is the binding id of the flight variable
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 10 leaves the state untouched and returns false.
        boolean variableSet = true;
        if (10 == variableId) {
            setFlight((HistoryFlightDO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFlight(@Nullable HistoryFlightDO Flight) {
        // The flight is stored in the base-class field before the dirty bit is set, so the pass
        // that the rebind triggers reads the new flight.
        HistoryFlightBinding.this.flight = Flight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Nothing is registered for observation, so there is no field change to track here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock; a setFlight call during the pass sets bit 0x1
        // again and leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HistoryFlightDO Flight = HistoryFlightBinding.this.flight;
        java.lang.String flightExecuteNumFlightGetFlight_execute_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_execute_Num = null;
        // Counts default to 0 and rate strings default to null, and these defaults are what the
        // views receive when Flight is null.
        int flightAlternateDescentNumInt = 0;
        java.lang.String flightCancelNumFlightGetFlight_cancel_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_cancel_Num = null;
        java.lang.String flightGuestAreaNumFlightGetFlight_guest_area_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_guest_area_Num = null;
        int flightCargoAreaNumInt = 0;
        int flightGuestAreaNumInt = 0;
        int flightCargoInterNumInt = 0;
        int flightCancelNumInt = 0;
        java.lang.String flightAlternateDescentNumFlightGetFlight_alternate_descent_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_alternate_descent_Num = null;
        java.lang.String flightGuestInterNumFlightGetFlight_guest_inter_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_guest_inter_Num = null;
        java.lang.String flightBusinessNumFlightGetFlight_business_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_business_Num = null;
        int flightCargoDomeNumInt = 0;
        java.lang.String outStartingNormalRate = null;
        java.lang.String outReleaseNormalRate = null;
        java.lang.String outWeightingNormalRate = null;
        java.lang.String flightOtherNumFlightGetFlight_other_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_other_Num = null;
        java.lang.String flightCargoDomeNumFlightGetFlight_cargo_dome_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_cargo_dome_Num = null;
        int flightExecuteNumInt = 0;
        int flightGuestInterNumInt = 0;
        int flightBusinessNumInt = 0;
        java.lang.String flightCargoAreaNumFlightGetFlight_cargo_area_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_cargo_area_Num = null;
        java.lang.String flightCargoInterNumFlightGetFlight_cargo_inter_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_cargo_inter_Num = null;
        int flightOtherNumInt = 0;
        int flightGuestDomeNumInt = 0;
        java.lang.String flightGuestDomeNumFlightGetFlight_guest_dome_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_guest_dome_Num = null;

        // Reached when bit 0x1 (setFlight) or bit 0x2 (invalidateAll) is set. Formatting uses "%d"
        // with Locale.CHINA and no grouping flag, so ASCII digits come out without separators:
        // 1234 becomes "1234" and -5 becomes "-5".
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null Flight all getters are skipped, so every count prints as "0" and the
                // three rates stay null.
                if (Flight != null) {
                    // read Flight.flight_execute_num
                    flightExecuteNumInt = Flight.getFlight_execute_num();
                    // read Flight.out_starting_normal_rate
                    outStartingNormalRate = Flight.getOut_starting_normal_rate();
                    // read Flight.flight_guest_area_num
                    flightGuestAreaNumInt = Flight.getFlight_guest_area_num();
                    // read Flight.flight_cargo_area_num
                    flightCargoAreaNumInt = Flight.getFlight_cargo_area_num();
                    // read Flight.flight_guest_dome_num
                    flightGuestDomeNumInt = Flight.getFlight_guest_dome_num();
                    // read Flight.out_weighting_normal_rate
                    outWeightingNormalRate = Flight.getOut_weighting_normal_rate();
                    // read Flight.flight_other_num
                    flightOtherNumInt = Flight.getFlight_other_num();
                    // read Flight.flight_cargo_dome_num
                    flightCargoDomeNumInt = Flight.getFlight_cargo_dome_num();
                    // read Flight.flight_cargo_inter_num
                    flightCargoInterNumInt = Flight.getFlight_cargo_inter_num();
                    // read Flight.flight_cancel_num
                    flightCancelNumInt = Flight.getFlight_cancel_num();
                    // read Flight.flight_alternate_descent_num
                    flightAlternateDescentNumInt = Flight.getFlight_alternate_descent_num();
                    // read Flight.flight_guest_inter_num
                    flightGuestInterNumInt = Flight.getFlight_guest_inter_num();
                    // read Flight.flight_business_num
                    flightBusinessNumInt = Flight.getFlight_business_num();
                    // read Flight.out_release_normal_rate
                    outReleaseNormalRate = Flight.getOut_release_normal_rate();
                }


                // read String.format("%d", Flight.flight_execute_num)
                flightExecuteNumFlightGetFlight_execute_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_execute_Num = java.lang.String.format(java.util.Locale.CHINA, "%d", flightExecuteNumInt);
                // read String.format("%d", Flight.flight_guest_area_num)
                flightGuestAreaNumFlightGetFlight_guest_area_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_guest_area_Num = java.lang.String.format(java.util.Locale.CHINA, "%d", flightGuestAreaNumInt);
                // read String.format("%d", Flight.flight_guest_dome_num)
                flightGuestDomeNumFlightGetFlight_guest_dome_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_guest_dome_Num = java.lang.String.format(java.util.Locale.CHINA, "%d", flightGuestDomeNumInt);
                // read String.format("%d", Flight.flight_other_num)
                flightOtherNumFlightGetFlight_other_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_other_Num = java.lang.String.format(java.util.Locale.CHINA, "%d", flightOtherNumInt);
                // read String.format("%d", Flight.flight_cargo_dome_num)
                flightCargoDomeNumFlightGetFlight_cargo_dome_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_cargo_dome_Num = java.lang.String.format(java.util.Locale.CHINA, "%d", flightCargoDomeNumInt);
                // read String.format("%d", Flight.flight_cancel_num)
                flightCancelNumFlightGetFlight_cancel_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_cancel_Num = java.lang.String.format(java.util.Locale.CHINA, "%d", flightCancelNumInt);
                // read String.format("%d", Flight.flight_guest_inter_num)
                flightGuestInterNumFlightGetFlight_guest_inter_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_guest_inter_Num = java.lang.String.format(java.util.Locale.CHINA, "%d", flightGuestInterNumInt);
                // read String.format("%d", Flight.flight_cargo_inter_num)
                flightCargoInterNumFlightGetFlight_cargo_inter_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_cargo_inter_Num = java.lang.String.format(java.util.Locale.CHINA, "%d", flightCargoInterNumInt);
                // read String.format("%d", Flight.flight_business_num)
                flightBusinessNumFlightGetFlight_business_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_business_Num = java.lang.String.format(java.util.Locale.CHINA, "%d", flightBusinessNumInt);
                // read String.format("%d", Flight.flight_cargo_area_num)
                flightCargoAreaNumFlightGetFlight_cargo_area_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_cargo_area_Num = java.lang.String.format(java.util.Locale.CHINA, "%d", flightCargoAreaNumInt);
                // read String.format("%d", Flight.flight_alternate_descent_num)
                flightAlternateDescentNumFlightGetFlight_alternate_descent_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_alternate_descent_Num = java.lang.String.format(java.util.Locale.CHINA, "%d", flightAlternateDescentNumInt);
        }
        // All fourteen views are written in one step. For example, a getFlight_cancel_num() of 3
        // shows "3", and a null getOut_release_normal_rate() is passed to releaseNormalRateText as
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.alternateDescentNumText, flightAlternateDescentNumFlightGetFlight_alternate_descent_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_alternate_descent_Num);
            TextViewBindingAdapter.setText(this.businessNumText, flightBusinessNumFlightGetFlight_business_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_business_Num);
            TextViewBindingAdapter.setText(this.cancelNumText, flightCancelNumFlightGetFlight_cancel_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_cancel_Num);
            TextViewBindingAdapter.setText(this.cargoAreaNumText, flightCargoAreaNumFlightGetFlight_cargo_area_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_cargo_area_Num);
            TextViewBindingAdapter.setText(this.cargoDomeNumText, flightCargoDomeNumFlightGetFlight_cargo_dome_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_cargo_dome_Num);
            TextViewBindingAdapter.setText(this.cargoInterNumText, flightCargoInterNumFlightGetFlight_cargo_inter_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_cargo_inter_Num);
            TextViewBindingAdapter.setText(this.executeNumText, flightExecuteNumFlightGetFlight_execute_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_execute_Num);
            TextViewBindingAdapter.setText(this.guestAreaNumText, flightGuestAreaNumFlightGetFlight_guest_area_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_guest_area_Num);
            TextViewBindingAdapter.setText(this.guestDomeNumText, flightGuestDomeNumFlightGetFlight_guest_dome_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_guest_dome_Num);
            TextViewBindingAdapter.setText(this.guestInterNumText, flightGuestInterNumFlightGetFlight_guest_inter_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_guest_inter_Num);
            TextViewBindingAdapter.setText(this.otherNumText, flightOtherNumFlightGetFlight_other_NumJavaLangStringFormatJavaUtilLocaleCHINAFlightGetFlight_other_Num);
            TextViewBindingAdapter.setText(this.releaseNormalRateText, outReleaseNormalRate);
            TextViewBindingAdapter.setText(this.startingNormalRateText, outStartingNormalRate);
            TextViewBindingAdapter.setText(this.weightingNormalRateText, outWeightingNormalRate);
        }
    }
    /* flag mapping
        flag 0 (0x1L): flight
        flag 1 (0x2L): null
    flag mapping end*/
}
