/*
 * Concrete binding for the task layout that locates eight id'd views once, passes them to
 * TaskBinding and keeps the root LinearLayout. The TalentTaskViewModel given to setTaskModel is
 * only stored. executeBindings clears the dirty flags without writing any view, so after the first
 * pass hasPendingBindings reports false until invalidateAll runs again.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;

public class TaskBindingImpl extends TaskBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and the eight ids take slots 1 to 8, which gives 9 slots for
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relativeTaskType, 1);
        sViewsWithIds.put(R.id.tvTaskMsg, 2);
        sViewsWithIds.put(R.id.tvCalendar, 3);
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.taskRefreshLayout, 5);
        sViewsWithIds.put(R.id.recycleTask, 6);
        sViewsWithIds.put(R.id.talentNoData, 7);
        sViewsWithIds.put(R.id.fmk_no_data_text, 8);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;



    private long mDirtyFlags = -1L;
    public TaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow TaskBinding's parameter order. Each cast must match the type of the
        // view found at that slot, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[4]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 stands for everything dirty; no bit is tied to taskModel.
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
    public void setTaskModel(@Nullable com.zenverio.goms.kmg.talent.task.viewmodel.TalentTaskViewModel TaskModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        this.taskModel = TaskModel;
    }
    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is the whole pass, since nothing in this layout is
        // bound from an expression.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
