/*
 * Holds one flight's schedule, status, route and stand data as a serializable record, which the
 * radar interface in this document returns both singly and in lists. Most fields have a getter and
 * setter, but several have only a getter, so their values come from however the instance was
 * built. The update method merges a newer record into this one. It copies strings only when
 * non-blank and numbers only when non-zero, so missing values never erase known ones, while the
 * VIP level and AOC confirmation are always overwritten. The flight id, origin, destination and
 * parking stand are never touched by update.
 */
package com.zenverio.goms.kmg.module.adsb.model;

import com.zenverio.android.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public final class FlightPlane implements Serializable {
    private long actual_arrtime;
    private long actual_deptime;
    private String aircraft_model_short;
    /**
     * Starts as an empty string rather than null, unlike the other string fields, so a fresh
     * instance returns an empty value from getAircraft_num; the setter can still store null.
     */
    private String aircraft_num = "";
    private String airlines_iata;
    private String airlines_pic;
    /**
     * Boxed like vip_level, and likewise overwritten by update even when the incoming value is
     * null.
     */
    private Integer aoc_confirm;
    /**
     * Nested flight records of the same type; there is no setter, update never merges this list,
     * and the getter hands back the held list itself.
     */
    private List<FlightPlane> dd_flights;
    private long estimated_arrtime;
    private long estimated_deptime;
    private String estimated_source;
    private String fdst;
    private String fdst_cn;
    private String fid;
    /**
     * Zero counts as unknown in update, so an incoming status code of 0 can never replace an
     * existing one.
     */
    private int flight_status_code;
    private String fnum;
    private String forg;
    private String forg_cn;
    private String ftype;
    /**
     * Stored as int flags rather than booleans and read through is_bridge() and is_vip(); only
     * is_vip has a setter, named set_vip.
     */
    private int is_bridge;
    private int is_vip;
    private String parking_num;
    private String process_percent;
    private long process_time;
    private String runway;
    private long scheduled_arrtime;
    private long scheduled_deptime;
    private String status_text;
    /**
     * Boxed so it can be null; update copies it unconditionally, so a null in the incoming record
     * clears the value here.
     */
    private Integer vip_level;

    public final long getActual_arrtime() {
        return this.actual_arrtime;
    }

    public final long getActual_deptime() {
        return this.actual_deptime;
    }

    public final String getAircraft_model_short() {
        return this.aircraft_model_short;
    }

    public final String getAircraft_num() {
        return this.aircraft_num;
    }

    public final String getAirlines_iata() {
        return this.airlines_iata;
    }

    public final String getAirlines_pic() {
        return this.airlines_pic;
    }

    public final Integer getAoc_confirm() {
        return this.aoc_confirm;
    }

    public final List<FlightPlane> getDd_flights() {
        return this.dd_flights;
    }

    public final long getEstimated_arrtime() {
        return this.estimated_arrtime;
    }

    public final long getEstimated_deptime() {
        return this.estimated_deptime;
    }

    public final String getEstimated_source() {
        return this.estimated_source;
    }

    public final String getFdst() {
        return this.fdst;
    }

    public final String getFdst_cn() {
        return this.fdst_cn;
    }

    public final String getFid() {
        return this.fid;
    }

    public final int getFlight_status_code() {
        return this.flight_status_code;
    }

    public final String getFnum() {
        return this.fnum;
    }

    public final String getForg() {
        return this.forg;
    }

    public final String getForg_cn() {
        return this.forg_cn;
    }

    public final String getFtype() {
        return this.ftype;
    }

    public final String getParking_num() {
        return this.parking_num;
    }

    public final String getProcess_percent() {
        return this.process_percent;
    }

    public final long getProcess_time() {
        return this.process_time;
    }

    public final String getRunway() {
        return this.runway;
    }

    public final long getScheduled_arrtime() {
        return this.scheduled_arrtime;
    }

    public final long getScheduled_deptime() {
        return this.scheduled_deptime;
    }

    public final String getStatus_text() {
        return this.status_text;
    }

    public final Integer getVip_level() {
        return this.vip_level;
    }

    public final int is_bridge() {
        return this.is_bridge;
    }

    public final int is_vip() {
        return this.is_vip;
    }

    public final void setActual_arrtime(long actual_arrtime) {
        this.actual_arrtime = actual_arrtime;
    }

    public final void setActual_deptime(long actual_deptime) {
        this.actual_deptime = actual_deptime;
    }

    public final void setAircraft_model_short(String aircraft_model_short) {
        this.aircraft_model_short = aircraft_model_short;
    }

    public final void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public final void setAoc_confirm(Integer aoc_confirm) {
        this.aoc_confirm = aoc_confirm;
    }

    public final void setEstimated_arrtime(long estimated_arrtime) {
        this.estimated_arrtime = estimated_arrtime;
    }

    public final void setEstimated_deptime(long estimated_deptime) {
        this.estimated_deptime = estimated_deptime;
    }

    public final void setEstimated_source(String estimated_source) {
        this.estimated_source = estimated_source;
    }

    public final void setFdst(String fdst) {
        this.fdst = fdst;
    }

    public final void setFdst_cn(String fdst_cn) {
        this.fdst_cn = fdst_cn;
    }

    public final void setFid(String fid) {
        this.fid = fid;
    }

    public final void setFlight_status_code(int flight_status_code) {
        this.flight_status_code = flight_status_code;
    }

    public final void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public final void setForg(String forg) {
        this.forg = forg;
    }

    public final void setForg_cn(String forg_cn) {
        this.forg_cn = forg_cn;
    }

    public final void setParking_num(String parking_num) {
        this.parking_num = parking_num;
    }

    public final void setScheduled_arrtime(long scheduled_arrtime) {
        this.scheduled_arrtime = scheduled_arrtime;
    }

    public final void setScheduled_deptime(long scheduled_deptime) {
        this.scheduled_deptime = scheduled_deptime;
    }

    public final void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public final void setVip_level(Integer vip_level) {
        this.vip_level = vip_level;
    }

    public final void set_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    /**
     * Merges values from another record into this one in place. Each time and status field is
     * copied only when the incoming value is non-zero, and each string only when
     * StringUtils.isBlank reports it as not blank. For example, if this record has
     * scheduled_deptime 1000 and fnum "A1", and the incoming one has scheduled_deptime 0 and a
     * blank fnum, both stay as they are. The argument must not be null, since its fields are read
     * directly.
     */
    public final void update(FlightPlane aircraft) {
        if (!StringUtils.isBlank(aircraft.fnum)) {
            this.fnum = aircraft.fnum;
        }
        // A zero timestamp is taken to mean no value, so a scheduled, actual or estimated time,
        // once set, cannot be reset to zero through this method.
        if (!(aircraft.scheduled_deptime == 0)) {
            this.scheduled_deptime = aircraft.scheduled_deptime;
        }
        if (!(aircraft.scheduled_arrtime == 0)) {
            this.scheduled_arrtime = aircraft.scheduled_arrtime;
        }
        if (!(aircraft.flight_status_code == 0)) {
            this.flight_status_code = aircraft.flight_status_code;
        }
        if (!(aircraft.actual_deptime == 0)) {
            this.actual_deptime = aircraft.actual_deptime;
        }
        if (!(aircraft.actual_arrtime == 0)) {
            this.actual_arrtime = aircraft.actual_arrtime;
        }
        if (!(aircraft.estimated_deptime == 0)) {
            this.estimated_deptime = aircraft.estimated_deptime;
        }
        if (!(aircraft.estimated_arrtime == 0)) {
            this.estimated_arrtime = aircraft.estimated_arrtime;
        }
        if (!StringUtils.isBlank(aircraft.aircraft_model_short)) {
            this.aircraft_model_short = aircraft.aircraft_model_short;
        }
        if (!StringUtils.isBlank(aircraft.status_text)) {
            this.status_text = aircraft.status_text;
        }
        if (!StringUtils.isBlank(aircraft.estimated_source)) {
            this.estimated_source = aircraft.estimated_source;
        }
        // These two are copied without any check, so the incoming record's values always win,
        // including null, unlike every field above.
        this.vip_level = aircraft.vip_level;
        this.aoc_confirm = aircraft.aoc_confirm;
    }
}
