/*
 * Carries one flight of the search results as plain fields with getters and setters, plus three
 * helpers. isTheSameFlight compares a flight number with fnum, is_vip exposes the VIP value as an
 * int, and getSpecialStatus turns happen_slideback_time into a display label taken from resources.
 * The attention flags and noProcessingHint are plain booleans that stay false until they are set.
 */
package com.zenverio.goms.kmg.model;

import android.content.Context;

import com.zenverio.goms.acdm.R;

public class FlightSearchModel {
    /**
     * False until it is set; the class never derives it from other fields.
     */
    private boolean noProcessingHint;
    private String process_name;
    private String shortName;
    private String share_flight_str;
    private String virtual_flight_str;
    private String pass_airport;
    private String airlines_img;
    private String fnum;
    private String aircraft_num;
    private String fdst;
    private String aoc;
    private String actual_parking;
    private String parking;
    private String runway;
    /**
     * The long times are 0 when not set; the class neither converts them nor checks their unit.
     */
    private long scheduled_deptime;
    private long scheduled_arrtime;
    private String forg_cn;
    private String fdst_cn;
    private int flight_status_code;
    /**
     * Has a getter, is_vip(), but no setter, so outside this class its value can change only
     * through something that writes the field directly.
     */
    private int is_vip;
    /**
     * Read only by getSpecialStatus, which treats any value above 0 as a slide-back; the field has
     * no getter or setter.
     */
    private long happen_slideback_time;
    /**
     * Separate from pass_airport; this class derives neither field from the other.
     */
    private String passAirportStr;
    private boolean flightAttention;
    private boolean flightSchedultAttention;
    /**
     * fid is stored as given; isTheSameFlight compares by fnum, not by fid.
     */
    private String fid;

    public boolean isNoProcessingHint() {
        return noProcessingHint;
    }

    public void setNoProcessingHint(boolean noProcessingHint) {
        this.noProcessingHint = noProcessingHint;
    }

    public String getProcess_name() {
        return process_name;
    }

    public void setProcess_name(String process_name) {
        this.process_name = process_name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getShare_flight_str() {
        return share_flight_str;
    }

    public void setShare_flight_str(String share_flight_str) {
        this.share_flight_str = share_flight_str;
    }

    public String getVirtual_flight_str() {
        return virtual_flight_str;
    }

    public void setVirtual_flight_str(String virtual_flight_str) {
        this.virtual_flight_str = virtual_flight_str;
    }

    public String getPass_airport() {
        return pass_airport;
    }

    public void setPass_airport(String pass_airport) {
        this.pass_airport = pass_airport;
    }

    public String getAirlines_img() {
        return airlines_img;
    }

    public void setAirlines_img(String airlines_img) {
        this.airlines_img = airlines_img;
    }

    public String getFnum() {
        return fnum;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public String getAircraft_num() {
        return aircraft_num;
    }

    public void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public String getFdst() {
        return fdst;
    }

    public void setFdst(String fdst) {
        this.fdst = fdst;
    }

    public String getAoc() {
        return aoc;
    }

    public void setAoc(String aoc) {
        this.aoc = aoc;
    }

    public String getActual_parking() {
        return actual_parking;
    }

    public void setActual_parking(String actual_parking) {
        this.actual_parking = actual_parking;
    }

    public String getParking() {
        return parking;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public String getRunway() {
        return runway;
    }

    public void setRunway(String runway) {
        this.runway = runway;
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

    public String getForg_cn() {
        return forg_cn;
    }

    public void setForg_cn(String forg_cn) {
        this.forg_cn = forg_cn;
    }

    public String getFdst_cn() {
        return fdst_cn;
    }

    public void setFdst_cn(String fdst_cn) {
        this.fdst_cn = fdst_cn;
    }

    public int getFlight_status_code() {
        return flight_status_code;
    }

    public void setFlight_status_code(int flight_status_code) {
        this.flight_status_code = flight_status_code;
    }

    public String getPassAirportStr() {
        return passAirportStr;
    }

    public void setPassAirportStr(String passAirportStr) {
        this.passAirportStr = passAirportStr;
    }

    public boolean isFlightAttention() {
        return flightAttention;
    }

    public void setFlightAttention(boolean flightAttention) {
        this.flightAttention = flightAttention;
    }

    public boolean isFlightSchedultAttention() {
        return flightSchedultAttention;
    }

    public void setFlightSchedultAttention(boolean flightSchedultAttention) {
        this.flightSchedultAttention = flightSchedultAttention;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    /**
     * Whether fnum is this flight's number (the schedule attention is kept per flight number).
     */
    public boolean isTheSameFlight(String fnum) {
        // Null-safe and exact: a null argument gives false, and so does a null fnum on this
        // object. AB123 against ab123 also gives false, because equals is case-sensitive.
        return fnum != null && fnum.equals(this.fnum);
    }

    /**
     * Returns the raw int unchanged; callers decide which values count as VIP.
     */
    public int is_vip() {
        return is_vip;
    }

    /**
     * 特殊航班标签（滑回），没有时为空串
     */
    public String getSpecialStatus(Context context) {
        // A happen_slideback_time of 0 or below returns an empty string, and any positive value
        // returns the slide_back string in the context's locale.
        return happen_slideback_time > 0 ? context.getString(R.string.slide_back) : "";
    }
}
