/*
 * Binds a ModelFlightItem's alert level and alert status to a flight list row. The constructor
 * maps the inflated view tree into a 36-slot array and passes the id-tagged views to the parent
 * class. It keeps the root and three untagged views in its own fields, then calls invalidateAll so
 * that a first binding pass runs. setFlightItem and invalidateAll set bits in the shared
 * dirtyFlags field under the object lock. executeBindings takes and clears those bits, then writes
 * the alert text, its background colour and one shared visibility into the two dividers and the
 * alert text.
 */
package com.zenverio.goms.kmg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelFlightItem;

public class FlightItemBindingImpl extends FlightItemBinding  {

    /**
     * Null because the layout has no included layouts, so mapBindings has no include slots to
     * fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each entry pairs a view id with its slot in the bindings array. Slots 0 to 3 have no
        // entry here; they hold the root and the three views this class keeps in its own fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_item, 4);
        sViewsWithIds.put(R.id.tvTextSize, 5);
        sViewsWithIds.put(R.id.flight_num, 6);
        sViewsWithIds.put(R.id.flight_vip, 7);
        sViewsWithIds.put(R.id.vipLevelLayout, 8);
        sViewsWithIds.put(R.id.tvVipLevel, 9);
        sViewsWithIds.put(R.id.plane_num, 10);
        sViewsWithIds.put(R.id.flight_status_image_1, 11);
        sViewsWithIds.put(R.id.flight_status_image_2, 12);
        sViewsWithIds.put(R.id.flight_status_image_3, 13);
        sViewsWithIds.put(R.id.departure_airport, 14);
        sViewsWithIds.put(R.id.destination_airport, 15);
        sViewsWithIds.put(R.id.depart_time_top, 16);
        sViewsWithIds.put(R.id.depart_time_top_type, 17);
        sViewsWithIds.put(R.id.depart_time_top_type_end, 18);
        sViewsWithIds.put(R.id.depart_time_blow, 19);
        sViewsWithIds.put(R.id.depart_time_blow_type, 20);
        sViewsWithIds.put(R.id.depart_time_blow_type_end, 21);
        sViewsWithIds.put(R.id.arrive_time_plan, 22);
        sViewsWithIds.put(R.id.arrive_time_actual, 23);
        sViewsWithIds.put(R.id.flight_status, 24);
        sViewsWithIds.put(R.id.is_alternate, 25);
        sViewsWithIds.put(R.id.safeguard_status, 26);
        sViewsWithIds.put(R.id.is_strict_ctrl, 27);
        sViewsWithIds.put(R.id.runway_or_gateway, 28);
        sViewsWithIds.put(R.id.parking_num, 29);
        sViewsWithIds.put(R.id.parkingPlaceholder, 30);
        sViewsWithIds.put(R.id.parking_type, 31);
        sViewsWithIds.put(R.id.confirmLineTop, 32);
        sViewsWithIds.put(R.id.confirmLineBottom, 33);
        sViewsWithIds.put(R.id.confirmLineLeft, 34);
        sViewsWithIds.put(R.id.confirmLineRight, 35);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    /**
     * Slots 1 and 2. Both dividers take the same visibility as alertLevelText, so all three are
     * hidden or shown together.
     */
    @NonNull
    private final android.view.View topDivider;
    @NonNull
    private final android.view.View bottomDivider;
    @NonNull
    private final android.widget.TextView alertLevelText;

