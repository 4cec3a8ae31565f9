/*
 * Binds an area aircraft model and an area name onto an area-flight layout that embeds a top
 * section through an included binding. The constructor collects 22 view slots and passes most of
 * them to the superclass. The setters only record which input changed as a bit in mDirtyFlags and
 * then request a rebind. executeBindings takes and clears those bits, works out whether each
 * estimated-source label should show, and pushes text, visibility and the aircraft into the views
 * and the included binding. The included flightTopBinding is invalidated, checked for pending work
 * and executed together with this binding.
 */
package com.zenverio.goms.kmg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverio.goms.acdm.R;

public class AreaFlightBinding extends AreaAircraftBinding  {

    
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 22 matches the slot count passed to mapBindings. The view in slot 1 hosts the
        // included top layout, and that layout's binding object lands in slot 6 of the bindings
        // array.
        sIncludes = new IncludedLayouts(22);
        sIncludes.setIncludes(1, 
            new String[] {"layout_area_flight_top"},
            new int[] {6},
            new int[] {R.layout.layout_area_flight_top});
        // Views that have an id but no expression are given fixed slots 7 to 21, so mapBindings
        // puts each one at a known index. The constructor casts by those indices, so an index
        // changed here must also be changed at its cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flightProcessView, 7);
        sViewsWithIds.put(R.id.tv_departure, 8);
        sViewsWithIds.put(R.id.depParkingLayout, 9);
        sViewsWithIds.put(R.id.tvDepParking, 10);
        sViewsWithIds.put(R.id.tvDepTime, 11);
        sViewsWithIds.put(R.id.tvDepScore, 12);
        sViewsWithIds.put(R.id.tvHight, 13);
        sViewsWithIds.put(R.id.layout_flight_line, 14);
        sViewsWithIds.put(R.id.layoutFlyPrgress, 15);
        sViewsWithIds.put(R.id.tvSpeed, 16);
        sViewsWithIds.put(R.id.tv_destination, 17);
        sViewsWithIds.put(R.id.desParkingLayout, 18);
        sViewsWithIds.put(R.id.tvDesParking, 19);
        sViewsWithIds.put(R.id.tvArrTime, 20);
        sViewsWithIds.put(R.id.tvArrScore, 21);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final com.zenverio.goms.kmg.databinding.AbstractAircraftBinding flightTopBinding;
    @NonNull
    private final android.widget.TextView bridgeStartView;
    @NonNull
    private final android.widget.TextView bridgeEndView;

