package com.zenverio.goms.task.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the task list page: the number of finished tasks, set through setTaskCount.
 */
public abstract class FragmentTaskListBaseBinding extends ViewDataBinding {
  protected int mTaskCount;

  protected FragmentTaskListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setTaskCount(int taskCount);

  public int getTaskCount() {
    return mTaskCount;
  }
}
