/*
 * Abstract RecyclerView adapter base that declares nothing itself; subclasses supply all adapter
 * behaviour.
 */
package com.zenverio.goms.task;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TaskListAdapter extends RecyclerView.Adapter {
}
