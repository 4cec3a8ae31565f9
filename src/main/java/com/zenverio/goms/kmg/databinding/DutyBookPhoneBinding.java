/*
 * Abstract data-binding base that keeps the current DutyBookSimple in mDutyBook and exposes the
 * DutyBookPhoneView passed in by a concrete subclass, which also implements setDutyBook.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.model.DutyBookSimple;
import com.zenverio.goms.kmg.view.DutyBookPhoneView;

public abstract class DutyBookPhoneBinding extends ViewDataBinding {
    protected DutyBookSimple mDutyBook;
    public final DutyBookPhoneView phoneView;

    public abstract void setDutyBook(DutyBookSimple dutyBook);

    protected DutyBookPhoneBinding(Object bindingComponent, View root, int localFieldCount, DutyBookPhoneView dutyBookPhoneView) {
        super(bindingComponent, root, localFieldCount);
        this.phoneView = dutyBookPhoneView;
    }
}
