/*
 * Flight list entry that adds times, parking, gate, runway, alternate-airport, status and alert
 * fields to the base flight model. Apart from aocConfirmed and getSourceMarkerColor, the methods
 * are plain accessors with no validation or unit conversion, so each long time field holds
 * whatever the source supplied. aoc_confirm, aocConfirmEnable and covid_level are public and are
 * read or written directly. The three fields with no access modifier can be reached from anywhere
 * in this package as well as through their accessors.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.acdm.R;

public class ModelFlightItem extends ModelFlightBase {

    /**
     * Public and read directly as well as through aocConfirmed.
     */
    public int aoc_confirm;
    /**
     * Starts false. It is public and has no accessor, so it changes only by direct assignment.
     */
    public boolean aocConfirmEnable = false;

    /**
     * tobt, cobt and ctot are longs that the accessors pass through unchanged. No ordering between
     * them is checked here.
     */
    private long tobt;
    private long cobt;
    /**
     * alert_level is a String, while alert_status further down is an int. The two are stored and
     * returned independently.
     */
    private String alert_level;
    private String a_fdst;
    private String aircraft_num;
    private String runway;
    private String parking_attr;
    /**
     * flytime is a String, unlike the long time fields, so it can't be compared with them without
     * parsing.
     */
    private String flytime;
    /**
     * 计划 起飞时间
     */
    private long scheduled_deptime;
    /**
     * Like the other scheduled, actual and estimated times, this reads 0 until assigned. Nothing
     * here checks that, for example, an actual time follows the scheduled one.
     */
    private long scheduled_arrtime;
    /**
     * 实际 起飞时间
     */
    private long actual_deptime;
    private long actual_arrtime;
    private String a_forg;
    private String parking_num;
    /**
     * 预计落地时间
     */
    private long estimated_arrtime;
    /**
     * Package-private like estimated_deptime_isd and estimated_arrtime_source, so code in this
     * package may use them directly as well as through accessors. Each is stored apart from
     * estimated_arrtime, and nothing here keeps a time and its source in step.
     */
    long estimated_arrtime_isd;
    /**
     * 预计起飞时间
     */
    private long estimated_deptime;
    long estimated_deptime_isd;
    /**
     * 预计落地时间来源
     */
    String estimated_arrtime_source;
    private String alternate_airport;
    /**
     * baggage_turntable, limit_situation and is_cargo_flight have getters but no setters in this
     * class, so other code can only read them. Each keeps its default, null or false, unless it is
     * set reflectively.
     */
    private String baggage_turntable;
    private String gate;
    /**
     * is_strict_ctrl, is_segment and is_alternate are ints rather than booleans, so callers must
     * compare them against numbers themselves.
     */
    private int is_strict_ctrl;
    private int is_segment;
    private String forg_cn;
    private String fdst_cn;
    private String process_name;
    /**
     * 航班状态
     */
    private int flight_status_code;
    //预警状态
    private int alert_status;
    private String ftype;
    private long ctot;
    private String source;
    /**
     * The three happen_* times are longs that read 0 until assigned, and they are stored
     * independently of one another.
     */
    private long happen_alternate_time;
    private long happen_turnback_time;
    private long happen_slideback_time;
    private String limit_situation;
    private boolean is_cargo_flight;

    private int is_alternate;

    // 是否疫情航班
    public int covid_level;

    public long getTobt() {
        return tobt;
    }

    public long getCobt() {
        return cobt;
    }

    public void setCobt(long cobt) {
        this.cobt = cobt;
    }

    public boolean aocConfirmed() {
        // The test is strictly greater than zero: aoc_confirm 0 or -1 returns false, while 1 or 2
        // returns true.
        return aoc_confirm > 0;
    }

    public void setTobt(long tobt) {
        this.tobt = tobt;
    }

    public String getAlert_level() {
        return alert_level;
    }

    public void setAlert_level(String alert_level) {
        this.alert_level = alert_level;
    }

    public String getA_fdst() {
        return a_fdst;
    }

    public void setA_fdst(String a_fdst) {
        this.a_fdst = a_fdst;
    }

    public String getAircraft_num() {
        return aircraft_num;
    }

    public void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public String getRunway() {
        return runway;
    }

    public void setRunway(String runway) {
        this.runway = runway;
    }

    public String getParking_attr() {
        return parking_attr;
    }

    public void setParking_attr(String parking_attr) {
        this.parking_attr = parking_attr;
    }

    public String getFlytime() {
        return flytime;
    }

    public void setFlytime(String flytime) {
        this.flytime = flytime;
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

    public long getActual_deptime() {
        return actual_deptime;
    }

    public void setActual_deptime(long actual_deptime) {
        this.actual_deptime = actual_deptime;
    }

    public long getActual_arrtime() {
        return actual_arrtime;
    }

    public void setActual_arrtime(long actual_arrtime) {
        this.actual_arrtime = actual_arrtime;
    }

    public String getA_forg() {
        return a_forg;
    }

    public void setA_forg(String a_forg) {
        this.a_forg = a_forg;
    }

    public String getParking_num() {
        return parking_num;
    }

    public void setParking_num(String parking_num) {
        this.parking_num = parking_num;
    }

    public long getEstimated_arrtime() {
        return estimated_arrtime;
    }

    public void setEstimated_arrtime(long estimated_arrtime) {
        this.estimated_arrtime = estimated_arrtime;
    }

    public long getEstimated_arrtime_isd() {
        return estimated_arrtime_isd;
    }

    public void setEstimated_arrtime_isd(long estimated_arrtime_isd) {
        this.estimated_arrtime_isd = estimated_arrtime_isd;
    }

    public long getEstimated_deptime() {
        return estimated_deptime;
    }

    public void setEstimated_deptime(long estimated_deptime) {
        this.estimated_deptime = estimated_deptime;
    }

    public long getEstimated_deptime_isd() {
        return estimated_deptime_isd;
    }

    public void setEstimated_deptime_isd(long estimated_deptime_isd) {
        this.estimated_deptime_isd = estimated_deptime_isd;
    }

    public String getEstimated_arrtime_source() {
        return estimated_arrtime_source;
    }

    public void setEstimated_arrtime_source(String estimated_arrtime_source) {
        this.estimated_arrtime_source = estimated_arrtime_source;
    }

    public String getAlternate_airport() {
        return alternate_airport;
    }

    public void setAlternate_airport(String alternate_airport) {
        this.alternate_airport = alternate_airport;
    }

    public String getBaggage_turntable() {
        return baggage_turntable;
    }

    public String getGate() {
        return gate;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public int getIs_strict_ctrl() {
        return is_strict_ctrl;
    }

    public void setIs_strict_ctrl(int is_strict_ctrl) {
        this.is_strict_ctrl = is_strict_ctrl;
    }

    public int getIs_segment() {
        return is_segment;
    }

    public void setIs_segment(int is_segment) {
        this.is_segment = is_segment;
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

    public String getProcess_name() {
        return process_name;
    }

    public void setProcess_name(String process_name) {
        this.process_name = process_name;
    }

    public int getFlight_status_code() {
        return flight_status_code;
    }

    public void setFlight_status_code(int flight_status_code) {
        this.flight_status_code = flight_status_code;
    }

    public int getAlert_status() {
        return alert_status;
    }

    public void setAlert_status(int alert_status) {
        this.alert_status = alert_status;
    }

    public String getFtype() {
        return ftype;
    }

    public long getCtot() {
        return ctot;
    }

    public void setCtot(long ctot) {
        this.ctot = ctot;
    }

    public boolean isIs_cargo_flight() {
        return is_cargo_flight;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public int getIs_alternate() {
        return is_alternate;
    }

    public void setIs_alternate(int is_alternate) {
        this.is_alternate = is_alternate;
    }

    public long getHappen_alternate_time() {
        return happen_alternate_time;
    }

    public void setHappen_alternate_time(long happen_alternate_time) {
        this.happen_alternate_time = happen_alternate_time;
    }

    public long getHappen_turnback_time() {
        return happen_turnback_time;
    }

    public void setHappen_turnback_time(long happen_turnback_time) {
        this.happen_turnback_time = happen_turnback_time;
    }

    public long getHappen_slideback_time() {
        return happen_slideback_time;
    }

    public void setHappen_slideback_time(long happen_slideback_time) {
        this.happen_slideback_time = happen_slideback_time;
    }

    public String getLimit_situation() {
        return limit_situation;
    }

    public String getSource() {
        return source;
    }

    private boolean isCMarker() {
        // Only the exact, case-sensitive string "C" matches; null, "c" or any other text does not.
        return source != null && "C".equals(source);
    }

    public int getSourceMarkerColor() {
        // Returns a color resource id, not a color value: R.color.green_40bf6a when source is "C",
        // otherwise R.color.bg_429ee5, including when source is null. Callers must resolve the id
        // through resources before drawing.
        return isCMarker() ? R.color.green_40bf6a : R.color.bg_429ee5;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
