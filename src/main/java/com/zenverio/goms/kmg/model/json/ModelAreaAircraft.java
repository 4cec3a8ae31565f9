/*
 * Holds one aircraft shown on an area map: flight identity, origin and destination with
 * coordinates, scheduled, estimated and actual times, speed, altitude, parking, and return or
 * alternate airport data, mostly as private fields behind getters and setters. Several getters
 * derive display values: they prefer the Chinese airport name, fall back to a localized no-data
 * string, or convert coordinates through FlightDisplayUtils, which needs a Context. VIP checks
 * pass vip_level to the FlightListSettings singleton. update() merges a newer instance field by
 * field, keeping current values wherever the incoming one is zero or blank.
 */
package com.zenverio.goms.kmg.model.json;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.util.FlightListSettings;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

/**
 * 区域图飞机
 */
@Deprecated
public class ModelAreaAircraft {


    //飞机基本信息
    private String fid;
    private String fnum; //航班号
    private String aircraft_model; //通用机型
    private String aircraft_model_short; //飞机机型
    private String aircraft_num; //飞机号
    private String fdst; //目的地
    private String fdst_name; //目的地名称
    private String fdst_cn; //目的地中文名称
    private String forg; //始发地
    private String forg_name; //始发地名称
    private String forg_cn; //始发地中文名称
    private String Cla;
    private String airlines_pic;

    /**
     * update() treats 0 as "no value", so a merge can never set this code back to 0.
     */
    private int flight_status_code;  //航班状态
    /**
     * As with the other time fields here, update() skips 0, so 0 acts as the unset value.
     */
    private long scheduled_deptime; //计划起飞时间
    private long scheduled_arrtime; //计划到达时间
    private long actual_deptime; //实际起飞时间
    private long actual_arrtime; //实际到达时间

    private long estimated_deptime; //估计起飞时间
    private long estimated_arrtime;//估计到达时间
    private int is_vip; //0 or 1
    private int is_segment;

    private String status_text;
    /**
     * Public and read only through FlightListSettings, in getVipLevel, isPvgVipFlight and
     * redMarker.
     */
    public int vip_level;

    /**
     * getForgLatLng treats 0 in either origin coordinate as missing.
     */
    private double forg_lat; //始发地纬度
    private double forg_lon; //始发地经度
    private double fdst_lat; //目的地纬度
    private double fdst_lon; //目的地经度

    private double spd; //速度
    private double alt; //高度

    /**
     * Set only through setCurrLatLng; update() leaves it unchanged, so callers must move the
     * position themselves.
     */
    private LatLng currLatLng;
    private int fly_distance;

    private String parking_num;
    private String parking;

    /**
     * Public, but update() copies it only when the incoming value is not blank.
     */
    public String estimated_source;

    private String return_airport_iata;
    private double return_airport_lat;
    private double return_airport_lon;
    private String return_airport_name;

    private String alternate_airport_iata;
    private double alternate_airport_lat;
    private double alternate_airport_lon;
    private String alternate_airport_name;

    /**
     * isBridge counts only the value 1, so 2 or -1 read as false.
     */
    public int is_bridge;

    private long before_return_dep_time; // 返航前起飞时间
    private long arr_alternate_aiport_time; // 到达备降机场时间

    /**
     * isAocConfirm accepts any positive value, not just 1.
     */
    public int aoc_confirm;


    public long getActual_arrtime() {
        return actual_arrtime;
    }

    public long getActual_deptime() {
        return actual_deptime;
    }

    public String getAircraft_model() {
        return aircraft_model;
    }

    public String getAircraft_model_short() {
        return aircraft_model_short;
    }

    public String getAircraft_num() {
        return aircraft_num;
    }

    public String getAirlines_pic() {
        return airlines_pic;
    }

    /**
     * Formats to one decimal only when alt is above 0; both 0 and negative values show the
     * no_data_2 resource string instead, so the Context must be able to resolve resources.
     */
    public String getAlt(Context context) {
        if (alt > 0) {
            return FlightDisplayUtils.formatOneDecimal(alt) ;
        }
        return context.getString(R.string.no_data_2);
    }

    public double getAlt() {
        return alt;
    }

    public String getAlternate_airport_iata() {
        return alternate_airport_iata;
    }

    public double getAlternate_airport_lat() {
        return alternate_airport_lat;
    }

    public double getAlternate_airport_lon() {
        return alternate_airport_lon;
    }

    public String getAlternate_airport_name() {
        return alternate_airport_name;
    }

    public long getArr_alternate_aiport_time() {
        return arr_alternate_aiport_time;
    }

    public long getBefore_return_dep_time() {
        return before_return_dep_time;
    }

    public String getCla() {
        return Cla;
    }

    public LatLng getCurrLatLng() {
        return currLatLng;
    }

    public long getEstimated_arrtime() {
        return estimated_arrtime;
    }

    public long getEstimated_deptime() {
        return estimated_deptime;
    }

    public String getFdst() {
        return fdst;
    }

