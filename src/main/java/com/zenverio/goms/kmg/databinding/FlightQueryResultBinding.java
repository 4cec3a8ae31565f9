/*
 * Binds a FlightSearchModel to a flight search result row and drives four outputs: the visibility
 * of a process hint view, the visible flag of an included BooleanVisibilityBinding, and an
 * attention icon and label. setFlightSearch and invalidateAll set bits in mDirtyFlags under the
 * object lock and request a rebind. executeBindings snapshots and clears those bits, derives the
 * values from two model booleans, writes the views and then flushes the included binding. The
 * included binding is also checked in hasPendingBindings and invalidated along with this one, so
 * the two refresh together.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.FlightSearchModel;

public class FlightQueryResultBinding extends FlightSearchBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 32 binding slots: slot 0 is the root, whose include of
        // item_flight_query_result_no_process fills slot 4; slots 1 to 3 are found by tag and
        // slots 5 to 31 by the view ids listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        sIncludes.setIncludes(0
            , new String[] {"item_flight_query_result_no_process"}
            , new int[] {4}
            , new int[] {R.layout.item_flight_query_result_no_process});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_process, 5);
        sViewsWithIds.put(R.id.process_status_text, 6);
        sViewsWithIds.put(R.id.img_airline, 7);
        sViewsWithIds.put(R.id.flight_number, 8);
        sViewsWithIds.put(R.id.flight_number_code, 9);
        sViewsWithIds.put(R.id.flightPropertyLayout, 10);
        sViewsWithIds.put(R.id.tvFlightProperty, 11);
        sViewsWithIds.put(R.id.vip_image, 12);
        sViewsWithIds.put(R.id.image_A, 13);
        sViewsWithIds.put(R.id.text_flight_place_number, 14);
        sViewsWithIds.put(R.id.flight_place_number, 15);
        sViewsWithIds.put(R.id.text_runway_number, 16);
        sViewsWithIds.put(R.id.depart_time, 17);
        sViewsWithIds.put(R.id.depart_day, 18);
        sViewsWithIds.put(R.id.image_flight_status, 19);
        sViewsWithIds.put(R.id.arrive_time, 20);
        sViewsWithIds.put(R.id.arrive_day, 21);
        sViewsWithIds.put(R.id.here_flight_name, 22);
        sViewsWithIds.put(R.id.text_flight_status, 23);
        sViewsWithIds.put(R.id.tv_pass_airport, 24);
        sViewsWithIds.put(R.id.special_flight, 25);
        sViewsWithIds.put(R.id.destination_flight_name, 26);
        sViewsWithIds.put(R.id.layout_attention, 27);
        sViewsWithIds.put(R.id.layout_other_flight, 28);
        sViewsWithIds.put(R.id.share_flight, 29);
        sViewsWithIds.put(R.id.invented_flight, 30);
        sViewsWithIds.put(R.id.line_bottom, 31);
    }

    // views
    private final BooleanVisibilityBinding includedProcessingLayout;
    private final LinearLayout processLayout;
    private final ImageView attentionIcon;
    private final TextView attentionText;

    public FlightQueryResultBinding(DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FlightQueryResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the mapped views to the superclass constructor in its parameter order; each cast
        // must match the view type in the layout, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[21]
            , (TextView) bindings[20]
            , (TextView) bindings[18]
            , (TextView) bindings[17]
            , (TextView) bindings[26]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[15]
            , (FrameLayout) bindings[10]
            , (TextView) bindings[22]
            , (ImageView) bindings[13]
            , (ImageView) bindings[19]
            , (ImageView) bindings[7]
            , (TextView) bindings[30]
            , (LinearLayout) bindings[27]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[28]
            , (FrameLayout) bindings[5]
            , (View) bindings[31]
            , (TextView) bindings[6]
            , (TextView) bindings[29]
            , (TextView) bindings[25]
            , (TextView) bindings[14]
            , (TextView) bindings[23]
            , (TextView) bindings[16]
            , (TextView) bindings[11]
            , (TextView) bindings[24]
            , (ImageView) bindings[12]
            );
        // Clears the tag that mapBindings used to find each view, once the view is held in a
        // field.
        this.thirteenthText.setTag(null);
        this.includedProcessingLayout = (BooleanVisibilityBinding) bindings[4];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.includedProcessingLayout);
        this.processLayout = (LinearLayout) bindings[0];
        this.processLayout.setTag(null);
        this.attentionIcon = (ImageView) bindings[2];
        this.attentionIcon.setTag(null);
        this.attentionText = (TextView) bindings[3];
        this.attentionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidating the included binding as well makes a full refresh reach its views too.
        includedProcessingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 21 is the only variable this layout accepts; any other id returns false.
        if (21 == variableId) {
            setFlightSearch((FlightSearchModel) variable);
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
        // Pending work in the included binding counts as pending here, because executeBindings
        // flushes it.
        if (includedProcessingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field-change callbacks never mark anything dirty.
        return false;
    }

    @Override
    public void setFlightSearch(FlightSearchModel flightSearch) {
        this.flightSearch = flightSearch;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // BR id of the flightSearch variable
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a setter that runs during this pass
        // sets new bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null model leaves both booleans false, which gives a visible hint view, false for the
        // included layout's visible flag, the btn_attention icon and the attention string.
        boolean flightSearchNoProcessingHint = false;
        // flightSearch
        FlightSearchModel flightSearch = this.flightSearch;
        int attentionIconResId = 0;
        String attentionTextValue = null;
        int processingHintVisibility = 0;
        boolean flightSearchFlightAttention = false;

        if ((dirtyFlags & 0x3L) != 0) {

                if (flightSearch != null) {
                    // read flightSearch.noProcessingHint
                    flightSearchNoProcessingHint = flightSearch.isNoProcessingHint();
                    // read flightSearch.flightAttention
                    flightSearchFlightAttention = flightSearch.isFlightAttention();
                }
            // the bits from 0x4L to 0x80L record which branch was taken
            if((dirtyFlags & 0x3L) != 0) {
                // These bits are set on the local copy only, so they never reach mDirtyFlags or
                // hasPendingBindings.
                if(flightSearchNoProcessingHint) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read flightSearchNoProcessingHint ? View.GONE : View.VISIBLE
                processingHintVisibility = ((flightSearchNoProcessingHint) ? (View.GONE) : (View.VISIBLE));
            if((dirtyFlags & 0x3L) != 0) {
                if(flightSearchFlightAttention) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x40L;
                }
            }

                // read flightSearchFlightAttention ? R.mipmap.btn_cancel_attention : R.mipmap.btn_attention
                attentionIconResId = ((flightSearchFlightAttention) ? (R.mipmap.btn_cancel_attention) : (R.mipmap.btn_attention));
                // read flightSearchFlightAttention ? attentionText.getResources().getString(R.string.cancel) : attentionText.getResources().getString(R.string.attention)
                attentionTextValue = ((flightSearchFlightAttention) ? (attentionText.getResources().getString(R.string.cancel)) : (attentionText.getResources().getString(R.string.attention)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // For example, noProcessingHint true hides thirteenthText with GONE and passes true to
            // setVisible on the included layout; false shows thirteenthText and passes false.
            this.thirteenthText.setVisibility(processingHintVisibility);
            this.includedProcessingLayout.setVisible(flightSearchNoProcessingHint);
            // flightAttention true shows the btn_cancel_attention icon with the cancel string;
            // false shows btn_attention with the attention string, both strings read from the
            // label's resources.
            this.attentionIcon.setImageResource(attentionIconResId);
            TextViewBindingAdapter.setText(this.attentionText, attentionTextValue);
        }
        // Runs outside the flag check, so the included binding's own pending changes are applied
        // on every pass, even when this binding had nothing dirty.
        ViewDataBinding.executeBindingsOn(includedProcessingLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): flightSearch
        flag 1 (0x2L): null
    flag mapping end*/
}