    public AreaFlightBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns an array of 22 entries: the
        // views, plus the included binding object in slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private AreaFlightBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the views by array index in its constructor's parameter order. A
        // wrong index gives a ClassCastException or the wrong view at construction.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[18]
            , (com.zenverio.goms.kmg.view.map.FlightProgressView) bindings[7]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.zenverio.goms.kmg.view.custom.FlightHorizontalProgressBar) bindings[15]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            );
        // The tags on expression-bearing views were only needed to locate them, so they are
        // cleared once each view has been fetched.
        this.bottomLayout.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.flightTopBinding = (com.zenverio.goms.kmg.databinding.AbstractAircraftBinding) bindings[6];
        // Registers the included binding as a child, so that it is tied to this binding rather
        // than run on its own.
        setContainedBinding(this.flightTopBinding);
        this.bridgeStartView = (android.widget.TextView) bindings[2];
        this.bridgeStartView.setTag(null);
        this.bridgeEndView = (android.widget.TextView) bindings[4];
        this.bridgeEndView.setTag(null);
        this.icaoText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Starts with every expression out of date, so the first executeBindings pass fills all
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate bit, and both masks used later (0x7 and 0x5) include it,
                // so setting only this bit still refreshes every expression.
                mDirtyFlags = 0x4L;
        }
        // The included binding must be invalidated as well, or its views would keep stale values
        // after a full refresh.
        flightTopBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 maps to the aircraft model and id 6 to the area name. Any other id returns false,
        // which tells the caller this layout has no such variable.
        if (1 == variableId) {
            setAreaAircraft((com.zenverio.goms.kmg.model.json.ModelAreaAircraft) variable);
        }
        else if (6 == variableId) {
            setAreaName((java.lang.String) variable);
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
        // A rebind is also pending when only the included binding has queued work.
        if (flightTopBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setAreaAircraft(@Nullable com.zenverio.goms.kmg.model.json.ModelAreaAircraft Area_aircraft) {
        // Only the field and bit 0x1 change here. The views are updated later, in executeBindings,
        // after requestRebind schedules it.
        this.areaAircraft = Area_aircraft;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setAreaName(@Nullable java.lang.String Area_name) {
        // The name sets bit 0x2, which is outside mask 0x5. A change of name alone therefore
        // recomputes only label visibility, not text or bridge state.
        this.areaName = Area_name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter call made during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenverio.goms.kmg.model.json.ModelAreaAircraft areaAircraft = this.areaAircraft;
        java.lang.String areaName = this.areaName;
        boolean areaAircraftIsBridge = false;
        java.lang.String areaAircraftEstimated_source = null;
        boolean areaAircraftEstimated_sourceBlank = false;
        long areaAircraftActual_deptime = 0;
        long areaAircraftActual_arrtime = 0;
        boolean areaAircraftActual_deptimeLongZero = false;
        boolean areaAircraftActual_arrtimeLongZero = false;
        boolean skipDepartureEstimate = false;
        boolean skipArrivalEstimate = false;
        java.lang.String areaAircraftForg = null;
        java.lang.String areaAircraftFdst = null;
        boolean areaNameNotForg = false;
        boolean areaNameNotFdst = false;
        boolean hideIcaoText = false;
        boolean hideStatusText = false;
        int icaoTextVisibility = 0;
        int statusTextVisibility = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                // isBridge is read only when the aircraft changed or on full invalidation (0x5). A
                // null aircraft leaves it false.
                if ((dirtyFlags & 0x5L) != 0 && areaAircraft != null) {
                    // read area_aircraft.isBridge
                    areaAircraftIsBridge = areaAircraft.isBridge();
                }
                if (areaAircraft != null) {
                    // read area_aircraft.estimated_source
                    areaAircraftEstimated_source = areaAircraft.estimated_source;
                }

                // read StringUtils.isBlank(area_aircraft.estimated_source)
                areaAircraftEstimated_sourceBlank = com.zenverio.android.util.StringUtils.isBlank(areaAircraftEstimated_source);
                // A blank source sets the bits that skip reading the actual times. A non-blank
                // source sets 0x8 and 0x20, which unlock the arrival and departure time reads
                // below.
                if((dirtyFlags & 0x7L) != 0) {
                    if(areaAircraftEstimated_sourceBlank) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }
        }
        // The departure time counts as recorded only when it is strictly above zero; a null
        // aircraft leaves it at 0, which counts as not recorded.
        if ((dirtyFlags & 0x20L) != 0) {

                if (areaAircraft != null) {
                    // read area_aircraft.actual_deptime
                    areaAircraftActual_deptime = areaAircraft.getActual_deptime();
                }

                // read 0L < (area_aircraft.actual_deptime)
                areaAircraftActual_deptimeLongZero = (areaAircraftActual_deptime) > (0L);
        }
        // Same rule for arrival: for example, actual_arrtime 0 gives false, and 5 gives true.
        if ((dirtyFlags & 0x8L) != 0) {

                if (areaAircraft != null) {
                    // read area_aircraft.actual_arrtime
                    areaAircraftActual_arrtime = areaAircraft.getActual_arrtime();
                }

                // read 0L < (area_aircraft.actual_arrtime)
                areaAircraftActual_arrtimeLongZero = (areaAircraftActual_arrtime) > (0L);
        }
        // For example, with source "X", arrival time 0 and departure time 5, the arrival estimate
        // is not skipped but the departure estimate is. A blank source skips both.
        if ((dirtyFlags & 0x7L) != 0) {

                // read StringUtils.isBlank(area_aircraft.estimated_source) ? true : 0L < area_aircraft.actual_arrtime
                skipArrivalEstimate = ((areaAircraftEstimated_sourceBlank) ? (true) : (areaAircraftActual_arrtimeLongZero));
                // read StringUtils.isBlank(area_aircraft.estimated_source) ? true : 0L < area_aircraft.actual_deptime
                skipDepartureEstimate = ((areaAircraftEstimated_sourceBlank) ? (true) : (areaAircraftActual_deptimeLongZero));
                // The chosen bit gates the read of the destination: fdst is fetched only when the
                // arrival estimate is not skipped (0x200).
                if((dirtyFlags & 0x7L) != 0) {
                    if(skipArrivalEstimate) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(skipDepartureEstimate) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
        }
        // The origin is read only when the departure estimate is not skipped, so forg stays null
        // otherwise.
        if ((dirtyFlags & 0x2000L) != 0) {

                if (areaAircraft != null) {
                    // read area_aircraft.forg
                    areaAircraftForg = areaAircraft.getForg();
                }
        }
        if ((dirtyFlags & 0x200L) != 0) {

                if (areaAircraft != null) {
                    // read area_aircraft.fdst
                    areaAircraftFdst = areaAircraft.getFdst();
                }
        }
        // 0x2200 covers either not-skipped case; each comparison below runs only for its own side.
        if ((dirtyFlags & 0x2200L) != 0) {

                // A null area name counts as a mismatch, so the label is hidden. For example, name
                // "abc" against forg "ABC" matches ignoring case, so areaNameNotForg is false.
                if ((dirtyFlags & 0x2000L) != 0) {
                    // read !(area_name.equalsIgnoreCase(area_aircraft.forg))
                    areaNameNotForg = !((areaName != null) ? (areaName.equalsIgnoreCase(areaAircraftForg)) : (false));
                }
                if ((dirtyFlags & 0x200L) != 0) {
                    // read !(area_name.equalsIgnoreCase(area_aircraft.fdst))
                    areaNameNotFdst = !((areaName != null) ? (areaName.equalsIgnoreCase(areaAircraftFdst)) : (false));
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // icaoText follows the arrival and destination side, and statusText follows the
                // departure and origin side. Each label is hidden when its side is skipped or the
                // area name differs from that airport.
                hideIcaoText = ((skipArrivalEstimate) ? (true) : (areaNameNotFdst));
                hideStatusText = ((skipDepartureEstimate) ? (true) : (areaNameNotForg));
                if((dirtyFlags & 0x7L) != 0) {
                    if(hideIcaoText) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(hideStatusText) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // GONE also removes the label from layout, rather than only making it invisible.
                icaoTextVisibility = ((hideIcaoText) ? (View.GONE) : (View.VISIBLE));
                statusTextVisibility = ((hideStatusText) ? (View.GONE) : (View.VISIBLE));
        }
        // Text and bridge state are refreshed only for aircraft changes or full invalidation. Both
        // labels receive the same estimated_source text; visibility decides which one appears.
        if ((dirtyFlags & 0x5L) != 0) {

            this.flightTopBinding.setAircraft(areaAircraft);
            // Both bridge views receive the same isBridge value.
            com.zenverio.goms.kmg.util.ViewHelper.setStatusText(this.bridgeStartView, areaAircraftIsBridge);
            com.zenverio.goms.kmg.util.ViewHelper.setStatusText(this.bridgeEndView, areaAircraftIsBridge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.icaoText, areaAircraftEstimated_source);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, areaAircraftEstimated_source);
        }
        // Visibility depends on the name too, so it is applied under the wider 0x7 mask.
        if ((dirtyFlags & 0x7L) != 0) {

            this.icaoText.setVisibility(icaoTextVisibility);
            this.statusText.setVisibility(statusTextVisibility);
        }
        // Runs the included binding's pending work after setAircraft has handed it the new model
        // in this same pass.
        executeBindingsOn(flightTopBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): area_aircraft
        flag 1 (0x2L): area_name
        flag 2 (0x4L): invalidateAll
        flag 3 (0x8L), flag 4 (0x10L): StringUtils.isBlank(area_aircraft.estimated_source) false / true, arrival
        flag 5 (0x20L), flag 6 (0x40L): StringUtils.isBlank(area_aircraft.estimated_source) false / true, departure
        flag 7 (0x80L), flag 8 (0x100L): hideIcaoText false / true
        flag 9 (0x200L), flag 10 (0x400L): skipArrivalEstimate false / true
        flag 11 (0x800L), flag 12 (0x1000L): hideStatusText false / true
        flag 13 (0x2000L), flag 14 (0x4000L): skipDepartureEstimate false / true
    flag mapping end*/
}
