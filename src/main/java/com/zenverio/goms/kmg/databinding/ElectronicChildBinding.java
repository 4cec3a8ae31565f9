/*
 * Binds an ElectronicProcessModel.ChildModel to a LinearLayout row of two TextViews that show the
 * child's name and its str_value. Both strings pass through FlightDisplayUtils.valueOrNoData
 * before they are shown. setChildModel sets dirty bit 0x1 and requests a rebind. executeBindings
 * reads and clears the bits under the object lock, then writes both texts whenever bit 0x1 or the
 * full-rebind bit 0x2 was set.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ElectronicChildBinding extends NodePropertyBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout root;
    private final android.widget.TextView nameText;

    public ElectronicChildBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ElectronicChildBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        // The field named root holds the LinearLayout at index 0. Inside this constructor, the
        // parameter root shadows that field, so setRootTag below receives the View parameter.
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        // valueTextView, at index 2, belongs to the base class and was passed up through super.
        this.valueTextView.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial flags with 0x2, so the first pass fills both labels
        // before a model is set.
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
        // Variable id 43 is the only one handled; any other id returns false with no state change.
        if (43 == variableId) {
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
    public void setChildModel(com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ChildModel ChildModel) {
        ElectronicChildBinding.this.childModel = ChildModel;
        synchronized(this) {
            // The same lock guards this bit and the read-and-clear in executeBindings, so a change
            // made mid-rebind is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String childModelName = null;
        java.lang.String childModelName1 = null;
        com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ChildModel childModel = ElectronicChildBinding.this.childModel;
        java.lang.String childModelStr_value = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // When childModel is null, both raw strings stay null and are still passed through
                // valueOrNoData, so the labels get whatever that helper returns for null.
                if (childModel != null) {
                    // read childModel.name
                    childModelName = childModel.getName();
                    // read childModel.str_value
                    childModelStr_value = childModel.getStr_value();
                }


                // read FlightDisplayUtils.valueOrNoData(childModel.name)
                childModelName1 = com.zenverio.goms.kmg.util.FlightDisplayUtils.valueOrNoData(childModelName);
                // read FlightDisplayUtils.valueOrNoData(childModel.str_value)
                childModelStr_value = com.zenverio.goms.kmg.util.FlightDisplayUtils.valueOrNoData(childModelStr_value);
        }
        // childModelStr_value now holds the formatted value rather than the raw one, while the
        // formatted name is kept in the separate childModelName1.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, childModelName1);
            TextViewBindingAdapter.setText(this.valueTextView, childModelStr_value);
        }
    }
    // dirty flag: 0x1 childModel changed, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
