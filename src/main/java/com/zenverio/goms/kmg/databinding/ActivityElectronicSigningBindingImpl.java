/*
 * Binds the electronic signing screen layout. The constructor maps six views: it passes the
 * button, two plain views, the recycler view and the pull-to-refresh frame to
 * ElectronicSigningBinding, and keeps the root RelativeLayout itself. The view model can be set
 * directly or through setVariable with id 43, but it is only stored. executeBindings writes
 * nothing to the views, so a rebind only resets the dirty flags.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.model.viewmodel.ElectronicSigningViewModel;

public class ActivityElectronicSigningBindingImpl extends ElectronicSigningBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The number given to each id is its slot in the bindings array read by the private
     * constructor. Ids fill slots 1 to 5, and slot 0 is the root RelativeLayout.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.layoutTitle, 1);
        viewsWithIds.put(R.id.noDataLayout, 2);
        viewsWithIds.put(R.id.btnSubmit, 3);
        viewsWithIds.put(R.id.refreshLayout, 4);
        viewsWithIds.put(R.id.recyclerView, 5);
    }

    // views
    private final RelativeLayout mboundView0;

    /**
     * Starts with all bits set, but invalidateAll in the constructor replaces it with 0x2, so
     * hasPendingBindings reports true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityElectronicSigningBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private ActivityElectronicSigningBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[3]
                , (View) bindings[1]
                , (View) bindings[2]
                , (RecyclerView) bindings[5]
                , (MyPtrFrameLayout) bindings[4]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(ElectronicSigningViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound from the view model; only the dirty flags are cleared
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 43 is the only accepted id; any other id returns false and leaves the model untouched.
        if (43 == variableId) {
            setViewModel((ElectronicSigningViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
