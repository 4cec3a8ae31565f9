/*
 * Shows a flight's crew, passenger and cargo figures from a FlightCargoBean in a layout of labels.
 * setFlightCargo stores the bean, sets dirty bit 0x1 and requests a rebind. executeBindings then
 * takes and clears the bits under the instance lock, reads three crew values, six passenger values
 * and six cargo values, and passes each through FlightDisplayUtils.valueOrNoData. It joins each
 * cargo count with its weight and writes twelve strings into twelve labels. The binding is
 * one-way: nothing is read back from the views, and onFieldChange reports no changes.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.view.View;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelFlightDetails;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

public class FlightCargoBindingImpl extends FlightCargoBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These four views are located by id and stored at indices 16 to 19 of the bindings array.
        // mapBindings is sized 20, so indices 0 to 19 all exist.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guestLabel, 16);
        sViewsWithIds.put(R.id.goodsLabel, 17);
        sViewsWithIds.put(R.id.aircrewLabel, 18);
        sViewsWithIds.put(R.id.layout_passenger, 19);
    }
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.LinearLayout mboundView8;

    public FlightCargoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FlightCargoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the superclass constructor expects at that position, so
        // reordering these arguments or the id table above would hand the wrong view to a field.
        // The leading 0 means there are no observed local fields.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[17]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[19]
            , (com.zenverio.goms.kmg.view.custom.LabelViewHorizontal) bindings[5]
            , (com.zenverio.goms.kmg.view.custom.LabelViewHorizontal) bindings[7]
            , (com.zenverio.goms.appfmk.view.LabelView) bindings[9]
            , (com.zenverio.goms.kmg.view.custom.LabelViewHorizontal) bindings[3]
            , (com.zenverio.goms.kmg.view.custom.LabelViewHorizontal) bindings[6]
            , (com.zenverio.goms.kmg.view.custom.LabelViewHorizontal) bindings[2]
            , (com.zenverio.goms.kmg.view.custom.LabelViewHorizontal) bindings[14]
            , (com.zenverio.goms.appfmk.view.LabelView) bindings[10]
            , (com.zenverio.goms.appfmk.view.LabelView) bindings[11]
            , (com.zenverio.goms.kmg.view.custom.LabelViewHorizontal) bindings[13]
            , (com.zenverio.goms.kmg.view.custom.LabelViewHorizontal) bindings[15]
            , (com.zenverio.goms.kmg.view.custom.LabelViewHorizontal) bindings[4]
            );
        // Tags on these views are set to null before setRootTag attaches this binding to the root
        // view.
        this.cargoLayoutA.setTag(null);
        this.cargoLayoutC.setTag(null);
        this.labelI.setTag(null);
        this.labelJ.setTag(null);
        this.labelK.setTag(null);
        this.labelL.setTag(null);
        this.labelM.setTag(null);
        this.labelN.setTag(null);
        this.labelO.setTag(null);
        this.labelP.setTag(null);
        this.labelQ.setTag(null);
        this.labelR.setTag(null);
        this.labelS.setTag(null);
        this.labelT.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // Schedules the first pass; because the flags then equal 0x2, the labels are filled even
        // before any bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2, which the 0x3 check in executeBindings treats like
                // a new bean, so a pending 0x1 is still covered.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id that setFlightCargo notifies; any other id is reported as not handled by
        // returning false.
        if (3 == variableId) {
            setFlightCargo((com.zenverio.goms.kmg.model.json.ModelFlightDetails.FlightCargoBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, and again after each
            // setter or invalidateAll call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFlightCargo(com.zenverio.goms.kmg.model.json.ModelFlightDetails.FlightCargoBean flightCargo) {
        FlightCargoBindingImpl.this.flightCargo = flightCargo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the new bean; requestRebind schedules executeBindings, which does the
        // label update.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered because the constructor passes 0, so there is
        // nothing to react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under one lock, so a setFlightCargo call during
            // this pass sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ModelFlightDetails.FlightCargoBean flightCargo = FlightCargoBindingImpl.this.flightCargo;
        String adultNumText = null;
        String babiesNumText = null;
        String baggageText = null;
        String businessClassNumText = null;
        String childrenNumText = null;
        String firstClassNumText = null;
        String stewardNumText = null;
        String goodsText = null;
        String mailText = null;
        String pilotNumText = null;
        String securityNumText = null;
        String economyClassNumText = null;

        // With a null bean, or a null crew, passenger or cargo part, the raw values below stay
        // null. Every one of them still goes through valueOrNoData, so whenever this block runs
        // each label receives whatever that method returns for null.
        if ((dirtyFlags & 0x3L) != 0) {
            ModelFlightDetails.FlightCargoBean.CrewBean flightCargoCrew = null;
            ModelFlightDetails.FlightCargoBean.PassengerBean flightCargoPassenger = null;
            ModelFlightDetails.FlightCargoBean.CargoBean flightCargoCargo = null;
            if (flightCargo != null) {
                flightCargoCrew = flightCargo.getCrew();
                flightCargoPassenger = flightCargo.getPassenger();
                flightCargoCargo = flightCargo.getCargo();
            }

            String flightCargoCrewSecurity_num = null;
            String flightCargoCrewSteward_num = null;
            String flightCargoCrewPilot_num = null;
            if (flightCargoCrew != null) {
                flightCargoCrewSecurity_num = flightCargoCrew.getSecurity_num();
                flightCargoCrewSteward_num = flightCargoCrew.getSteward_num();
                flightCargoCrewPilot_num = flightCargoCrew.getPilot_num();
            }

            String flightCargoPassengerFirst_class_num = null;
            String flightCargoPassengerBusiness_class_num = null;
            String flightCargoPassengerBabies_num = null;
            String flightCargoPassengerChildren_num = null;
            String flightCargoPassengerAdult_num = null;
            String flightCargoPassengerEconomy_class_num = null;
            if (flightCargoPassenger != null) {
                flightCargoPassengerFirst_class_num = flightCargoPassenger.getFirst_class_num();
                flightCargoPassengerBusiness_class_num = flightCargoPassenger.getBusiness_class_num();
                flightCargoPassengerBabies_num = flightCargoPassenger.getBabies_num();
                flightCargoPassengerChildren_num = flightCargoPassenger.getChildren_num();
                flightCargoPassengerAdult_num = flightCargoPassenger.getAdult_num();
                flightCargoPassengerEconomy_class_num = flightCargoPassenger.getEconomy_class_num();
            }

            String flightCargoCargoBaggage_num = null;
            String flightCargoCargoMail_num = null;
            String flightCargoCargoBaggage_weight = null;
            String flightCargoCargoMail_weight = null;
            String flightCargoCargoGoods_num = null;
            String flightCargoCargoGoods_weight = null;
            if (flightCargoCargo != null) {
                flightCargoCargoBaggage_num = flightCargoCargo.getBaggage_num();
                flightCargoCargoMail_num = flightCargoCargo.getMail_num();
                flightCargoCargoBaggage_weight = flightCargoCargo.getBaggage_weight();
                flightCargoCargoMail_weight = flightCargoCargo.getMail_weight();
                flightCargoCargoGoods_num = flightCargoCargo.getGoods_num();
                flightCargoCargoGoods_weight = flightCargoCargo.getGoods_weight();
            }

            // Every field is formatted through the same helper, so how a missing value looks is
            // decided there and not in this method.
            securityNumText = FlightDisplayUtils.valueOrNoData(flightCargoCrewSecurity_num);
            stewardNumText = FlightDisplayUtils.valueOrNoData(flightCargoCrewSteward_num);
            pilotNumText = FlightDisplayUtils.valueOrNoData(flightCargoCrewPilot_num);
            firstClassNumText = FlightDisplayUtils.valueOrNoData(flightCargoPassengerFirst_class_num);
            businessClassNumText = FlightDisplayUtils.valueOrNoData(flightCargoPassengerBusiness_class_num);
            babiesNumText = FlightDisplayUtils.valueOrNoData(flightCargoPassengerBabies_num);
            childrenNumText = FlightDisplayUtils.valueOrNoData(flightCargoPassengerChildren_num);
            adultNumText = FlightDisplayUtils.valueOrNoData(flightCargoPassengerAdult_num);
            economyClassNumText = FlightDisplayUtils.valueOrNoData(flightCargoPassengerEconomy_class_num);
            String baggageNumText = FlightDisplayUtils.valueOrNoData(flightCargoCargoBaggage_num);
            String mailNumText = FlightDisplayUtils.valueOrNoData(flightCargoCargoMail_num);
            String baggageWeightText = FlightDisplayUtils.valueOrNoData(flightCargoCargoBaggage_weight);
            String mailWeightText = FlightDisplayUtils.valueOrNoData(flightCargoCargoMail_weight);
            String goodsNumText = FlightDisplayUtils.valueOrNoData(flightCargoCargoGoods_num);
            String goodsWeightText = FlightDisplayUtils.valueOrNoData(flightCargoCargoGoods_weight);

            // cargo entries are shown as "count/weight"
            baggageText = baggageNumText + "/" + baggageWeightText;
            // Worked example: if valueOrNoData yields "8" for the mail count and "15" for the mail
            // weight, labelQ shows "8/15". Java string concatenation prints "null" for a null
            // part, so the helper's result decides what a missing half looks like.
            mailText = mailNumText + "/" + mailWeightText;
            goodsText = goodsNumText + "/" + goodsWeightText;
        }
        // Both checks use mask 0x3, so a new bean (0x1) or a full rebind (0x2) refreshes all
        // twelve labels together.
        if ((dirtyFlags & 0x3L) != 0) {
            this.labelI.setContent(adultNumText);
            this.labelJ.setContent(babiesNumText);
            this.labelK.setContent(baggageText);
            this.labelL.setContent(businessClassNumText);
            this.labelM.setContent(childrenNumText);
            this.labelN.setContent(firstClassNumText);
            this.labelO.setContent(stewardNumText);
            this.labelP.setContent(goodsText);
            this.labelQ.setContent(mailText);
            this.labelR.setContent(pilotNumText);
            this.labelS.setContent(securityNumText);
            this.labelT.setContent(economyClassNumText);
        }
    }
    // 0x1: flightCargo changed, 0x2: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
