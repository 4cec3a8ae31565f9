/*
 * Gives each push kind the int it carries as pushType: getValue is 1 for TASK and 2 for DEMAND.
 */
package com.zenverio.goms.task.config;

/**
 * pushType of a ground-task push.
 */
public enum TaskPushType {
    TASK(1),
    DEMAND(2);

    private final int value;

    TaskPushType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