    public FlightItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the array length: the highest slot used, 35, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FlightItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange can always
        // return false. The casts must follow the parent constructor's parameter order, and each
        // index comes from the table above; for example, bindings[23] is arrive_time_actual and
        // goes first.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (com.zenverio.goms.kmg.view.custom.DashedView) bindings[33]
            , (com.zenverio.goms.kmg.view.custom.DashedView) bindings[34]
            , (com.zenverio.goms.kmg.view.custom.DashedView) bindings[35]
            , (com.zenverio.goms.kmg.view.custom.DashedView) bindings[32]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[29]
            , (android.view.View) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The tag is cleared once the view has been taken from the array. setRootTag then links
        // the root view to this binding.
        this.rootLayout.setTag(null);
        this.topDivider = (android.view.View) bindings[1];
        this.topDivider.setTag(null);
        this.bottomDivider = (android.view.View) bindings[2];
        this.bottomDivider.setTag(null);
        this.alertLevelText = (android.widget.TextView) bindings[3];
        this.alertLevelText.setTag(null);
        setRootTag(root);
        // Sets dirty bit 0x2, so the first pass binds even before an item is set. With no item,
        // the alert level is null, so the dividers and the alert text start as GONE.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 21 is handled here; any other id returns false so the caller knows this
        // layout has no such variable. A value that is not a ModelFlightItem makes the cast throw
        // ClassCastException.
        boolean variableSet = true;
        if (21 == variableId) {
            setFlightItem((ModelFlightItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters use, so a bit set on another thread is seen.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: bit 0x2 alone already makes executeBindings redo every
                // view, so other pending bits add nothing.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFlightItem(@Nullable ModelFlightItem FlightItem) {
        // The field is stored before bit 0x1 is set and the rebind is requested, so the pass that
        // follows reads the new item.
        this.mFlightItem = FlightItem;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed in one locked step. A setter that runs during binding then
        // starts a new pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int flightItemAlertStatus = 0;
        int alertStatusTextViewColorLlAlertStatusTextViewColorRedFF4F10TextViewColorFlightStatusGray = 0;
        java.lang.String flightItemAlertLevel = null;
        com.zenverio.goms.kmg.model.json.ModelFlightItem flightItem = mFlightItem;
        boolean alertLevel = false;
        int alertLevelAndroidViewVisibleAlertLevelViewGONE = 0;
        boolean alertStatus = false;

        // 0x3 is the item bit or the invalidate-all bit; either one recomputes every derived
        // value.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null item, level stays null and status stays 0. The row then hides the alert
            // views and picks the red colour for a background that is not shown.
            if (flightItem != null) {
                // read flightItem.getAlert_level()
                flightItemAlertLevel = flightItem.getAlert_level();
                // read flightItem.getAlert_status()
                flightItemAlertStatus = flightItem.getAlert_status();
            }


            // read StringUtils.isBlank(flightItem.getAlert_level())
            alertLevel = StringUtils.isBlank(flightItemAlertLevel);
            // read flightItem.getAlert_status() == 0
            alertStatus = (flightItemAlertStatus) == (0);
            // Bits 0x4, 0x8, 0x10 and 0x20 record which branch was taken; nothing later in this
            // method reads them.
            if((dirtyFlags & 0x3L) != 0) {
                if(alertLevel) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(alertStatus) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // read StringUtils.isBlank(flightItem.getAlert_level()) ? View.GONE : View.VISIBLE
            alertLevelAndroidViewVisibleAlertLevelViewGONE = ((alertLevel) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


            // read (flightItem.getAlert_status() == 0) ? @color/red_ff4f10 : @color/flight_status_gray
            alertStatusTextViewColorLlAlertStatusTextViewColorRedFF4F10TextViewColorFlightStatusGray = ((alertStatus) ? (
                            ViewDataBinding.getColorFromResource(this.alertLevelText, com.zenverio.goms.acdm.R.color.red_ff4f10)
                        ) : (
                            ViewDataBinding.getColorFromResource(this.alertLevelText, com.zenverio.goms.acdm.R.color.flight_status_gray)
                        ));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs only when the 0x3 test passed, so the locals above hold computed values and not
            // their zero defaults.
            this.topDivider.setVisibility(alertLevelAndroidViewVisibleAlertLevelViewGONE);
            this.bottomDivider.setVisibility(alertLevelAndroidViewVisibleAlertLevelViewGONE);
            // The colour int is wrapped in a drawable because the background setter takes a
            // Drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.alertLevelText, androidx.databinding.adapters.Converters.convertColorToDrawable(alertStatusTextViewColorLlAlertStatusTextViewColorRedFF4F10TextViewColorFlightStatusGray));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alertLevelText, flightItemAlertLevel);
            this.alertLevelText.setVisibility(alertLevelAndroidViewVisibleAlertLevelViewGONE);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
