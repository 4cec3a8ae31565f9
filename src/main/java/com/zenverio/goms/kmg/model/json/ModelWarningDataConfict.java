/*
 * Holds one conflict record: the conflicting field, its display text, the two values that disagree
 * (zenverio_value and airport_value), and fnum, aircraft_num, line, parking and four time strings.
 * Every field is a String, including id and fid, so nothing here parses or checks them. It has no
 * status field, unlike the other warning models.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWarningDataConfict {
    private String display;
    /**
     * Identifies the conflicting item as text; display is a separate string, so nothing here keeps
     * the two consistent.
     */
    private String field;
    /**
     * zenverio_value and airport_value stay as raw strings, so comparing "08:05" with "8:05" as
     * text reports a difference; normalise both before comparing them.
     */
    private String zenverio_value;
    private String aircraft_num;
    private String airport_value;
    /**
     * The four time values are separate strings; an empty or null one means no value arrived, and
     * nothing here fills one from another.
     */
    private String actual_deptime;
    private String actual_arrtime;
    private String estimated_deptime;
    private String estimated_arrtime;
    /**
     * id and fid are strings, unlike the numeric ids elsewhere, so "7" and "07" count as different
     * ids.
     */
    private String id;
    private String fid;
    private String update_time;
    private String title;
    private String cancel_info;
    private String fnum;
    private String line;
    private String parking;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getZenverio_value() {
        return zenverio_value;
    }

    public void setZenverio_value(String zenverio_value) {
        this.zenverio_value = zenverio_value;
    }

    public String getAircraft_num() {
        return aircraft_num;
    }

    public void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public String getAirport_value() {
        return airport_value;
    }

    public void setAirport_value(String airport_value) {
        this.airport_value = airport_value;
    }

    public String getActual_deptime() {
        return actual_deptime;
    }

    public void setActual_deptime(String actual_deptime) {
        this.actual_deptime = actual_deptime;
    }

    public String getActual_arrtime() {
        return actual_arrtime;
    }

    public void setActual_arrtime(String actual_arrtime) {
        this.actual_arrtime = actual_arrtime;
    }

    public String getEstimated_deptime() {
        return estimated_deptime;
    }

    public void setEstimated_deptime(String estimated_deptime) {
        this.estimated_deptime = estimated_deptime;
    }

    public String getEstimated_arrtime() {
        return estimated_arrtime;
    }

    public void setEstimated_arrtime(String estimated_arrtime) {
        this.estimated_arrtime = estimated_arrtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCancel_info() {
        return cancel_info;
    }

    public void setCancel_info(String cancel_info) {
        this.cancel_info = cancel_info;
    }

    public String getFnum() {
        return fnum;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getParking() {
        return parking;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

}
