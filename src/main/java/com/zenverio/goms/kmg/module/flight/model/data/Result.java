/*
 * A mutable holder for one flight record, built on ModelFlightBase, whose fields are read and
 * written only through plain accessors with no checks or conversions. Times are longs that read 0
 * until set, strings read null until set, and the three int status fields start at -1, so an unset
 * status can be told apart from one explicitly set to 0. The class derives nothing: each value is
 * returned exactly as it was last stored.
 */
package com.zenverio.goms.kmg.module.flight.model.data;

import com.zenverio.goms.kmg.model.json.ModelFlightBase;

/**
 * Final class with final accessors, so no subclass can change how any field is read or written.
 */
public final class Result extends ModelFlightBase {
    /**
     * The actual, estimated and scheduled time fields are independent longs; nothing here checks
     * their order or converts units, so a caller must not assume actual_arrtime is later than
     * actual_deptime.
     */
    private long actual_arrtime;
    private long actual_deptime;
    private String aircraft_num;
    private String arr_city_name;
    private String dep_city_name;
    private String dst_parking;
    private long estimated_arrtime;
    /**
     * Kept apart from estimated_arrtime, and never computed from it; setting one leaves the other
     * unchanged.
     */
    private long estimated_arrtime_isd;
    private long estimated_deptime;
    private long estimated_deptime_isd;
    private String flight_status;
    /**
     * Starts at -1, so new Result().getFlight_status_code() returns -1 until a setter or
     * deserializer supplies a value.
     */
    private int flight_status_code = -1;
    private String in_or_out;
    /**
     * Also -1 by default; the accessors for this field are is_bridge() and set_bridge() rather
     * than the get/set names used by the other fields.
     */
    private int is_bridge = -1;
    /**
     * Same -1 default as the other int status fields, marking "not set".
     */
    private int pstatus = -1;
    private String org_parking;
    private long scheduled_arrtime;
    private long scheduled_deptime;

    public final long getActual_arrtime() {
        return this.actual_arrtime;
    }

    public final long getActual_deptime() {
        return this.actual_deptime;
    }

    public final String getAircraft_num() {
        return this.aircraft_num;
    }

    public final String getArr_city_name() {
        return this.arr_city_name;
    }

    public final String getDep_city_name() {
        return this.dep_city_name;
    }

    public final String getDst_parking() {
        return this.dst_parking;
    }

    public final long getEstimated_arrtime() {
        return this.estimated_arrtime;
    }

    public final long getEstimated_arrtime_isd() {
        return this.estimated_arrtime_isd;
    }

    public final long getEstimated_deptime() {
        return this.estimated_deptime;
    }

    public final long getEstimated_deptime_isd() {
        return this.estimated_deptime_isd;
    }

    public final String getFlight_status() {
        return this.flight_status;
    }

    public final int getFlight_status_code() {
        return this.flight_status_code;
    }

    public final String getIn_or_out() {
        return this.in_or_out;
    }

    public final String getOrg_parking() {
        return this.org_parking;
    }

    public final int getPstatus() {
        return this.pstatus;
    }

    public final long getScheduled_arrtime() {
        return this.scheduled_arrtime;
    }

    public final long getScheduled_deptime() {
        return this.scheduled_deptime;
    }

    /**
     * Returns an int, not a boolean, so callers must handle -1 (unset) as well as any other stored
     * value.
     */
    public final int is_bridge() {
        return this.is_bridge;
    }

    public final void setActual_arrtime(long actual_arrtime) {
        this.actual_arrtime = actual_arrtime;
    }

    public final void setActual_deptime(long actual_deptime) {
        this.actual_deptime = actual_deptime;
    }

    public final void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public final void setArr_city_name(String arr_city_name) {
        this.arr_city_name = arr_city_name;
    }

    public final void setDep_city_name(String dep_city_name) {
        this.dep_city_name = dep_city_name;
    }

    public final void setDst_parking(String dst_parking) {
        this.dst_parking = dst_parking;
    }

    public final void setEstimated_arrtime(long estimated_arrtime) {
        this.estimated_arrtime = estimated_arrtime;
    }

    public final void setEstimated_arrtime_isd(long estimated_arrtime_isd) {
        this.estimated_arrtime_isd = estimated_arrtime_isd;
    }

    public final void setEstimated_deptime(long estimated_deptime) {
        this.estimated_deptime = estimated_deptime;
    }

    public final void setEstimated_deptime_isd(long estimated_deptime_isd) {
        this.estimated_deptime_isd = estimated_deptime_isd;
    }

    public final void setFlight_status(String flight_status) {
        this.flight_status = flight_status;
    }

    /**
     * Accepts any int, including -1; storing -1 makes the field look unset again.
     */
    public final void setFlight_status_code(int flight_status_code) {
        this.flight_status_code = flight_status_code;
    }

    public final void setIn_or_out(String in_or_out) {
        this.in_or_out = in_or_out;
    }

    public final void setOrg_parking(String org_parking) {
        this.org_parking = org_parking;
    }

    public final void setPstatus(int pstatus) {
        this.pstatus = pstatus;
    }

    public final void setScheduled_arrtime(long scheduled_arrtime) {
        this.scheduled_arrtime = scheduled_arrtime;
    }

    public final void setScheduled_deptime(long scheduled_deptime) {
        this.scheduled_deptime = scheduled_deptime;
    }

    /**
     * Stores the value as given with no range check.
     */
    public final void set_bridge(int is_bridge) {
        this.is_bridge = is_bridge;
    }
}
