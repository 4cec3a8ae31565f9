/*
 * Groups five nested values under one holder: a time list, a last time, a current speed, a history
 * speed and a Rate whose out value is text. Each field is returned exactly as stored, with no
 * defaults, so every part is null until set and a reader must null-check each one before using it.
 */
package com.zenverio.goms.kmg.module.statistics.data;

public class ReleaseDensityModel {
    private TimeList list;
    private LastTime last_time;
    private CurrentSpeed current_speed;
    private HistorySpeed history_speed;
    /**
     * Shares the Rate type, whose out value is a String rather than a number.
     */
    private Rate rate;

    public TimeList getList() {
        return list;
    }

    public void setList(TimeList list) {
        this.list = list;
    }

    public LastTime getLast_time() {
        return last_time;
    }

    public void setLast_time(LastTime last_time) {
        this.last_time = last_time;
    }

    public CurrentSpeed getCurrent_speed() {
        return current_speed;
    }

    public void setCurrent_speed(CurrentSpeed current_speed) {
        this.current_speed = current_speed;
    }

    public HistorySpeed getHistory_speed() {
        return history_speed;
    }

    public void setHistory_speed(HistorySpeed history_speed) {
        this.history_speed = history_speed;
    }

    public Rate getRate() {
        return rate;
    }

    public void setRate(Rate rate) {
        this.rate = rate;
    }

}
