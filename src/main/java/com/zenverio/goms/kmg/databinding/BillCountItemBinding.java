/*
 * Two-way binds a BillCountModel to the single BillCountItemView that forms the whole layout.
 * setBillCount stores the model, sets bit 0x1 and schedules a rebind. executeBindings then copies
 * eight model properties into the view through its static setters, and on a full invalidation it
 * also installs two InverseBindingListeners. When the view reports a change, those listeners read
 * the value or edited state back from the view and write it into the current model. Data thus
 * flows from model to view on each rebind and from view to model on each edit.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.module.hfebill.data.BillCountModel;
import com.zenverio.goms.kmg.module.hfebill.view.BillCountItemView;

public class BillCountItemBinding extends com.zenverio.goms.kmg.databinding.AbstractBillCountBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final BillCountItemView itemView;

    public BillCountItemBinding(DataBindingComponent bindingComponent, View root) {
        // One slot, because the item view is itself the root and no other view is mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private BillCountItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.itemView = (BillCountItemView) bindings[0];
        this.itemView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 drives both the model push (mask 0x3) and the listener install, so
                // listeners are attached only after invalidateAll and not on each setBillCount.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (18 == variableId) {
            setBillCount((BillCountModel) variable);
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
    public void setBillCount(BillCountModel BillCount) {
        this.billCount = BillCount;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and resetting under the lock means a setter racing with this pass sets a new
            // bit, which schedules another pass.
            mDirtyFlags = 0;
        }
        BillCountModel billCount = this.billCount;
        boolean billCountEdited = false;
        Float billCountValue = null;
        String billCountName;
        String billCountUnit;
        Float billCountMinUnit;
        boolean billCountPermission;
        Integer billCountMEditInputType;
        String billCountParentName;
        BillCountItemView itemView = this.itemView;

        // With a null model every value falls back to null or false, so setBillCount(null) clears
        // the view's fields; billCountEdited keeps its false initializer on this path.
        if ((dirtyFlags & 0x3L) != 0 && billCount != null) {
            // read billCount.value
            billCountValue = billCount.getValue();
            // read billCount.name
            billCountName = billCount.getName();
            // read billCount.unit
            billCountUnit = billCount.getUnit();
            // read billCount.parentName
            billCountParentName = billCount.getParentName();
            // read billCount.minUnit
            billCountMinUnit = billCount.getMinUnit();
            // read billCount.edited
            billCountEdited = billCount.getEdited();
            // read billCount.permission
            billCountPermission = billCount.getPermission();
            // read billCount.mEditInputType
            billCountMEditInputType = billCount.getMEditInputType();
        } else {
            billCountParentName = null;
            billCountName = null;
            billCountUnit = null;
            billCountMinUnit = null;
            billCountMEditInputType = null;
            billCountPermission = false;
        }
        // Example: setBillCount(m) leaves dirtyFlags at 0x1, so 0x1 & 0x3 pushes the values, while
        // 0x1 & 0x2 is 0 and the earlier listeners stay in place.
        if ((dirtyFlags & 0x3L) != 0) {
            BillCountItemView.setCountValue(itemView, billCountValue);
            BillCountItemView.setEdited(itemView, billCountEdited);
            BillCountItemView.setMinUnit(itemView, billCountMinUnit);
            BillCountItemView.setNodeName(itemView, billCountName);
            BillCountItemView.setPermissionEnable(itemView, billCountPermission);
            BillCountItemView.setUnit(itemView, billCountUnit);
            BillCountItemView.setParentName(itemView, billCountParentName);
            BillCountItemView.setCountInputType(itemView, billCountMEditInputType);
        }
        // Only the invalidate-all bit reattaches the listeners, and the constructor's
        // invalidateAll makes the first pass do it.
        if ((dirtyFlags & 0x2L) != 0) {
            BillCountItemView.setPrimaryListener(itemView, valueListener);
            BillCountItemView.setSecondaryListener(itemView, editedListener);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener valueListener = new InverseBindingListener(){
        @Override
        public void onChange() {
                // billCount.setValue(value)
                Float value = BillCountItemView.getCountValue(itemView);
                // billCount != null
                boolean billCountJavaLangObjectNull;
                BillCountModel billCount = BillCountItemBinding.this.billCount;

                billCountJavaLangObjectNull = (billCount) != (null);
                if (billCountJavaLangObjectNull) {
                    billCount.setValue(value);
                }
        }
    };
    /**
     * Same pattern for the edited flag: the view's state is copied into the current model, or
     * dropped when none is set.
     */
    private InverseBindingListener editedListener = new InverseBindingListener(){
        @Override
        public void onChange() {
                // billCount.setEdited(value)
                boolean value = BillCountItemView.getEdited(itemView);
                // billCount != null
                boolean billCountJavaLangObjectNull;
                BillCountModel billCount = BillCountItemBinding.this.billCount;

                billCountJavaLangObjectNull = (billCount) != (null);
                if (billCountJavaLangObjectNull) {
                    billCount.setEdited(value);
                }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): billCount
        flag 1 (0x2L): null
    flag mapping end*/
}
