package com.zenverio.goms.task.config;

/**
 * operateType of a ground-task push: what happened to the task.
 */
public enum TaskOperateType {
    ADD(1),
    UPDATE(2),
    DELETE(3);

    private final int value;

    TaskOperateType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
