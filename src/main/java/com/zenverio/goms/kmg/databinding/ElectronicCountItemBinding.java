/*
 * Keeps an ElectronicCountItemView and an ElectronicProcessModel.ChildModel in step in both
 * directions. From model to view, setChildModel or invalidateAll raise bits in mDirtyFlags and
 * request a rebind, and executeBindings pushes the model's count, edited flag, time list and the
 * model itself into the view through its static helpers. From view to model, three
 * InverseBindingListener objects are attached only on a full invalidation; each reads one current
 * value from the view and writes it back into mChildModel. Dirty bits are read and cleared under a
 * lock on this binding.
 */
package com.zenverio.goms.kmg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;
import com.zenverio.goms.kmg.view.ElectronicCountItemView;

public class ElectronicCountItemBinding extends NodeCountItemBinding {

    /**
     * Both are null: the layout has no included layouts and no views located by id only, and its
     * single view is the one mapBindings returns in slot 0.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ElectronicCountItemView countItemView;
    // Inverse Binding Event Handlers
    private InverseBindingListener numValueListener = new InverseBindingListener(){

        // Registered through setPrimaryListener; copies the view's Float count, which may be null,
        // into num_value, and does nothing while no child model is bound.
        @Override
        public void onChange() {
            //  Inverse of childModel.numValue
            //         is childModel.setNum_value((java.lang.Float) numValue)
            java.lang.Float numValue = ElectronicCountItemView.getCount(countItemView);
            // localize variables for thread safety
            ElectronicProcessModel.ChildModel childModel = ElectronicCountItemBinding.this.mChildModel;
            boolean childModelNotNull = false;
            childModelNotNull = (childModel) != (null);
            if (childModelNotNull) {
                childModel.setNum_value(numValue);
            }
        }
    };
    private InverseBindingListener countEditedListener = new InverseBindingListener(){

        // Registered through setChangeListener; mirrors the view's edited flag into the model's
        // mCountEdited.
        @Override
        public void onChange() {
            //  Inverse of childModel.mCountEdited
            //         is childModel.setMCountEdited((boolean) countEdited)
            boolean countEdited = ElectronicCountItemView.isEdited(countItemView);
            // localize variables for thread safety
            ElectronicProcessModel.ChildModel childModel = ElectronicCountItemBinding.this.mChildModel;
            boolean childModelNotNull = false;
            childModelNotNull = (childModel) != (null);
            if (childModelNotNull) {
                childModel.setMCountEdited(countEdited);
            }
        }
    };
    private InverseBindingListener timeValueListener = new InverseBindingListener(){

        // Registered through setSecondaryListener; passes the list returned by getTimeList to
        // setTime_value when a child model is bound.
        @Override
        public void onChange() {
            //  Inverse of childModel.timeValue
            //         is childModel.setTime_value((java.util.ArrayList<com.zenverio.goms.kmg.model.json.ElectronicProcessModel.TimeModel>) timeValue)
            java.util.ArrayList<com.zenverio.goms.kmg.model.json.ElectronicProcessModel.TimeModel> timeValue = ElectronicCountItemView.getTimeList(countItemView);
            // localize variables for thread safety
            ElectronicProcessModel.ChildModel childModel = ElectronicCountItemBinding.this.mChildModel;
            boolean childModelNotNull = false;
            childModelNotNull = (childModel) != (null);
            if (childModelNotNull) {
                childModel.setTime_value(timeValue);
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1;

    public ElectronicCountItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ElectronicCountItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is registered, which is why onFieldChange
        // below returns false.
        super(bindingComponent, root, 0);
        this.countItemView = (com.zenverio.goms.kmg.view.ElectronicCountItemView) bindings[0];
        // The root view is the count item view; its tag is reset, then invalidateAll schedules the
        // first full bind, which also attaches the three listeners.
        this.countItemView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 18 belongs to this layout; any other id returns false so the caller
        // knows the value was not applied.
        if (18 == variableId) {
            setChildModel((ElectronicProcessModel.ChildModel) variable);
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
                // Plain assignment of the full-rebind bit 0x2. Dropping a pending 0x1 loses
                // nothing, because 0x2 also passes the 0x3 test that rewrites every view value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setChildModel(@Nullable ElectronicProcessModel.ChildModel ChildModel) {
        // The field is stored before the dirty bit is raised, so the rebind that requestRebind
        // schedules reads the new model.
        ElectronicCountItemBinding.this.mChildModel = ChildModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under the same lock the setters use, so a change arriving
            // during the bind sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean childModelMCountEdited = false;
        java.util.ArrayList<com.zenverio.goms.kmg.model.json.ElectronicProcessModel.TimeModel> childModelTimeValue = null;
        java.lang.Float childModelNumValue = null;
        com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ChildModel childModel = ElectronicCountItemBinding.this.mChildModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no child model the view receives false, a null count, a null model and a
                // null time list.
                if (childModel != null) {
                    // read childModel.mCountEdited
                    childModelMCountEdited = childModel.getMCountEdited();
                    // read childModel.timeValue
                    childModelTimeValue = childModel.getTime_value();
                    // read childModel.numValue
                    childModelNumValue = childModel.getNum_value();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            ElectronicCountItemView.setCount(this.countItemView, childModelNumValue);
            ElectronicCountItemView.setIsEdited(this.countItemView, childModelMCountEdited);
            ElectronicCountItemView.setModel(this.countItemView, childModel);
            ElectronicCountItemView.setTimeList(this.countItemView, childModelTimeValue);
        }
        // Listeners are set only on 0x2. Example: invalidateAll leaves 0x2, so values and
        // listeners are applied; a later setChildModel leaves 0x1, 0x1 & 0x2 is 0, and only the
        // four values are pushed again.
        if ((dirtyFlags & 0x2L) != 0) {

            ElectronicCountItemView.setPrimaryListener(this.countItemView, numValueListener);
            ElectronicCountItemView.setChangeListener(this.countItemView, countEditedListener);
            ElectronicCountItemView.setSecondaryListener(this.countItemView, timeValueListener);
        }
    }

}
