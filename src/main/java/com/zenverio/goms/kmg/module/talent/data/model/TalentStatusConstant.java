/*
 * Person status codes read through getValue, running from 1 to 4; no constant has 0.
 */
package com.zenverio.goms.kmg.module.talent.data.model;

/**
 * 人员状态：考勤 / 值班 / 空闲 / 休假
 */
public enum TalentStatusConstant {
    ATTENDANCE(1),
    DUTY(2),
    SPARE_TIME(3),
    HOLIDAY(4);

    private final int value;

    TalentStatusConstant(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
