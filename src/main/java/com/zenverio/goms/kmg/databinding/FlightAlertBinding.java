/*
 * Binds a FlightAlertBO to an alert card of eleven views, writing six of its strings into
 * TextViews and using its status to choose visibility and text colour. Status 0 hides the divider
 * and the reason container and colours the level and warning-time texts red_e83d3d; any other
 * status shows both views and uses text_ff42424a. setFlightAlert sets dirty bit 0x1 and requests a
 * rebind. executeBindings reads and clears the bits under the object lock before it reads the
 * alert, and it resolves the colours from resources on each pass where bit 0x1 or 0x2 is set.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenverio.goms.acdm.R;

public class FlightAlertBinding extends FlightAlertBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The two label views have no bound values, so mapBindings finds them by id and stores
        // them at indices 9 and 10. The layout must keep those ids for the casts in the private
        // constructor to line up.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_relive_time_label, 9);
        sViewsWithIds.put(R.id.tv_relive_reason_label, 10);
    }
    // views
    private final androidx.cardview.widget.CardView cardView;
    private final android.widget.TextView levelText;
    private final android.widget.TextView statusText;
    private final android.widget.TextView descText;
    private final android.view.View divider;
    private final android.widget.RelativeLayout reasonContainer;

    public FlightAlertBinding(DataBindingComponent bindingComponent, View root) {
        // The array holds 11 entries: indices 0 to 8 are views found by tag, and 9 and 10 are the
        // two label views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FlightAlertBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices 8, 10, 6, 9 and 7 go to the base class views in its parameter order, and indices
        // 0 to 5 are kept as private fields here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.levelText = (android.widget.TextView) bindings[1];
        this.levelText.setTag(null);
        this.statusText = (android.widget.TextView) bindings[2];
        this.statusText.setTag(null);
        this.descText = (android.widget.TextView) bindings[3];
        this.descText.setTag(null);
        this.divider = (android.view.View) bindings[4];
        this.divider.setTag(null);
        this.reasonContainer = (android.widget.RelativeLayout) bindings[5];
        this.reasonContainer.setTag(null);
        this.alertTitleTextView.setTag(null);
        this.alertContentTextView.setTag(null);
        this.alertStatusTextView.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial flags with the full-rebind bit 0x2, so the first pass
        // writes every view even when no alert is set.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the alert; any other id returns false and changes nothing.
        if (2 == variableId) {
            setFlightAlert((com.zenverio.goms.kmg.model.json.FlightAlertBO) variable);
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFlightAlert(com.zenverio.goms.kmg.model.json.FlightAlertBO FlightAlert) {
        this.flightAlert = FlightAlert;
        synchronized(this) {
            // This bit is set under the same lock that executeBindings uses to read and clear the
            // flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int flightAlertStatus = 0;
        boolean flightAlertStatusZero = false;
        com.zenverio.goms.kmg.model.json.FlightAlertBO flightAlert = this.flightAlert;
        java.lang.String flightAlertWarningTime = null;
        java.lang.String flightAlertAlertLevel = null;
        java.lang.String flightAlertTruename = null;
        java.lang.String flightAlertDesc = null;
        java.lang.String flightAlertLiftedTime = null;
        java.lang.String flightAlertReason = null;
        int flightAlertStatusZeroViewGONEViewVISIBLE = 0;
        int statusTextFlightAlertStatusZeroStatusTextAndroidColorRed_e83d3dStatusTextTextColor42424a = 0;
        int levelTextFlightAlertStatusZeroLevelTextAndroidColorRed_e83d3dLevelTextTextColor42424a = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null alert leaves every string null and status 0, so the card is drawn as
                // status 0: red texts, with the divider and reason container gone.
                if (flightAlert != null) {
                    // read flightAlert.warning_time
                    flightAlertWarningTime = flightAlert.getWarning_time();
                    // read flightAlert.alert_level
                    flightAlertAlertLevel = flightAlert.getAlert_level();
                    // read flightAlert.truename
                    flightAlertTruename = flightAlert.getTruename();
                    // read flightAlert.lifted_time
                    flightAlertLiftedTime = flightAlert.getLifted_time();
                    // read flightAlert.status
                    flightAlertStatus = flightAlert.getStatus();
                    // read flightAlert.reason
                    flightAlertReason = flightAlert.getReason();
                    // read flightAlert.desc
                    flightAlertDesc = flightAlert.getDesc();
                }


                // read flightAlert.status == 0
                flightAlertStatusZero = (flightAlertStatus) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(flightAlertStatusZero) {
                        dirtyFlags |= 0x8L;
                                        dirtyFlags |= 0x20L;
                                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                                        dirtyFlags |= 0x10L;
                                        dirtyFlags |= 0x40L;
                }
            }


                // read flightAlert.status == 0 ? View.GONE : View.VISIBLE
                flightAlertStatusZeroViewGONEViewVISIBLE = ((flightAlertStatusZero) ? (View.GONE) : (View.VISIBLE));
                // read flightAlert.status == 0 ? @color/red_e83d3d : @color/text_ff42424a
                statusTextFlightAlertStatusZeroStatusTextAndroidColorRed_e83d3dStatusTextTextColor42424a = ((flightAlertStatusZero) ? (getColorFromResource(statusText, R.color.red_e83d3d)) : (getColorFromResource(statusText, R.color.text_ff42424a)));
                // read flightAlert.status == 0 ? @color/red_e83d3d : @color/text_ff42424a
                levelTextFlightAlertStatusZeroLevelTextAndroidColorRed_e83d3dLevelTextTextColor42424a = ((flightAlertStatusZero) ? (getColorFromResource(levelText, R.color.red_e83d3d)) : (getColorFromResource(levelText, R.color.text_ff42424a)));
        }
        // Going by the code rather than the view names, statusText shows warning_time,
        // alertTitleTextView shows reason, alertContentTextView shows lifted_time and
        // alertStatusTextView shows truename. Example: status 2 makes the divider and
        // reasonContainer VISIBLE and colours levelText and statusText with text_ff42424a.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.levelText, flightAlertAlertLevel);
            this.levelText.setTextColor(levelTextFlightAlertStatusZeroLevelTextAndroidColorRed_e83d3dLevelTextTextColor42424a);
            TextViewBindingAdapter.setText(this.statusText, flightAlertWarningTime);
            this.statusText.setTextColor(statusTextFlightAlertStatusZeroStatusTextAndroidColorRed_e83d3dStatusTextTextColor42424a);
            TextViewBindingAdapter.setText(this.descText, flightAlertDesc);
            // One computed visibility drives both the divider and the reason container, so they
            // always appear and disappear together.
            this.divider.setVisibility(flightAlertStatusZeroViewGONEViewVISIBLE);
            this.reasonContainer.setVisibility(flightAlertStatusZeroViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.alertTitleTextView, flightAlertReason);
            TextViewBindingAdapter.setText(this.alertContentTextView, flightAlertLiftedTime);
            TextViewBindingAdapter.setText(this.alertStatusTextView, flightAlertTruename);
        }
    }
    // dirty flag: 0x1 flightAlert changed, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
