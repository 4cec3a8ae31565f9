/*
 * Forwards a click on a task's action button to the TaskActionListener, passing along the Task
 * given at construction.
 */
package com.zenverio.goms.task

import android.view.View
import com.zenverio.goms.task.model.Task

/**
 * 任务操作按钮的点击监听
 */
class TaskActionClickListener : View.OnClickListener {
    private var listener: TaskAdapter.TaskActionListener? = null
    private var holder: TaskAdapter.TaskViewHolder? = null
    private var model: Task? = null

    constructor(listener: TaskAdapter.TaskActionListener,
                holder: TaskAdapter.TaskViewHolder, task: Task) {

        this.listener = listener
        this.holder = holder
        this.model = task
    }

    override fun onClick(view: View?) {
        // The constructor always sets model, so this assertion cannot fail here.
        listener?.onTaskActionClick(model!!)
    }
}
