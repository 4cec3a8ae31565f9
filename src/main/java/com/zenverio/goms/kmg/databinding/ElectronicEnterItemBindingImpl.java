/*
 * Binds a ChildModel to a single ElectronicEnterItemView in both directions. setChildModel and
 * invalidateAll set dirty bits and request a rebind. executeBindings then copies name, num_value,
 * mEnterEdited, entry_enable and unit_type into the view through its static helpers. Two inverse
 * listeners, attached on the invalidateAll pass, read the view back and write num_value and
 * mEnterEdited into whichever model is current when they fire.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.view.ElectronicEnterItemView;

public class ElectronicEnterItemBindingImpl extends ElectronicEnterItemBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    @androidx.annotation.NonNull
    private final com.zenverio.goms.kmg.view.ElectronicEnterItemView enterItemView;
    /**
     * Handed to setChangeListenerOf. Each time it fires, it reads the view's value as a Float and
     * stores it in num_value; it does nothing while no model is set.
     */
    private androidx.databinding.InverseBindingListener editValueListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of childModel.num_value
            java.lang.Float num_value = ElectronicEnterItemView.readEditValueOf(enterItemView);
            // childModel
            com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ChildModel childModel = mChildModel;
            // childModel != null
            boolean childModelJavaLangObjectNull = false;
            childModelJavaLangObjectNull = (childModel) != (null);
            if (childModelJavaLangObjectNull) {


                // Writing to the model does not mark this binding dirty, because no observable
                // fields are tracked here, so the view is not rebound by its own edit.
                childModel.setNum_value(num_value);
            }
        }
    };
    /**
     * Handed to setValueChangeListenerOf; it copies the view's edited state into mEnterEdited of
     * the current model.
     */
    private androidx.databinding.InverseBindingListener editedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of childModel.mEnterEdited
            boolean childModelMEnterEdited = ElectronicEnterItemView.checkEdited(enterItemView);
            // childModel != null
            boolean childModelJavaLangObjectNull = false;
            // childModel
            com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ChildModel childModel = mChildModel;


            childModelJavaLangObjectNull = (childModel) != (null);
            if (childModelJavaLangObjectNull) {


                childModel.setMEnterEdited(childModelMEnterEdited);
            }
        }
    };

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ElectronicEnterItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ElectronicEnterItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable object is registered, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0
        );
        this.enterItemView = (com.zenverio.goms.kmg.view.ElectronicEnterItemView) bindings[0];
        this.enterItemView.setTag(null);
        setRootTag(root);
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
        // Only id 18, the same id setChildModel reports, is accepted.
        if (18 == variableId) {
            setChildModel((com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ChildModel) variable);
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
    public void setChildModel(@androidx.annotation.Nullable com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ChildModel ChildModel) {
        this.mChildModel = ChildModel;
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
            // The flags are copied and cleared under the lock, so a setter racing with this pass
            // queues a new pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean childModelMEnterEdited = false;
        java.lang.String childModelUnitType = null;
        java.lang.String childModelName = null;
        boolean childModelEntryEnable = false;
        java.lang.Float childModelNumValue = null;
        com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ChildModel childModel = mChildModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every local keeps its default, so the view gets null name,
                // value and unit and false for edited and enabled.
                if (childModel != null) {
                    // read childModel.mEnterEdited
                    childModelMEnterEdited = childModel.getMEnterEdited();
                    // read childModel.unit_type
                    childModelUnitType = childModel.getUnit_type();
                    // read childModel.name
                    childModelName = childModel.getName();
                    // read childModel.entry_enable
                    childModelEntryEnable = childModel.getEntry_enable();
                    // read childModel.num_value
                    childModelNumValue = childModel.getNum_value();
                }
        }
        // Either bit triggers this block: a new model or a full refresh rewrites all five
        // properties.
        if ((dirtyFlags & 0x3L) != 0) {

            ElectronicEnterItemView.setNodeNameOf(this.enterItemView, childModelName);
            this.enterItemView.setEditValue(childModelNumValue);
            ElectronicEnterItemView.setEditedOf(this.enterItemView, childModelMEnterEdited);
            ElectronicEnterItemView.setPermissionEnabledOf(this.enterItemView, childModelEntryEnable);
            ElectronicEnterItemView.setUnitOf(this.enterItemView, childModelUnitType);
        }
        // Apart from the all-set starting value, only invalidateAll sets 0x2. A later
        // invalidateAll therefore attaches the same two listener instances again, while
        // setChildModel alone never does.
        if ((dirtyFlags & 0x2L) != 0) {
            // listeners are attached only on the first binding pass

            ElectronicEnterItemView.setChangeListenerOf(this.enterItemView, editValueListener);
            ElectronicEnterItemView.setValueChangeListenerOf(this.enterItemView, editedListener);
        }
    }
}
