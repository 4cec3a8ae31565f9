/*
 * Binds a ModelFlightDetails to the flight detail screen and drives three included bindings plus
 * an optional stub binding. The static tables tell mapBindings which of the 49 slots each tagged
 * view, view with an id and included layout lands in; the constructor then casts those slots into
 * the parent's fields. setFlightDetails and invalidateAll set dirty bits. executeBindings takes
 * them, derives texts and visibilities from flight_info and flight_cargo, pushes those into the
 * nested bindings and views, and finally runs each nested binding in the same pass.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelFlightDetails;

public class FlightDetailBindingImpl extends FlightDetailBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Nested binding from slot 9, kept private here. It is invalidated, checked for pending work
     * and executed together with the parent's two public nested bindings.
     */
    @androidx.annotation.Nullable
    private final FlightDetailsBinding mboundView11;
    /**
     * Slot 3; it shows flight_info's propertyText and is hidden when propertyEmpty is true.
     */
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView3;
    // variables
    private long mDirtyFlags = -1;

    static {
        // Room for 49 slots, the same count that is passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(49);
        // The three layouts are included inside the view at slot 2, and their bindings are stored
        // at slots 9, 10 and 11 in that order.
        sIncludes.setIncludes(2, new String[]{"layout_flight_detail_aircraft_message", "flight_detail_safe", "view_flight_detail_listview_airport_news"},
                new int[]{9, 10, 11}, new int[]{R.layout.layout_flight_detail_aircraft_message, R.layout.flight_detail_safe, R.layout.view_flight_detail_listview_airport_news});
        // These are views found by id. Slots 0 to 4 are filled from layout tags and slots 9 to 11
        // from the includes, so none of those appear here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.releaseTime, 5);
        sViewsWithIds.put(R.id.layout_compute_time, 6);
        sViewsWithIds.put(R.id.lodaing, 7);
        sViewsWithIds.put(R.id.noData, 8);
        sViewsWithIds.put(R.id.layout_bottom, 12);
        sViewsWithIds.put(R.id.radar, 13);
        sViewsWithIds.put(R.id.attentionLayout, 14);
        sViewsWithIds.put(R.id.attention, 15);
        sViewsWithIds.put(R.id.sendEvent, 16);
        sViewsWithIds.put(R.id.layoutProcess, 17);
        sViewsWithIds.put(R.id.ptrFrameLayout, 18);
        sViewsWithIds.put(R.id.scrollView, 19);
        sViewsWithIds.put(R.id.relative_airport, 20);
        sViewsWithIds.put(R.id.processHorizontalSeekBar, 21);
        sViewsWithIds.put(R.id.logShow, 22);
        sViewsWithIds.put(R.id.statusShow, 23);
        sViewsWithIds.put(R.id.ctrl, 24);
        sViewsWithIds.put(R.id.layout_delay_reason, 25);
        sViewsWithIds.put(R.id.delayReason, 26);
        sViewsWithIds.put(R.id.iv_delay_reason_edit, 27);
        sViewsWithIds.put(R.id.tvAocInfo, 28);
        sViewsWithIds.put(R.id.airportLayout, 29);
        sViewsWithIds.put(R.id.viewPagerFlightDetail, 30);
        sViewsWithIds.put(R.id.flightDetailBillLayout, 31);
        sViewsWithIds.put(R.id.tvSwaBill, 32);
        sViewsWithIds.put(R.id.swaBillRecyclerView, 33);
        sViewsWithIds.put(R.id.wayPointInfo, 34);
        sViewsWithIds.put(R.id.tv_flight_route, 35);
        sViewsWithIds.put(R.id.leftCircle, 36);
        sViewsWithIds.put(R.id.rightCircle, 37);
        sViewsWithIds.put(R.id.middlePlaceholder, 38);
        sViewsWithIds.put(R.id.electronicRecyclerView, 39);
        sViewsWithIds.put(R.id.hefBillLayout, 40);
        sViewsWithIds.put(R.id.tvEditSettlement, 41);
        sViewsWithIds.put(R.id.tvHfeBillStatus, 42);
        sViewsWithIds.put(R.id.hfeBillRecyclerView, 43);
        sViewsWithIds.put(R.id.tvSettlementBill, 44);
        sViewsWithIds.put(R.id.deiceLayout, 45);
        sViewsWithIds.put(R.id.tvDeiceStatus, 46);
        sViewsWithIds.put(R.id.tvDeiceParking, 47);
        sViewsWithIds.put(R.id.pvgGoodsViewStub, 48);
    }

    public FlightDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 49 is the slot count, so every index the private constructor reads lies between 0 and
        // 48.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }

    private FlightDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of local observable slots; onFieldChange maps slot 0 to
        // flightCargoBinding and slot 1 to safeInclude.
        super(bindingComponent, root, 2
                , (android.widget.LinearLayout) bindings[29]
                , (android.widget.TextView) bindings[15]
                , (android.widget.FrameLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[24]
                , (android.widget.LinearLayout) bindings[45]
                , (android.widget.TextView) bindings[26]
                , (androidx.recyclerview.widget.RecyclerView) bindings[39]
                , (android.widget.LinearLayout) bindings[31]
                , (FlightCargoBinding) bindings[11]
                , (android.widget.LinearLayout) bindings[40]
                , (androidx.recyclerview.widget.RecyclerView) bindings[43]
                , (android.widget.ImageView) bindings[27]
                , (android.widget.LinearLayout) bindings[12]
                , (android.view.View) bindings[6]
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.FrameLayout) bindings[17]
                , (android.widget.ImageView) bindings[36]
                , (android.widget.LinearLayout) bindings[2]
                , (android.view.View) bindings[7]
                , (android.widget.TextView) bindings[22]
                , (android.view.View) bindings[38]
                , (android.view.View) bindings[8]
                , (android.widget.SeekBar) bindings[21]
                , (com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout) bindings[18]
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[48])
                , (android.widget.FrameLayout) bindings[13]
                , (android.widget.RelativeLayout) bindings[20]
                , (android.view.View) bindings[5]
                , (android.widget.ImageView) bindings[37]
                , (FlightDetailsBaseBinding) bindings[10]
                , (android.widget.ScrollView) bindings[19]
                , (android.widget.FrameLayout) bindings[16]
                , (android.widget.TextView) bindings[23]
                , (androidx.recyclerview.widget.RecyclerView) bindings[33]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[47]
                , (android.widget.TextView) bindings[46]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[42]
                , (android.widget.TextView) bindings[44]
                , (android.widget.TextView) bindings[32]
                , (com.zenverio.goms.kmg.view.InsideViewPager) bindings[30]
                , (android.widget.LinearLayout) bindings[34]
        );
        // Views found by tag have the tag cleared once they are mapped, as are mboundView0,
        // mboundView3 and tvAircraftMessage below.
        this.contentLayout.setTag(null);
        // Registering the nested binding makes this binding its container, so a rebind the nested
        // binding requests is routed through this one.
        setContainedBinding(this.flightCargoBinding);
        this.linearLayout11.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView11 = (FlightDetailsBinding) bindings[9];
        setContainedBinding(this.mboundView11);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Links the stub to this binding, so the binding created when the stub inflates is
        // attached to this one.
        this.pvgGoodsViewStub.setContainingBinding(this);
        setContainedBinding(this.safeInclude);
        this.tvAircraftMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets exactly 0x8 and drops any other pending bits, since mask 0xc already covers a full
        // refresh. The three nested bindings are invalidated too, so they rebind in the same pass.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        mboundView11.invalidateAll();
        safeInclude.invalidateAll();
        flightCargoBinding.invalidateAll();
        requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 7, the same id setFlightDetails reports, is accepted; other ids return false.
        if (7 == variableId) {
            setFlightDetails((ModelFlightDetails) variable);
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
        // Pending work in any of the three nested bindings also counts, so callers wait for the
        // whole tree.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (safeInclude.hasPendingBindings()) {
            return true;
        }
        if (flightCargoBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId tells which nested binding fired; any other slot is ignored and reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeFlightCargoBinding((FlightCargoBinding) object, fieldId);
            case 1 :
                return onChangeSafeInclude((FlightDetailsBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFlightCargoBinding(FlightCargoBinding FlightCargoBinding, int fieldId) {
        // Only fieldId 0 marks the parent dirty; other field ids from the nested binding are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSafeInclude(FlightDetailsBaseBinding SafeInclude, int fieldId) {
        // Same rule as onChangeFlightCargoBinding, but it sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFlightDetails(@androidx.annotation.Nullable ModelFlightDetails FlightDetails) {
        this.mFlightDetails = FlightDetails;
        synchronized(this) {
            // Only 0x4 is set here. executeBindings treats it like a full refresh for the flight
            // views, since both fall under mask 0xc.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so changes made during this pass
            // schedule another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String flightDetailsPropertyText = null;
        int flightDetailsPropertyTextVISIBLEViewVISIBLEGONE = 0;
        com.zenverio.goms.kmg.model.json.ModelFlightDetails.FlightInfoBean flightDetailsFlightInfo = null;
        com.zenverio.goms.kmg.model.json.ModelFlightDetails flightDetails = mFlightDetails;
        com.zenverio.goms.kmg.model.json.ModelFlightDetails.FlightCargoBean flightDetailsFlightCargo = null;
        boolean flightDetailsFlightInfoPropertyEmpty = false;
        boolean flightDetailsFlightInfoAlertListEmpty = false;
        java.util.List<com.zenverio.goms.kmg.model.json.FlightAlertBO> flightDetailsFlightInfoAlertList = null;
        int flightDetailsFlightInfoAlertListEmptyViewGONEViewVISIBLE = 0;

        // 0xc is 0x4 or 0x8: a new flightDetails or a full refresh recomputes every derived value,
        // while bits 0x1 and 0x2 alone skip this block.
        if ((dirtyFlags & 0xcL) != 0) {



                // A null flightDetails leaves flightInfo and flightCargo null, and they are then
                // passed on to the nested bindings as null.
                if (flightDetails != null) {
                    // read flightDetails.flight_info
                    flightDetailsFlightInfo = flightDetails.getFlight_info();
                    // read flightDetails.flight_cargo
                    flightDetailsFlightCargo = flightDetails.getFlight_cargo();
                }
                // With a null flightInfo, propertyEmpty stays false, so mboundView3 is shown
                // VISIBLE with null text.
                if (flightDetailsFlightInfo != null) {
                    // read flightDetails.flight_info.propertyText
                    flightDetailsPropertyText = flightDetailsFlightInfo.getPropertyText();
                    // read flightDetails.flight_info.propertyEmpty
                    flightDetailsFlightInfoPropertyEmpty = flightDetailsFlightInfo.isPropertyEmpty();
                    // read flightDetails.flight_info.alert_list
                    flightDetailsFlightInfoAlertList = flightDetailsFlightInfo.getAlert_list();
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(flightDetailsFlightInfoPropertyEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read flightDetails.flight_info.propertyEmpty ? View.GONE : View.VISIBLE
                flightDetailsPropertyTextVISIBLEViewVISIBLEGONE = ((flightDetailsFlightInfoPropertyEmpty) ? (View.GONE) : (View.VISIBLE));

                // read whether flightDetails.flight_info.alert_list is empty
                flightDetailsFlightInfoAlertListEmpty = com.zenverio.goms.util.ListUtil.isListEmpty(flightDetailsFlightInfoAlertList);
            if((dirtyFlags & 0xcL) != 0) {
                if(flightDetailsFlightInfoAlertListEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read alert_list empty ? View.GONE : View.VISIBLE
                flightDetailsFlightInfoAlertListEmptyViewGONEViewVISIBLE = ((flightDetailsFlightInfoAlertListEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // Example: a flight_info with propertyEmpty true and a non-empty alert_list hides
        // mboundView3 and shows tvAircraftMessage. flight_cargo goes to flightCargoBinding, and
        // flight_info goes to both mboundView11 and safeInclude.
        if ((dirtyFlags & 0xcL) != 0) {

            // Setters on the nested bindings only queue their own rebind; the executeBindingsOn
            // calls below apply them in this same pass.
            this.flightCargoBinding.setFlightCargo(flightDetailsFlightCargo);
            this.mboundView11.setFlightInfo(flightDetailsFlightInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, flightDetailsPropertyText);
            this.mboundView3.setVisibility(flightDetailsPropertyTextVISIBLEViewVISIBLEGONE);
            this.safeInclude.setFlightInfo(flightDetailsFlightInfo);
            this.tvAircraftMessage.setVisibility(flightDetailsFlightInfoAlertListEmptyViewGONEViewVISIBLE);
        }
        // The nested bindings run on every pass, whatever bits were set, so their own pending
        // changes are applied together with the parent's.
        ViewDataBinding.executeBindingsOn(this.mboundView11);
        ViewDataBinding.executeBindingsOn(this.safeInclude);
        ViewDataBinding.executeBindingsOn(this.flightCargoBinding);
        // The stub's binding exists only after the stub has been inflated; before that there is
        // nothing to run.
        if(this.pvgGoodsViewStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.pvgGoodsViewStub.getBinding());
        }
    }
}
