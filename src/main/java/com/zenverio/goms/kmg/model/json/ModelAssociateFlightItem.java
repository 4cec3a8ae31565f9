/*
 * Holds one associated flight: a status code, fid and fnum, three text fields, scheduled,
 * estimated and actual times for both departure and arrival, and happen_slideback_time. Every time
 * is a plain long and every text a String, stored as given with nothing derived.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelAssociateFlightItem {
    /**
     * An int, so a missing code reads 0 and cannot be told apart from a real code of 0.
     */
    private int flight_status_code;
    /**
     * Departure time comes in three separate fields: scheduled, estimated and actual. Nothing here
     * picks among them, so the caller must choose, and any one never set reads 0.
     */
    private long actual_deptime;
    private long estimated_deptime;
    /**
     * The arrival times follow the same three-field pattern as departure, each read and set on its
     * own.
     */
    private long actual_arrtime;
    private long estimated_arrtime;
    private String fid;
    private String fnum;
    /**
     * attr_text, forg_text and fdst_text are plain strings kept exactly as set.
     */
    private String attr_text;
    private String forg_text;
    private String fdst_text;
    private long scheduled_deptime;
    private long scheduled_arrtime;
    /**
     * Another long that reads 0 when unset, the same as the other times.
     */
    private long happen_slideback_time;

    public int getFlight_status_code() {
        return flight_status_code;
    }

    public void setFlight_status_code(int flight_status_code) {
        this.flight_status_code = flight_status_code;
    }

    public long getActual_deptime() {
        return actual_deptime;
    }

    public void setActual_deptime(long actual_deptime) {
        this.actual_deptime = actual_deptime;
    }

    public long getEstimated_deptime() {
        return estimated_deptime;
    }

    public void setEstimated_deptime(long estimated_deptime) {
        this.estimated_deptime = estimated_deptime;
    }

    public long getActual_arrtime() {
        return actual_arrtime;
    }

    public void setActual_arrtime(long actual_arrtime) {
        this.actual_arrtime = actual_arrtime;
    }

    public long getEstimated_arrtime() {
        return estimated_arrtime;
    }

    public void setEstimated_arrtime(long estimated_arrtime) {
        this.estimated_arrtime = estimated_arrtime;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFnum() {
        return fnum;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public String getAttr_text() {
        return attr_text;
    }

    public void setAttr_text(String attr_text) {
        this.attr_text = attr_text;
    }

    public String getForg_text() {
        return forg_text;
    }

    public void setForg_text(String forg_text) {
        this.forg_text = forg_text;
    }

    public String getFdst_text() {
        return fdst_text;
    }

    public void setFdst_text(String fdst_text) {
        this.fdst_text = fdst_text;
    }

    public long getScheduled_deptime() {
        return scheduled_deptime;
    }

    public void setScheduled_deptime(long scheduled_deptime) {
        this.scheduled_deptime = scheduled_deptime;
    }

    public long getScheduled_arrtime() {
        return scheduled_arrtime;
    }

    public void setScheduled_arrtime(long scheduled_arrtime) {
        this.scheduled_arrtime = scheduled_arrtime;
    }

    public long getHappen_slideback_time() {
        return happen_slideback_time;
    }

    public void setHappen_slideback_time(long happen_slideback_time) {
        this.happen_slideback_time = happen_slideback_time;
    }

}
