/*
 * Plain holder for seven float proportions with getters and setters. It does no computation or
 * validation, so any summing, ordering or range rule among the values belongs to the code that
 * fills and reads it.
 */
package com.zenverio.goms.kmg.model.bean;

public class SegmentTimeBean {
    /**
     * Every field is 0f until set; nothing here ties the fields to each other or clamps them, so
     * everyAllPercent is not checked against the sum of the others.
     */
    private float beforePercent;
    private float noneStartPrecent;
    private float nonePrecent;
    private float selectPercent;
    private float noneEndPrecent;
    private float afterPercent;
    private float everyAllPercent;

    public float getAfterPercent() {
        return afterPercent;
    }

    public float getBeforePercent() {
        return beforePercent;
    }

    public float getEveryAllPercent() {
        return everyAllPercent;
    }

    public float getNoneEndPrecent() {
        return noneEndPrecent;
    }

    public float getNonePrecent() {
        return nonePrecent;
    }

    public float getNoneStartPrecent() {
        return noneStartPrecent;
    }

    public float getSelectPercent() {
        return selectPercent;
    }

    public void setAfterPercent(float afterPercent) {
        this.afterPercent = afterPercent;
    }

    public void setBeforePercent(float beforePercent) {
        this.beforePercent = beforePercent;
    }

    public void setEveryAllPercent(float everyAllPercent) {
        this.everyAllPercent = everyAllPercent;
    }

    public void setNoneEndPrecent(float noneEndPrecent) {
        this.noneEndPrecent = noneEndPrecent;
    }

    public void setNonePrecent(float nonePrecent) {
        this.nonePrecent = nonePrecent;
    }

    public void setNoneStartPrecent(float noneStartPrecent) {
        this.noneStartPrecent = noneStartPrecent;
    }

    public void setSelectPercent(float selectPercent) {
        this.selectPercent = selectPercent;
    }
}
