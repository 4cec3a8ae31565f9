/*
 * Models a flight list response made of a flight list, a block of summary counters and a config
 * that holds one mode value. The outer constructor rejects a null count or config but accepts a
 * null list. FlightInfo extends ModelFlightBase with per-flight fields, compares flights only by
 * the fid from its base class, and seeds its selected flag from the base class when it is built.
 * Count exposes only getters, and Config cannot change after construction.
 */
package com.zenverio.goms.kmg.module.flight.model.data;

import com.zenverio.goms.kmg.model.json.ModelFlightBase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FlightListBo {

    private final List<FlightInfo> list;
    private final Count count;
    private final Config config;

    /**
     * count is checked before config, and a null in either throws before any field is set. list
     * may be null, so callers of getList must handle null.
     */
    public FlightListBo(List<FlightInfo> list, Count count, Config config) {
        Intrinsics.checkParameterIsNotNull(count, "count");
        Intrinsics.checkParameterIsNotNull(config, "config");
        // References are stored as given, so later changes to the caller's list show through
        // getList.
        this.list = list;
        this.count = count;
        this.config = config;
    }

    public final Config getConfig() {
        return config;
    }

    public final Count getCount() {
        return count;
    }

    public final List<FlightInfo> getList() {
        return list;
    }


    /**
     * Holds tobt_mode, which is fixed once the object is built.
     */
    public static final class Config {

        private final int tobt_mode;

        /**
         * Delegates with mask 1, so tobt_mode becomes -1 rather than 0: (1 & 1) != 0 selects -1
         * and the passed 0 is ignored.
         */
        public Config() {
            this(0, 1, null);
        }

        public Config(int tobt_mode) {
            this.tobt_mode = tobt_mode;
        }

        /**
         * Bit 0 of mask chooses the default. When it is set, tobt_mode is -1 and the argument is
         * discarded; when it is clear, the argument is kept. For example, (5, 0, null) gives 5 and
         * (5, 1, null) gives -1. The marker is never read.
         */
        public Config(int tobt_mode, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? -1 : tobt_mode);
        }

        public final int getTobt_mode() {
            return this.tobt_mode;
        }
    }

    /**
     * One flight row. It adds scheduled, estimated and actual times, parking, gate, delay and
     * status fields, and a selection flag to the fields inherited from ModelFlightBase, including
     * fid.
     */
    public static final class FlightInfo extends ModelFlightBase {

        /**
         * A single shared Companion instance, built through the marker constructor; it declares no
         * members.
         */
        public static final Companion Companion = new Companion(null);

        /**
         * Holds the value 1, the same value isDeparture tests for.
         */
        private static final int DEPARTURE = 1;
        /**
         * pstatus, zw_deptime_source and is_bridge start at -1 while the other int fields start at
         * 0, so an unset value can be told apart from a value set to 0.
         */
        private int pstatus = -1;

        private String parking_attr;

        private int delay_status;

        private int delay_time;

        private int zw_deptime_source = -1;

        private String cobt;

        private String ctot;

        /**
         * The time fields are plain longs that default to 0; this class applies no unit or
         * conversion to them.
         */
        private long actual_arrtime;

        private long actual_deptime;

        private String aircraft_num;

        private String aircraft_type;

        private String arr_city_name;

        private int group;

        private String baggage_turntable;

        private int is_bridge = -1;

        private int is_strict_ctrl;

        private long scheduled_arrtime;

        private long scheduled_deptime;

        private String touch_down_runway;

        private String flight_status;

        private int flight_status_code;

        /**
         * is_departure is a boxed Integer, so it stays null until set; isDeparture treats null as
         * not departing.
         */
        private Integer is_departure;

        private String gate;

        private String dep_city_name;

        private long zw_deptime;

        private long estimated_deptime;

        private long estimated_arrtime;

        private String estimated_time_source;

        // 计划到达停机位
        private String dst_parking;

        // 计划离港停机位
        private String org_parking;

        /**
         * Evaluated once, after the base constructor and before the constructor body, by calling
         * isFlightAttention. Later changes to attention are not reflected unless setSelected is
         * called.
         */
        private boolean isSelected = isFlightAttention();

        public FlightInfo() {

        }

        /**
         * Two flights are equal when their getFid values match under Intrinsics.areEqual, so two
         * null fids count as equal and every other field is ignored. Other types fall back to
         * Object identity.
         */
        public boolean equals(Object o) {
            return o instanceof FlightInfo ? Intrinsics.areEqual(this.getFid(), ((FlightInfo) o).getFid()) : super.equals(o);
        }

        public final long getActual_arrtime() {
            return this.actual_arrtime;
        }

        public final long getActual_deptime() {
            return this.actual_deptime;
        }

        public final String getAircraft_num() {
            return this.aircraft_num;
        }

        public final String getAircraft_type() {
            return this.aircraft_type;
        }

        public final String getArr_city_name() {
            return this.arr_city_name;
        }

        public final String getBaggage_turntable() {
            return this.baggage_turntable;
        }

        public final String getCobt() {
            return this.cobt;
        }

        public final String getCtot() {
            return this.ctot;
        }

        public final int getDelay_status() {
            return this.delay_status;
        }

        public final int getDelay_time() {
            return this.delay_time;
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

        public final long getEstimated_deptime() {
            return this.estimated_deptime;
        }

        public final String getEstimated_time_source() {
            return this.estimated_time_source;
        }

        public final String getFlight_status() {
            return this.flight_status;
        }

        public final int getFlight_status_code() {
            return this.flight_status_code;
        }

        public final String getGate() {
            return this.gate;
        }

        public final int getGroup() {
            return this.group;
        }

        public final String getOrg_parking() {
            return this.org_parking;
        }

        public final String getParking_attr() {
            return this.parking_attr;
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

        public final String getTouch_down_runway() {
            return this.touch_down_runway;
        }

        public final long getZw_deptime() {
            return this.zw_deptime;
        }

        public final int getZw_deptime_source() {
            return this.zw_deptime_source;
        }

        /**
         * True only when is_departure is non-null and exactly 1; null, 0 or any other value gives
         * false. The null test has to come first because intValue would throw on null.
         */
        public final boolean isDeparture() {
            return this.is_departure != null && this.is_departure.intValue() == 1;
        }

        /**
         * Returns the flag as seeded from isFlightAttention or as last stored by setSelected.
         */
        public final boolean isSelected() {
            return this.isSelected;
        }

        /**
         * These accessors keep the field names; the matching setters are set_bridge and
         * set_strict_ctrl.
         */
        public final int is_bridge() {
            return this.is_bridge;
        }

        public final int is_strict_ctrl() {
            return this.is_strict_ctrl;
        }

        /**
         * Setters store values unchanged, with no range or null checks.
         */
        public final void setActual_arrtime(long actual_arrtime) {
            this.actual_arrtime = actual_arrtime;
        }

        public final void setActual_deptime(long actual_deptime) {
            this.actual_deptime = actual_deptime;
        }

        public final void setAircraft_num(String aircraft_num) {
            this.aircraft_num = aircraft_num;
        }

        public final void setAircraft_type(String aircraft_type) {
            this.aircraft_type = aircraft_type;
        }

        public final void setArr_city_name(String arr_city_name) {
            this.arr_city_name = arr_city_name;
        }

        public final void setBaggage_turntable(String baggage_turntable) {
            this.baggage_turntable = baggage_turntable;
        }

        public final void setCobt(String cobt) {
            this.cobt = cobt;
        }

        public final void setCtot(String ctot) {
            this.ctot = ctot;
        }

        public final void setDelay_status(int delay_status) {
            this.delay_status = delay_status;
        }

        public final void setDelay_time(int delay_time) {
            this.delay_time = delay_time;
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

        public final void setEstimated_deptime(long estimated_deptime) {
            this.estimated_deptime = estimated_deptime;
        }

        public final void setEstimated_time_source(String estimated_time_source) {
            this.estimated_time_source = estimated_time_source;
        }

        public final void setFlight_status(String flight_status) {
            this.flight_status = flight_status;
        }

        public final void setFlight_status_code(int flight_status_code) {
            this.flight_status_code = flight_status_code;
        }

        public final void setGate(String gate) {
            this.gate = gate;
        }

        public final void setGroup(int group) {
            this.group = group;
        }

        public final void setOrg_parking(String org_parking) {
            this.org_parking = org_parking;
        }

        public final void setParking_attr(String parking_attr) {
            this.parking_attr = parking_attr;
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

        public final void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public final void setTouch_down_runway(String touch_down_runway) {
            this.touch_down_runway = touch_down_runway;
        }

        public final void setZw_deptime(long zw_deptime) {
            this.zw_deptime = zw_deptime;
        }

        public final void setZw_deptime_source(int zw_deptime_source) {
            this.zw_deptime_source = zw_deptime_source;
        }

        public final void set_bridge(int is_bridge) {
            this.is_bridge = is_bridge;
        }

        public final void set_strict_ctrl(int is_strict_ctrl) {
            this.is_strict_ctrl = is_strict_ctrl;
        }

        /**
         * Has a private no-arg constructor and a public one that ignores its
         * DefaultConstructorMarker; the static Companion field above uses the public one with
         * null.
         */
        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    /**
     * Summary counters for the list, all ints that default to 0. There are no setters, so the
     * values stay 0 unless assigned by something that bypasses the getters, such as reflection.
     */
    public static final class Count {

        private int abnoraml;

        private int arrived;

        private int departured;

        private int in_all;

        private int in_cancel;

        private int in_delay;

        private int locally;

        private int out_all;

        private int out_cancel;

        private int out_delay;

        private int out_delayed;

        private int out_delaying;

        public Count() {
        }

        /**
         * Each getter returns its field directly, and getAbnoraml keeps the field's spelling.
         */
        public final int getAbnoraml() {
            return this.abnoraml;
        }

        public final int getArrived() {
            return this.arrived;
        }

        public final int getDepartured() {
            return this.departured;
        }

        public final int getIn_all() {
            return this.in_all;
        }

        public final int getIn_cancel() {
            return this.in_cancel;
        }

        public final int getIn_delay() {
            return this.in_delay;
        }

        public final int getLocally() {
            return this.locally;
        }

        public final int getOut_all() {
            return this.out_all;
        }

        public final int getOut_cancel() {
            return this.out_cancel;
        }

        public final int getOut_delay() {
            return this.out_delay;
        }

        public final int getOut_delayed() {
            return this.out_delayed;
        }

        public final int getOut_delaying() {
            return this.out_delaying;
        }
    }

}