    /**
     * Passes the raw destination coordinates to FlightDisplayUtils.toAmapLatLng as they are,
     * including zeros, and returns whatever that call produces.
     */
    public LatLng getFdstLatLng(Context context) {
        return FlightDisplayUtils.toAmapLatLng(context, fdst_lat, fdst_lon);
    }

    public String getFdst_cn() {
        return fdst_cn;
    }

    public double getFdst_lat() {
        return fdst_lat;
    }

    public double getFdst_lon() {
        return fdst_lon;
    }

    /**
     * Prefers fdst_cn whenever it has non-blank text and otherwise returns fdst_name, which may
     * itself be null.
     */
    public String getFdst_name() {
        if (!StringUtils.isBlank(fdst_cn)) return fdst_cn;
        return fdst_name;
    }

    public String getFid() {
        return fid;
    }

    public int getFlight_status_code() {
        return flight_status_code;
    }

    public int getFly_distance() {
        return fly_distance;
    }

    public String getFnum() {
        return fnum;
    }

    public String getForg() {
        return forg;
    }

    /**
     * Returns null unless both origin coordinates are non-zero, so callers drawing the route must
     * check for null. For example, forg_lat 31.2 with forg_lon 0 gives null.
     */
    public LatLng getForgLatLng(Context context) {
        if (forg_lat != 0 && forg_lon != 0) {
            return FlightDisplayUtils.toAmapLatLng(context, forg_lat, forg_lon);
        }
        return null;
    }

    public String getForg_cn() {
        return forg_cn;
    }

    public double getForg_lat() {
        return forg_lat;
    }

    public double getForg_lon() {
        return forg_lon;
    }

    /**
     * Same rule as the destination: non-blank forg_cn wins over forg_name.
     */
    public String getForg_name() {
        if (!StringUtils.isBlank(forg_cn)) return forg_cn;
        return forg_name;
    }

