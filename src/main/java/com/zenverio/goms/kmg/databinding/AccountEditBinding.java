/*
 * Binds two EditText views both ways to the firstText and secondText strings held by the
 * superclass. A setter stores its value, ORs a dirty bit and requests a rebind. executeBindings
 * later takes a snapshot of the bits, clears them under the lock, and pushes only the dirty
 * strings into the views. When the user types, a watcher reads the view text and calls the
 * matching setter, so the edit returns through the same flag path.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class AccountEditBinding extends ItemFlightTextBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    private final EditText passwordEdit;
    private final EditText accountEdit;

    /**
     * Copies passwordEdit's current text into firstText through setFirstText, so each keystroke
     * also sets bit 0x2 and schedules another rebind of passwordEdit.
     */
    private InverseBindingListener passwordWatcher = new InverseBindingListener() {
        @Override
        public void onChange(){
            String in = TextViewBindingAdapter.getTextString(passwordEdit);
            String old = AccountEditBinding.this.mFirstText;
            AccountEditBinding tmp = AccountEditBinding.this;
            if (tmp!=null) {
                tmp.setFirstText(in);
            }
        }
    };
    /**
     * Same path from accountEdit into secondText, setting bit 0x1.
     */
    private InverseBindingListener accountWatcher = new InverseBindingListener() {
        @Override
        public void onChange(){
            String in = TextViewBindingAdapter.getTextString(accountEdit);
            String old = AccountEditBinding.this.mSecondText;
            AccountEditBinding tmp = AccountEditBinding.this;
            if (tmp!=null) {
                tmp.setSecondText(in);
            }
        }
    };

    // dirty flag
    private  long dirtyFlags = -1;

    public AccountEditBinding(DataBindingComponent bindingComponent, View root) {
        // With no include table and no id table, mapBindings fills three slots that the private
        // constructor reads as the root layout, passwordEdit and accountEdit, in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AccountEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordEdit = (EditText) bindings[1];
        this.passwordEdit.setTag(null);
        this.accountEdit = (EditText) bindings[2];
        this.accountEdit.setTag(null);
        setRootTag(root);
        // Runs after the field initializers, which replace the superclass state and set dirtyFlags
        // to -1. It sets dirtyFlags to 0x4, so the first pass sets both texts and attaches both
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids are the ones the setters pass to notifyPropertyChanged; any other id returns
        // false and changes nothing. A non-String value throws ClassCastException at the cast,
        // while null is accepted.
        if (16 == variableId) {
            setFirstText((java.lang.String) variable);
        }
        else if (25 == variableId) {
            setSecondText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFirstText(java.lang.String FirstText) {
        this.mFirstText = FirstText;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setSecondText(java.lang.String SecondText) {
        this.mSecondText = SecondText;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and clearing it together under the lock means a setter that runs
            // during the view updates sets its bit again and causes a later pass, so the change is
            // not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String mSecondText = this.mSecondText;
        java.lang.String mFirstText = this.mFirstText;

        // Example: after only setFirstText the snapshot is 0x2. Then 0x2 & 0x6 is nonzero while
        // 0x2 & 0x4 and 0x2 & 0x5 are zero, so only passwordEdit's text is rewritten.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.passwordEdit, mFirstText);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, passwordWatcher);
            TextViewBindingAdapter.setTextWatcher(this.accountEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, accountWatcher);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.accountEdit, mSecondText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** flag mapping
        flag 0 (0x1L): secondText
        flag 1 (0x2L): firstText
        flag 2 (0x4L): null
    flag mapping end*/
}
