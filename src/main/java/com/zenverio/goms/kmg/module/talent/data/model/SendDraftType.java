/*
 * Int codes for how a task is saved, read through getValue: DRAFT 0, SENG 1.
 */
package com.zenverio.goms.kmg.module.talent.data.model;

/**
 * 保存任务：草稿 / 发送
 */
public enum SendDraftType {
    DRAFT(0),
    SENG(1);

    private final int value;

    SendDraftType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
