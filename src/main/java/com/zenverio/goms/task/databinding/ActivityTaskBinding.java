package com.zenverio.goms.task.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.task.model.Task;

/**
 * Binding of the task detail page, bound to one Task set through setTask.
 */
public abstract class ActivityTaskBinding extends ViewDataBinding {
  protected Task mTask;

  protected ActivityTaskBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setTask(@Nullable Task task);

  @Nullable
  public Task getTask() {
    return mTask;
  }
}
