/*
 * Keeps an int count and a dirty mask, with the mask changed only under a lock. setTaskCount and
 * invalidateAll mark the mask and call requestRebind, while executeBindings only zeroes it. The
 * count therefore reaches no view through this class, and getTaskCount just returns the last
 * stored value.
 */
package com.zenverio.goms.task.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of task_fragment_task_list_base. The list views are reached by id from the fragment,
 * so the binding only keeps the task count.
 */
public class TaskFragmentTaskListBaseBinding extends FragmentTaskListBaseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // Dirty bits: 0x1 count changed, 0x2 full rebind.
  private long mDirtyFlags = -1L;

  public TaskFragmentTaskListBaseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects only the root into bindings[0], as there are no includes and no id
    // table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private TaskFragmentTaskListBaseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The variableId is ignored and only a boxed Integer is taken: setVariable(id, 7) stores 7 and
    // returns true, while null or a Long 7L returns false.
    if (variable instanceof Integer) {
      setTaskCount((Integer) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setTaskCount(int taskCount) {
    this.mTaskCount = taskCount;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
