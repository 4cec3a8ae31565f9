/*
 * Binds a two-row passenger class form that has no binding expressions: the constructor finds the
 * views by id and passes them to the base class fields. No variables are accepted by id, and
 * executeBindings only clears the dirty bits.
 */
package com.zenverio.goms.kmg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;

public class PassengerClassBinding extends FormRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the layout ids to slots 1 to 9 of the bindings array; slot 0 is the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.drinks, 1);
        sViewsWithIds.put(R.id.first_text, 2);
        sViewsWithIds.put(R.id.first_class_ll, 3);
        sViewsWithIds.put(R.id.text_person, 4);
        sViewsWithIds.put(R.id.EditFirstClass, 5);
        sViewsWithIds.put(R.id.tourist_text, 6);
        sViewsWithIds.put(R.id.tourist_class_ll, 7);
        sViewsWithIds.put(R.id.text_persons, 8);
        sViewsWithIds.put(R.id.editTourist, 9);
    }

    // views
    private final android.widget.LinearLayout rootLayout;

    public PassengerClassBinding(DataBindingComponent bindingComponent, View root) {
        // 10 slots hold the root plus the nine mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PassengerClassBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts must match the base constructor's parameter order, or views
        // will go to the wrong fields.
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.EditText) bindings[9]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[8]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.TextView) bindings[6]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root is the only view with a binding tag, so it is the only tag cleared here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 only makes hasPendingBindings return true until the next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * The app sets this layout's variables through the typed setters only; no variable id of it
     * is known here, so nothing is set by id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction, because mDirtyFlags starts as all ones, until
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view takes a bound value, so clearing the bits is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
