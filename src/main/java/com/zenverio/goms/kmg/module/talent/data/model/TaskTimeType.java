/*
 * Keys passed as strings to TaskDetailActivity.recordTime and deleteTime; the two detail pager
 * listeners use START and END.
 */
package com.zenverio.goms.kmg.module.talent.data.model;

/**
 * 任务时间选择类型
 */
public enum TaskTimeType {
    START("start"),
    END("end"),
    DEAD_TIME("dead_time"),
    START_TIME("start_time"),
    COMPLETED("completed");

    private final String string;

    TaskTimeType(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
