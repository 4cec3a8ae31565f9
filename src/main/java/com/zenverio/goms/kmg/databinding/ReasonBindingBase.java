/*
 * Abstract data-binding base that holds the current Reason in mReason and leaves setReason to a
 * concrete subclass such as ReasonItemBinding.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.module.flight.model.data.Reason;

public abstract class ReasonBindingBase extends ViewDataBinding {
    protected Reason mReason;

    protected ReasonBindingBase(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public abstract void setReason(Reason reason);
}
