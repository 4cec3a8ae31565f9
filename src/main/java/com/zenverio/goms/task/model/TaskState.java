package com.zenverio.goms.task.model;

/**
 * One page of the task state pager: the status the page moves the task to and the text it shows.
 */
public final class TaskState {

    private final int state;
    private final String nextStateText;

    public TaskState(int state, String nextStateText) {
        this.state = state;
        this.nextStateText = nextStateText;
    }

    public int getState() {
        return state;
    }

    public String getNextStateText() {
        return nextStateText;
    }
}
