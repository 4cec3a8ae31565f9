/*
 * Binds one ChildModel to a single ElectronicTimeItemView in both directions. setChild or
 * setVariable stores the model and sets dirty bit 0x1, and invalidateAll sets bit 0x2;
 * requestRebind then has the data binding base class run executeBindings, which reads the model's
 * fields and pushes them to the view through the view's static setters. On passes started by
 * invalidateAll, the four inverse listeners are handed to the view. When the user edits, the view
 * calls them, and they read the value back through the view's static getters and write it into
 * whichever ChildModel is current. Every access to mDirtyFlags after construction happens under
 * the instance lock.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

public class ElectronicTimeItemBinding extends NodeTimeBinding  {

    /**
     * Both tables are null: the layout includes nothing and no view is looked up by id, so
     * mapBindings fills its one slot without them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.zenverio.goms.kmg.view.ElectronicTimeItemView timeItemView;
    // listeners
    private InverseBindingListener bridgeEditedListener = new InverseBindingListener() {
        // Called by the view after its bridge-edited state changes; reads the state back through
        // isBridgeEditedFor and stores it in the current child. No dirty bit is set, so the write
        // triggers no rebind.
        @Override
        public void onChange() {
            // Inverse of child.mBridgeEdited
            //         is child.setMBridgeEdited((boolean) callbackArg_0)
            boolean childBridgeEdited = com.zenverio.goms.kmg.view.ElectronicTimeItemView.isBridgeEditedFor(timeItemView);
            // localize variables for thread safety
            // child != null
            boolean childJavaLangObjectNull = false;
            // child
            com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ChildModel child = ElectronicTimeItemBinding.this.mChild;

            // child != null
            childJavaLangObjectNull = (child) != (null);
            // With no child bound yet, the edited value is dropped because there is nothing to
            // store it in.
            if (childJavaLangObjectNull) {
                child.setMBridgeEdited(childBridgeEdited);
            }
        }
    };
    /**
     * Same pattern for the time list: the list returned by getTimeListFor becomes the child's
     * time_value.
     */
    private InverseBindingListener timeValueListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of child.time_value
            //         is child.setTime_value(callbackArg_0)
            java.util.ArrayList<com.zenverio.goms.kmg.model.json.ElectronicProcessModel.TimeModel> childTimeValue = com.zenverio.goms.kmg.view.ElectronicTimeItemView.getTimeListFor(timeItemView);
            // localize variables for thread safety
            // child
            com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ChildModel child = ElectronicTimeItemBinding.this.mChild;
            // child != null
            boolean childJavaLangObjectNull = false;

            // child != null
            childJavaLangObjectNull = (child) != (null);
            if (childJavaLangObjectNull) {
                child.setTime_value(childTimeValue);
            }
        }
    };
    /**
     * Same pattern for the time-edited state, read through isEditedFor.
     */
    private InverseBindingListener timeEditedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of child.mTimeEdited
            //         is child.setMTimeEdited((boolean) callbackArg_0)
            boolean childIsEdited = com.zenverio.goms.kmg.view.ElectronicTimeItemView.isEditedFor(timeItemView);
            // localize variables for thread safety
            // child
            com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ChildModel child = ElectronicTimeItemBinding.this.mChild;
            // child != null
            boolean childJavaLangObjectNull = false;

            // child != null
            childJavaLangObjectNull = (child) != (null);
            if (childJavaLangObjectNull) {
                child.setMTimeEdited(childIsEdited);
            }
        }
    };
    /**
     * Same pattern for the bridge value: getBridgeFor returns a boxed Float, which goes to
     * setNum_value as it is, null included.
     */
    private InverseBindingListener numValueListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of child.num_value
            //         is child.setNum_value((Float) callbackArg_0)
            java.lang.Float childNumValue = com.zenverio.goms.kmg.view.ElectronicTimeItemView.getBridgeFor(timeItemView);
            // localize variables for thread safety
            // child
            com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ChildModel child = ElectronicTimeItemBinding.this.mChild;
            // child != null
            boolean childJavaLangObjectNull = false;

            // child != null
            childJavaLangObjectNull = (child) != (null);
            if (childJavaLangObjectNull) {
                child.setNum_value(childNumValue);
            }
        }
    };
    // Dirty flag
    private long mDirtyFlags = -1;

    /**
     * mapBindings is asked for one slot; slot 0 holds the root, which is the item view itself.
     */
    public ElectronicTimeItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 local fields, so nothing inside ChildModel is observed; the view refreshes only
     * through setChild, setVariable or invalidateAll.
     */
    private ElectronicTimeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.timeItemView = (com.zenverio.goms.kmg.view.ElectronicTimeItemView) bindings[0];
        this.timeItemView.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first pass once every field is assigned.
        invalidateAll();
    }

    /**
     * Assigns 0x2 rather than OR-ing it, which drops a pending 0x1. Nothing is lost, because
     * executeBindings tests the model block with mask 0x3, so 0x2 alone refreshes every model
     * value and also reattaches the listeners.
     */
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
        // Only variable id 18, the id setChild reports through notifyPropertyChanged, is accepted;
        // any other id returns false.
        if (18 == variableId) {
            setChild((com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ChildModel) variable);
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

    /**
     * Stores the model before setting bit 0x1, so the scheduled pass reads the new child; a null
     * child is allowed and makes the next pass push defaults.
     */
    @Override
    public void setChild(@Nullable com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ChildModel Child) {
        this.mChild = Child;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a setter running during this pass sets
        // fresh bits that a later pass binds.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // child.has_invalid
        java.lang.Boolean childHasInvalid = null;
        // child.getMBridgeEdited()
        boolean childBridgeEdited = false;
        // child.is_auto
        java.lang.Boolean childIsAuto = null;
        // child
        com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ChildModel child = this.mChild;
        // child != null
        boolean childJavaLangObjectNull = false;
        // child.getName()
        String childName = null;
        // child.getTime_value()
        java.util.ArrayList<com.zenverio.goms.kmg.model.json.ElectronicProcessModel.TimeModel> childTimeValue = null;
        // child.getData_type()
        int childDataType1 = 0;
        // child.getEntry_enable()
        boolean childEntryEnable = false;
        // child.num_value
        java.lang.Float childNumValue = null;
        // child.getMTimeEdited()
        boolean childIsEdited = false;

        // child != null
        childJavaLangObjectNull = (child) != (null);
        // Model fields are read only when bit 0x1 or 0x2 is set and a child exists. Example:
        // setChild alone leaves 0x1, and 0x1 & 0x3 = 1, so the nine getters run; invalidateAll
        // leaves 0x2, and 0x2 & 0x3 = 2, with the same result.
        if ((dirtyFlags & 0x3L) != 0 && childJavaLangObjectNull) {

            childHasInvalid = child.getHas_invalid();
            childEntryEnable = child.getEntry_enable();
            childBridgeEdited = child.getMBridgeEdited();
            childName = child.getName();
            childIsAuto = child.is_auto();
            childTimeValue = child.getTime_value();
            childDataType1 = child.getData_type();
            childNumValue = child.getNum_value();
            childIsEdited = child.getMTimeEdited();
        }

        // Runs even with a null child. The locals then keep their defaults (false, null, 0), so
        // every view property is reset instead of still showing the previous child.
        if ((dirtyFlags & 0x3L) != 0) {
            com.zenverio.goms.kmg.view.ElectronicTimeItemView.setBridgeEditedFor(this.timeItemView, childBridgeEdited);
            com.zenverio.goms.kmg.view.ElectronicTimeItemView.setTimeListFor(this.timeItemView, childTimeValue);
            com.zenverio.goms.kmg.view.ElectronicTimeItemView.setAutoFor(this.timeItemView, childIsAuto);
            com.zenverio.goms.kmg.view.ElectronicTimeItemView.setEditedFor(this.timeItemView, childIsEdited);
            com.zenverio.goms.kmg.view.ElectronicTimeItemView.setBridgeFor(this.timeItemView, childNumValue);
            com.zenverio.goms.kmg.view.ElectronicTimeItemView.setHasInvalidFor(this.timeItemView, childHasInvalid);
            com.zenverio.goms.kmg.view.ElectronicTimeItemView.setNodeNameFor(this.timeItemView, childName);
            com.zenverio.goms.kmg.view.ElectronicTimeItemView.setNodeTypeFor(this.timeItemView, childDataType1);
            com.zenverio.goms.kmg.view.ElectronicTimeItemView.setPermissionEnableFor(this.timeItemView, childEntryEnable);
        }
        // Example: the constructor's invalidateAll gives 0x2, so the listeners are attached on the
        // first pass; a later setChild gives 0x1, and 0x1 & 0x2 = 0, so they are not attached
        // again.
        if ((dirtyFlags & 0x2L) != 0) {
            com.zenverio.goms.kmg.view.ElectronicTimeItemView.setAutoListenerFor(this.timeItemView, bridgeEditedListener);
            com.zenverio.goms.kmg.view.ElectronicTimeItemView.setNodeListenerFor(this.timeItemView, timeValueListener);
            com.zenverio.goms.kmg.view.ElectronicTimeItemView.setEditListenerFor(this.timeItemView, timeEditedListener);
            com.zenverio.goms.kmg.view.ElectronicTimeItemView.setBridgeListenerFor(this.timeItemView, numValueListener);
        }
    }
    // flag mapping
        //         flag 0 (0x1L): child
        //         flag 1 (0x2L): null
    // end
}
