/*
 * Binds a PushCheckModel to a row with a name label and a SwitchButton, in both directions.
 * setPushCheck registers the model as observable local field 0, so a change the model reports
 * comes back through onFieldChange and triggers a rebind. executeBindings then copies the name and
 * the integer status into the views. In the other direction, switchListener writes the switch's
 * state into the model's status whenever the user toggles it.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenverio.goms.kmg.model.json.PushCheckModel;
import com.zenverio.goms.kmg.view.SwitchButton;

public class PushCheckItemBinding2 extends PushCheckBinding2 {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Attached to the switch only on a full invalidate (flag bit 2), not on every model change.
     */
    private InverseBindingListener switchListener;
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setPushCheck((PushCheckModel) variable);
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

    public PushCheckItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root layout at 0, the name TextView at 1 and the SwitchButton at 2; the
        // constructor hands the last two to the parent class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private PushCheckItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because one observable, the model, is tracked through
        // updateRegistration.
        super(bindingComponent, root, 1, (SwitchButton) bindings[2], (TextView) bindings[1]);
        // Writes the switch state back to the model when the user toggles it
        this.switchListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                int checked = SwitchButton.getCheckedInt(PushCheckItemBinding2.this.switchButton);
                PushCheckModel kmgPushModel = PushCheckItemBinding2.this.mPushCheck;
                // The new status is written only when a model is bound; with none, the toggle
                // changes just the view.
                if ((kmgPushModel != null ? 1 : null) != null) {
                    kmgPushModel.setStatus(checked);
                }
            }
        };
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switchButton.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setPushCheck(PushCheckModel pushCheckModel) {
        // Registering before storing the field swaps the listener over from the previous model, so
        // only the current model's notifications cause rebinds.
        updateRegistration(0, pushCheckModel);
        this.mPushCheck = pushCheckModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onModelChange((PushCheckModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onModelChange(PushCheckModel pushCheckModel, int fieldId) {
        // Only field id 0 marks the binding dirty, and returning true tells the runtime a rebind
        // is needed; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        String name = null;
        long j = 0;
        int status = 0;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PushCheckModel kmgPushModel = this.mPushCheck;
        // With no model, status stays 0 and name stays null, and both are still written to the
        // views below.
        if ((j & 3) != 0 && kmgPushModel != null) {
            name = kmgPushModel.getName();
            status = kmgPushModel.getStatus();
        }
        if ((j & 3) != 0) {
            SwitchButton.setCheckedInt(this.switchButton, status);
            TextViewBindingAdapter.setText(this.nameText, name);
        }
        // Example: after setPushCheck the flags are 1, so the views update but the listener is not
        // bound again; after invalidateAll they are 2, so the listener is attached.
        if ((j & 2) != 0) {
            SwitchButton.bindListener(this.switchButton, this.switchListener);
        }
    }
}
