/*
 * Int codes for the list type and the my-task filter; POOL and MYPUBLISHED both hold 1, so
 * getValue cannot tell them apart.
 */
package com.zenverio.goms.kmg.module.talent.data.model;

/**
 * 任务列表类型：任务池 / 我的任务；我的任务筛选：全部 / 我发布的
 */
public enum MyTaskType {
    POOL(1),
    MY(2),
    ALLTASK(0),
    MYPUBLISHED(1);

    private final int value;

    MyTaskType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
