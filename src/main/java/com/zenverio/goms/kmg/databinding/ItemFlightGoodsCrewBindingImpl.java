/*
 * Two-way binds three Integer counts of a CrewModel (pilot, steward and security numbers) to three
 * FlightGoodsView widgets. On an invalidate-all pass, executeBindings also sets each widget's
 * label string and change listener; on any pass it pushes the three counts into the widgets. Each
 * listener reads its widget's edited value and writes it to the matching CrewModel setter, and
 * does nothing when no crew is set. Model fields are not observed, so changes made to the
 * CrewModel elsewhere appear only after setCrew or invalidateAll.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.FlightGoodsModel;
import com.zenverio.goms.kmg.view.FlightGoodsView;

public class ItemFlightGoodsCrewBindingImpl extends ItemFlightGoodsCrewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No views are looked up by id alone; every view in the layout is bound and found through
        // its tag.
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout rootLayout;
    private final FlightGoodsView pilotView;
    private final FlightGoodsView safetyOfficerView;
    private final FlightGoodsView stewardView;
    // Inverse Binding Event Handlers
    private InverseBindingListener pilotviewAttrChange = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the pilot view's value back to crew.setPilot_num
            java.lang.Integer pilotNumcrewGetInteger = FlightGoodsView.getEditValueFor(pilotView);
            // crew != null
            boolean crewJavaLangObjectNull = false;
            // crew
            FlightGoodsModel.CrewModel crew = mCrew;

            // mCrew is read when the edit happens, so the value goes to whichever model is current
            // then; with no crew, the edit is not stored.
            crewJavaLangObjectNull = (crew) != (null);
            if (crewJavaLangObjectNull) {

                // Passes the Integer as returned, so a null from the widget reaches the setter
                // unchanged.
                crew.setPilot_num(((java.lang.Integer) (pilotNumcrewGetInteger)));
            }
        }
    };
    private InverseBindingListener stewardviewAttrChange = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the steward view's value back to crew.setSteward_num
            java.lang.Integer stewardNumcrewGetInteger = FlightGoodsView.getEditValueFor(stewardView);
            // crew
            FlightGoodsModel.CrewModel crew = mCrew;
            // crew != null
            boolean crewJavaLangObjectNull = false;

            crewJavaLangObjectNull = (crew) != (null);
            if (crewJavaLangObjectNull) {

                // Same write-back as the pilot listener, applied to the steward count.
                crew.setSteward_num(((java.lang.Integer) (stewardNumcrewGetInteger)));
            }
        }
    };
    private InverseBindingListener safetyOfficerviewAttrChange = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the safety officer view's value back to crew.setSecurity_num
            java.lang.Integer securityNumcrewGetInteger = FlightGoodsView.getEditValueFor(safetyOfficerView);
            // crew != null
            boolean crewJavaLangObjectNull = false;
            // crew
            FlightGoodsModel.CrewModel crew = mCrew;

            crewJavaLangObjectNull = (crew) != (null);
            if (crewJavaLangObjectNull) {

                // The safety officer widget writes to the security count setter.
                crew.setSecurity_num(((java.lang.Integer) (securityNumcrewGetInteger)));
            }
        }
    };

    /**
     * Replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemFlightGoodsCrewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots, indexes 0 to 3, all assigned in the constructor below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFlightGoodsCrewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observer slots: nothing in this binding is registered for change callbacks.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pilotView = (FlightGoodsView) bindings[1];
        this.pilotView.setTag(null);
        this.stewardView = (FlightGoodsView) bindings[2];
        this.stewardView.setTag(null);
        this.safetyOfficerView = (FlightGoodsView) bindings[3];
        this.safetyOfficerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 21 is the crew variable id; any other id returns false.
        if (21 == variableId) {
            setCrew((FlightGoodsModel.CrewModel) variable);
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
        synchronized(this) {
                // 0x2 is the bit that installs labels and listeners, so they are set on the first
                // pass and after each invalidateAll, but not on setCrew.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setCrew(FlightGoodsModel.CrewModel Crew) {
        this.mCrew = Crew;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // crew
        FlightGoodsModel.CrewModel crew = mCrew;
        // crew.securityNum
        java.lang.Integer crewSecurityNum = null;
        // crew.stewardNum
        java.lang.Integer crewStewardNum = null;
        // crew.pilotNum
        java.lang.Integer crewPilotNum = null;
        long dirtyFlagsAll = dirtyFlags & 0x3L;

        // With no crew, all three counts stay null, and those nulls are still pushed to the
        // widgets below.
        if (dirtyFlagsAll != 0 && (crew) != (null)) {
            crewSecurityNum = crew.getSecurity_num();
            crewStewardNum = crew.getSteward_num();
            crewPilotNum = crew.getPilot_num();
        }
        // Labels come from string resources, and listeners are attached only here, so a setCrew
        // pass keeps the ones already installed.
        if ((dirtyFlags & 0x2L) != 0) {
            FlightGoodsView.setLabelTextFor(this.pilotView, this.pilotView.getResources().getString(R.string.pilot));
            FlightGoodsView.setChangeListenerFor(this.pilotView, this.pilotviewAttrChange);
            FlightGoodsView.setLabelTextFor(this.stewardView, this.stewardView.getResources().getString(R.string.steward));
            FlightGoodsView.setChangeListenerFor(this.stewardView, this.stewardviewAttrChange);
            FlightGoodsView.setLabelTextFor(this.safetyOfficerView, this.safetyOfficerView.getResources().getString(R.string.safety_officer));
            FlightGoodsView.setChangeListenerFor(this.safetyOfficerView, this.safetyOfficerviewAttrChange);
        }
        if (dirtyFlagsAll != 0) {
            // Runs on both setCrew (0x1) and invalidate-all (0x2) passes; for example, a pilotNum
            // of 2 is sent to pilotView as the Integer 2.
            FlightGoodsView.setEditValueFor(this.pilotView, crewPilotNum);
            FlightGoodsView.setEditValueFor(this.stewardView, crewStewardNum);
            FlightGoodsView.setEditValueFor(this.safetyOfficerView, crewSecurityNum);
        }
    }
    /* flag mapping
        flag 0 (0x1L): crew
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
