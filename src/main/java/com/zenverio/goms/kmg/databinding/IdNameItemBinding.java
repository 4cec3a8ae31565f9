/*
 * Binds an IDName item one way to a radio button inside a root LinearLayout. setItem or
 * setVariable stores the item and sets dirty bit 0x1, and invalidateAll sets bit 0x2. When either
 * bit is set, executeBindings writes the item's name into the radio button's text.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenverio.goms.kmg.module.flight.model.data.IDName;

public class IdNameItemBinding extends IdNameRadioBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // Dirty flag
    private long mDirtyFlags = -1;

    public IdNameItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root LinearLayout kept here, and 1 is the RadioButton handed to the
        // base class, which exposes it as radioButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private IdNameItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, so changes inside the IDName after setItem are not observed; the
        // text changes only when setItem, setVariable or invalidateAll runs again.
        super(bindingComponent, root, 0
                , (android.widget.RadioButton) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.radioButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping a pending 0x1; the 0x3 mask in executeBindings
                // still covers the item through bit 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 36, the id setItem reports; any other id returns false.
        if (36 == variableId) {
            setItem((IDName) variable);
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
    public void setItem(@Nullable IDName Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setItem during the pass leaves its bit for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.getName()
        String itemName = null;
        // item
        IDName item = this.mItem;

        itemJavaLangObjectNull = (item) != (null);
        if ((dirtyFlags & 0x3L) != 0 && itemJavaLangObjectNull) {
            // read item.getName()
            itemName = item.getName();
        }

        // Runs with a null item too: itemName stays null and the radio button's text is set from
        // null, so the previous item's name does not remain.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.radioButton, itemName);
        }
    }
    // flag mapping
        //         flag 0 (0x1L): item
        //         flag 1 (0x2L): null
    // end
}