    public int getIs_segment() {
        return is_segment;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getParking() {
        if (!StringUtils.isBlank(parking_num)) return parking_num;
        return parking;
    }

    public String getParking_num() {
        if (!StringUtils.isBlank(parking)) return parking;
        return parking_num;
    }

    public String getReturn_airport_iata() {
        return return_airport_iata;
    }

    public double getReturn_airport_lat() {
        return return_airport_lat;
    }

    public double getReturn_airport_lon() {
        return return_airport_lon;
    }

    public String getReturn_airport_name() {
        return return_airport_name;
    }

    public long getScheduled_arrtime() {
        return scheduled_arrtime;
    }

    public long getScheduled_deptime() {
        return scheduled_deptime;
    }

    /**
     * Formats with two decimals when spd is above 0; otherwise shows the no_data_2 string, the
     * same as altitude.
     */
    public String getSpd(Context context) {
        if (spd > 0) {
            return FlightDisplayUtils.formatTwoDecimal(spd);
        }
        return context.getString(R.string.no_data_2);
    }

    public double getSpd() {
        return spd;
    }

    public String getStatus_text() {
        return status_text;
    }

    /**
     * Maps vip_level to text only through FlightListSettings.toEndDayValue; this class adds no
     * formatting of its own.
     */
    public String getVipLevel() {
        return FlightListSettings.getInstance().toEndDayValue(vip_level);
    }

    /**
     * Confirmed means any positive aoc_confirm; 0 and negative values mean not confirmed.
     */
    public boolean isAocConfirm() {
        return aoc_confirm > 0;
    }

    public boolean isBridge() {
        return is_bridge == 1;
    }

    /**
     * The result depends entirely on how FlightListSettings.isPositive judges vip_level.
     */
    public boolean isPvgVipFlight() {
        return FlightListSettings.getInstance().isPositive(vip_level);
    }


    /**
     * Needs both conditions: is_vip exactly 1 and FlightListSettings.isGreaterThanOne accepting
     * vip_level. Integer.valueOf(1) is unboxed, so this is a plain int comparison. With is_vip 0,
     * the result is false whatever vip_level holds.
     */
    public boolean redMarker() {
        if (is_vip == Integer.valueOf(1) && FlightListSettings.getInstance().isGreaterThanOne(vip_level)) {
            return true;
        }
        return false;
    }

    public void setActual_arrtime(long actual_arrtime) {
        this.actual_arrtime = actual_arrtime;
    }

    public void setActual_deptime(long actual_deptime) {
        this.actual_deptime = actual_deptime;
    }

    public void setAircraft_model(String aircraft_model) {
        this.aircraft_model = aircraft_model;
    }

    public void setAircraft_model_short(String aircraft_model_short) {
        this.aircraft_model_short = aircraft_model_short;
    }

    public void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public void setAirlines_pic(String airlines_pic) {
        this.airlines_pic = airlines_pic;
    }

    public void setAlt(double alt) {
        this.alt = alt;
    }

    public void setAlternate_airport_iata(String alternate_airport_iata) {
        this.alternate_airport_iata = alternate_airport_iata;
    }

    public void setAlternate_airport_lat(double alternate_airport_lat) {
        this.alternate_airport_lat = alternate_airport_lat;
    }

    public void setAlternate_airport_lon(double alternate_airport_lon) {
        this.alternate_airport_lon = alternate_airport_lon;
    }

    public void setAlternate_airport_name(String alternate_airport_name) {
        this.alternate_airport_name = alternate_airport_name;
    }

    public void setArr_alternate_aiport_time(long arr_alternate_aiport_time) {
        this.arr_alternate_aiport_time = arr_alternate_aiport_time;
    }

    public void setBefore_return_dep_time(long before_return_dep_time) {
        this.before_return_dep_time = before_return_dep_time;
    }

    public void setCla(String cla) {
        Cla = cla;
    }

    public void setCurrLatLng(LatLng currLatLng) {
        this.currLatLng = currLatLng;
    }

    public void setEstimated_arrtime(long estimated_arrtime) {
        this.estimated_arrtime = estimated_arrtime;
    }

    public void setEstimated_deptime(long estimated_deptime) {
        this.estimated_deptime = estimated_deptime;
    }

    public void setFdst(String fdst) {
        this.fdst = fdst;
    }

    public void setFdst_cn(String fdst_cn) {
        this.fdst_cn = fdst_cn;
    }

    public void setFdst_lat(double fdst_lat) {
        this.fdst_lat = fdst_lat;
    }

    public void setFdst_lon(double fdst_lon) {
        this.fdst_lon = fdst_lon;
    }

    public void setFdst_name(String fdst_name) {
        this.fdst_name = fdst_name;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFlight_status_code(int flight_status_code) {
        this.flight_status_code = flight_status_code;
    }

    public void setFly_distance(int fly_distance) {
        this.fly_distance = fly_distance;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public void setForg(String forg) {
        this.forg = forg;
    }

    public void setForg_cn(String forg_cn) {
        this.forg_cn = forg_cn;
    }

    public void setForg_lat(double forg_lat) {
        this.forg_lat = forg_lat;
    }

    public void setForg_lon(double forg_lon) {
        this.forg_lon = forg_lon;
    }

    public void setForg_name(String forg_name) {
        this.forg_name = forg_name;
    }

    public void setIs_segment(int is_segment) {
        this.is_segment = is_segment;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public void setParking_num(String parking_num) {
        this.parking_num = parking_num;
    }

    public void setReturn_airport_iata(String return_airport_iata) {
        this.return_airport_iata = return_airport_iata;
    }

    public void setReturn_airport_lat(double return_airport_lat) {
        this.return_airport_lat = return_airport_lat;
    }

    public void setReturn_airport_lon(double return_airport_lon) {
        this.return_airport_lon = return_airport_lon;
    }

    public void setReturn_airport_name(String return_airport_name) {
        this.return_airport_name = return_airport_name;
    }

    public void setScheduled_arrtime(long scheduled_arrtime) {
        this.scheduled_arrtime = scheduled_arrtime;
    }

    public void setScheduled_deptime(long scheduled_deptime) {
        this.scheduled_deptime = scheduled_deptime;
    }

    public void setSpd(double spd) {
        this.spd = spd;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    /**
     * Merges a fresher record d into this one, copying only the eleven fields checked below; other
     * fields, such as coordinates, speed, altitude, parking and airport data, stay as they are.
     * Strings count as present when StringUtils.isBlank rejects them, and numbers when they are
     * non-zero. For example, if this record has scheduled_deptime 1000 and d has 0, it keeps 1000;
     * if d has 1200, it becomes 1200. Passing null for d throws a NullPointerException at the
     * first field read.
     */
    public void update(ModelAreaAircraft d) {

        // A blank flight number from d never erases a known one.
        if (!StringUtils.isBlank(d.fnum)) {
            this.fnum = d.fnum;
        }

        // Times in d that are 0 mean d did not supply them, so the current times are kept.
        if (d.scheduled_deptime != 0) {
            this.scheduled_deptime = d.scheduled_deptime;
        }

        if (d.scheduled_arrtime != 0) {
            this.scheduled_arrtime = d.scheduled_arrtime;
        }

        // A zero status code in d is ignored, so the previous status stays in place.
        if (d.flight_status_code != 0) {
            this.flight_status_code = d.flight_status_code;
        }

        if (d.actual_deptime != 0) {
            this.actual_deptime = d.actual_deptime;
        }

        if (d.actual_arrtime != 0) {
            this.actual_arrtime = d.actual_arrtime;
        }

        if (d.estimated_deptime != 0) {
            this.estimated_deptime = d.estimated_deptime;
        }

        if (d.estimated_arrtime != 0) {
            this.estimated_arrtime = d.estimated_arrtime;
        }

        // Only the short model name is merged; aircraft_model and aircraft_num are not copied by
        // update().
        if (!StringUtils.isBlank(d.aircraft_model_short)) {
            this.aircraft_model_short = d.aircraft_model_short;
        }

        // Status text is replaced only by non-blank text, so an update cannot clear it to empty.
        if (!StringUtils.isBlank(d.status_text)) {
            this.status_text = d.status_text;
        }

        // Reads d.estimated_source directly, which is a public field, in the same way as the
        // private fields above.
        if (!StringUtils.isBlank(d.estimated_source)) {
            this.estimated_source = d.estimated_source;
        }
    }
}
