/*
 * Binds a Reason to one RadioButton, setting both its checked state and its label from the model.
 * setReason, or setVariable with id 40, stores the model, marks it dirty and requests a rebind.
 * executeBindings takes the dirty flags under the lock and rewrites the button when either the
 * model bit or the full-invalidate bit is set.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenverio.goms.kmg.module.flight.model.data.Reason;

public class ReasonItemBinding extends ReasonBindingBase {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;
    private long dirtyFlags;
    private final LinearLayout rootLayout;
    private final RadioButton reasonRadio;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // This binding answers only to variable id 40, unlike the other row bindings here, which
        // use 21.
        if (40 == variableId) {
            setReason((Reason) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    public ReasonItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root LinearLayout at index 0 and the RadioButton at index 1, both located
        // by tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }

    private ReasonItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.reasonRadio = (RadioButton) bindings[1];
        this.reasonRadio.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setReason(Reason reasonListItem) {
        this.mReason = reasonListItem;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so changes inside a Reason
        // reach the view only after setReason is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        boolean reasonCheck = false;
        long dirtyFlags2 = 0;
        String reasonStr = null;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Reason reasonListItem = this.mReason;
        if ((dirtyFlags2 & 3) != 0) {
            reasonCheck = false;
            if (reasonListItem != null) {
                int reasonCheckInt = reasonListItem.getChecked();
                reasonStr = reasonListItem.getReason();
                // Any nonzero getChecked value counts as checked, for example 1 or -1; 0 unchecks
                // the button.
                if (reasonCheckInt != 0) {
                    reasonCheck = true;
                } else {
                    reasonCheck = false;
                }
            }
        }
        // The checked state is set before the text; with a null Reason the button is unchecked and
        // its text is set to null.
        if ((dirtyFlags2 & 3) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.reasonRadio, reasonCheck);
            TextViewBindingAdapter.setText(this.reasonRadio, reasonStr);
        }
    }
}
