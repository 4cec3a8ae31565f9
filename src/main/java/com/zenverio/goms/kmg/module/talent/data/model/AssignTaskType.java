/*
 * Task assignment modes, each carrying the int code that getValue returns: assign 1, grab 2.
 */
package com.zenverio.goms.kmg.module.talent.data.model;

/**
 * 任务分配方式：指派 / 抢单
 */
public enum AssignTaskType {
    ASSIGN(1),
    GRAB(2);

    private final int value;

    AssignTaskType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
