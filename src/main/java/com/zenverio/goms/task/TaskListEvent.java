package com.zenverio.goms.task;

import com.zenverio.goms.task.model.Task;

import java.util.List;

/**
 * Posted by TaskManager's polling with the freshly built task list.
 */
public final class TaskListEvent {

    private final List<Task> tasks;

    public TaskListEvent(List<Task> tasks) {
        this.tasks = tasks;
    }

    public List<Task> getTasks() {
        return tasks;
    }
}
