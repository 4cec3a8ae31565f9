/*
 * Two-way binds an ElectronicProcessModel.ChildModel to a lone ElectronicCheckItemView.
 * setChildModel stores the model, sets bit 0x1 and schedules a rebind. executeBindings pushes the
 * name, numeric value, edited flag and entry permission into the view. Only on a full invalidation
 * does it also register two InverseBindingListeners, which copy the view's numeric value and
 * edited state back into the current model. The dirty bits, guarded by synchronizing on this, tie
 * the setter to the later binding pass.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;
import com.zenverio.goms.kmg.view.ElectronicCheckItemView;

public class ElectronicCheckItemBinding extends com.zenverio.goms.kmg.databinding.AbstractElectronicSelectBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final ElectronicCheckItemView checkItemView;

    public ElectronicCheckItemBinding(DataBindingComponent bindingComponent, View root) {
        // Size 1: the check item view is the root and the only mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ElectronicCheckItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.checkItemView = (ElectronicCheckItemView) bindings[0];
        this.checkItemView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting just 0x2 makes the first pass both push the model values (mask 0x3) and
                // register the listeners (mask 0x2).
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 18 maps to the child model; any other id is rejected with false.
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setChildModel(ElectronicProcessModel.ChildModel ChildModel) {
        this.childModel = ChildModel;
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
        // Copying and resetting under the lock means a setChildModel during this pass sets a fresh
        // bit and is rebound on a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ElectronicProcessModel.ChildModel childModel = this.childModel;
        boolean childModelMSelectEdited = false;
        String childModelName = null;
        Float childModelNumValue;
        boolean childModelEntryEnable;

        // With a null model, name and edited keep their initial null and false, and value and
        // permission fall back to null and false, so those are what the view receives.
        if ((dirtyFlags & 0x3L) != 0 && childModel != null) {
            // read childModel.name
            childModelName = childModel.getName();
            // read childModel.entry_enable
            childModelEntryEnable = childModel.getEntry_enable();
            // read childModel.num_value
            childModelNumValue = childModel.getNum_value();
            // read childModel.mSelectEdited
            childModelMSelectEdited = childModel.getMSelectEdited();
        } else {
            childModelNumValue = null;
            childModelEntryEnable = false;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ElectronicCheckItemView.setNodeName(this.checkItemView, childModelName);
            this.checkItemView.setCheckValue(childModelNumValue);
            ElectronicCheckItemView.setIsEdited(this.checkItemView, childModelMSelectEdited);
            ElectronicCheckItemView.setPermissionEnable(this.checkItemView, childModelEntryEnable);
        }
        // Example: after setChildModel only 0x1 is set, so 0x1 & 0x3 rebinds the values and 0x1 &
        // 0x2 = 0 leaves the listeners as they are.
        if ((dirtyFlags & 0x2L) != 0) {
            ElectronicCheckItemView.setBindingListener(this.checkItemView, numValueListener);
            ElectronicCheckItemView.setChangeListener(this.checkItemView, selectEditedListener);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener numValueListener = new InverseBindingListener(){
        @Override
        public void onChange() {
                // childModel.setNum_value(value)
                float value = ElectronicCheckItemView.getCheckValue(checkItemView);
                // childModel != null
                boolean childModelJavaLangObjectNull;
                ElectronicProcessModel.ChildModel childModel = ElectronicCheckItemBinding.this.childModel;

                childModelJavaLangObjectNull = (childModel) != (null);
                if (childModelJavaLangObjectNull) {
                    childModel.setNum_value(value);
                }
        }
    };
    /**
     * Mirrors the value listener for the edited state, read through isEdited on the view.
     */
    private InverseBindingListener selectEditedListener = new InverseBindingListener(){
        @Override
        public void onChange() {
                // childModel.setMSelectEdited(value)
                boolean value = ElectronicCheckItemView.isEdited(checkItemView);
                // childModel != null
                boolean childModelJavaLangObjectNull;
                ElectronicProcessModel.ChildModel childModel = ElectronicCheckItemBinding.this.childModel;

                childModelJavaLangObjectNull = (childModel) != (null);
                if (childModelJavaLangObjectNull) {
                    childModel.setMSelectEdited(value);
                }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): childModel
        flag 1 (0x2L): null
    flag mapping end*/
}
