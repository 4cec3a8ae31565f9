/*
 * Gives a flight query screen its views without binding any data. The constructor maps the root
 * and seven views found by id, and hands the seven views to BaseLayoutBinding. executeBindings
 * only clears the dirty flags, so hasPendingBindings reports true from construction until the
 * first pass runs.
 */
package com.zenverio.goms.kmg.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;

public class FlightQueryBinding extends com.zenverio.goms.kmg.databinding.BaseLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers do not follow the superclass's parameter order: bindings[3] (Submit) is
     * passed first and bindings[1] (layout_title) fourth. A new entry must therefore be placed by
     * its slot, not by its position here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_title, 1);
        sViewsWithIds.put(R.id.noDataLayout, 2);
        sViewsWithIds.put(R.id.Submit, 3);
        sViewsWithIds.put(R.id.refresh, 4);
        sViewsWithIds.put(R.id.flight_type, 5);
        sViewsWithIds.put(R.id.flight_num, 6);
        sViewsWithIds.put(R.id.recycle, 7);
    }
    // views
    private final RelativeLayout rootLayout;

    public FlightQueryBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root at index 0 plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FlightQueryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (View) bindings[1]
            , (View) bindings[2]
            , (RecyclerView) bindings[7]
            , (MyPtrFrameLayout) bindings[4]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag this layout has; within this class, only hasPendingBindings
                // reads it.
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
    protected void executeBindings() {
        synchronized(this) {
            // There are no variables to push, so a pass just marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
