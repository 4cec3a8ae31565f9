/*
 * Binds one DutyBookSimple to a phone row: the person goes to a DutyBookPhoneView through its
 * static setter, and the position goes to a TextView. setDutyBook and invalidateAll set bits in
 * mDirtyFlags under the object lock and request a rebind. executeBindings later snapshots and
 * clears those bits, reads the model and writes the views. Bit 0x1 marks a new model and 0x2 a
 * full refresh, and either one triggers the view writes.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenverio.goms.kmg.model.DutyBookSimple;
import com.zenverio.goms.kmg.view.DutyBookPhoneView;

public class DutyBookPhoneBinding2 extends DutyBookPhoneBinding  {

    /**
     * With no included layouts and no id lookups, mapBindings finds all three views by their tags:
     * slot 0 holds the root, slot 1 the position text and slot 2 the phone view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    // views
    private final LinearLayout phoneLayout;
    private final TextView positionText;

    public DutyBookPhoneBinding2(DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DutyBookPhoneBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (DutyBookPhoneView) bindings[2]
            );
        // Clears the tag that mapBindings used to locate each view, once the view is stored in its
        // field.
        this.phoneView.setTag(null);
        this.phoneLayout = (LinearLayout) bindings[0];
        this.phoneLayout.setTag(null);
        this.positionText = (TextView) bindings[1];
        this.positionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than ORing into them, so the next pass runs with only the
            // full-refresh bit, which the 0x3 check in executeBindings still covers.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 21 belongs to this layout; any other id returns false to report that the
        // variable was not applied.
        if (21 == variableId) {
            setDutyBook((DutyBookSimple) variable);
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
    public void setDutyBook(DutyBookSimple dutyBook) {
        this.mDutyBook = dutyBook;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // BR id of the dutyBook variable
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a setter that runs during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // dutyBook.position
        String dutyBookPosition = null;
        // dutyBook
        DutyBookSimple dutyBook = this.mDutyBook;
        // dutyBook.person
        String dutyBookPerson = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model both strings stay null, so the position text is cleared and
                // setPhoneTextOf receives null.
                if (dutyBook != null) {
                    // read dutyBook.position
                    dutyBookPosition = dutyBook.getPosition();
                    // read dutyBook.person
                    dutyBookPerson = dutyBook.getPerson();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            DutyBookPhoneView.setPhoneTextOf(this.phoneView, dutyBookPerson);
            TextViewBindingAdapter.setText(this.positionText, dutyBookPosition);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): dutyBook
        flag 1 (0x2L): null
    flag mapping end*/
}
