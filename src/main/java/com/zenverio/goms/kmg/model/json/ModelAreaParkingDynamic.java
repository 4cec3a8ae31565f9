/*
 * Deprecated record of one parking stand that carries an arriving flight (in_ fields) and a
 * departing flight (out_ fields), plus a set of shared public fields. The time getters prefer the
 * shared epoch-second longs: a non-zero long is converted to milliseconds and formatted through
 * DateUtil with the HH:mm pattern. Only when that long is 0 do they return the per-direction
 * strings written by the setters. The flight number and place-name getters likewise prefer the
 * shared fnum, forg_cn and fdst_cn strings. Equality depends on aircraft_num alone.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

/**
 *  deptime 离港
 *  arrtime 进港
 *
 *  所有的时间字段均为秒数形式。
 */
@Deprecated
public class ModelAreaParkingDynamic  {

	private String fid; // 航班 ID

	private String in_fid;
	/**
	 * Every time getter hands this pattern to DateUtil.formatTime; because it is not static, each
	 * instance holds its own copy.
	 */
	private final String TIME_FORMAT="HH:mm";

	private boolean search;
	/**
	 * Defaults to true, unlike the other flags, which start false.
	 */
	private boolean setting_filter=true;

	public String estimated_source;//预计时刻的源
	private String out_fcategory;
	private String in_fcategory;
	private String out_fnum;
	private String in_fnum;
	private String out_airlines_iata;
	private String in_airlines_iata;
	private String out_forg_iata;
	private String in_forg_iata;
	private String out_fdst_iata;
	private String in_fdst_iata;
	private String out_fdst;
	private String in_fdst;
	private String out_forg;
	private String in_forg;
	/**
	 * Fallback time strings, returned only while the shared long for the same kind of time is 0;
	 * the in_ and out_ string of one kind both depend on that single long.
	 */
	private String out_scheduled_deptime;
	private String in_scheduled_deptime;
	private String out_estimated_deptime;
	private String in_estimated_deptime;
	private String out_actual_deptime;
	private String in_actual_deptime;
	private String in_scheduled_arrtime;
	private String in_estimated_arrtime;
	private String in_actual_arrtime;
	private String out_scheduled_arrtime;
	private String out_estimated_arrtime;
	private String out_actual_arrtime;

	private String aircraft_num;
	public String airlines_iata;
	public String airlines_pic;
	/**
	 * Shared epoch-second times, and the same rule applies to the estimated and scheduled longs
	 * below: a non-zero value overrides both directions, so actual_arrtime drives
	 * getIn_actual_arrtime and getOut_actual_arrtime alike.
	 */
	public long actual_arrtime;
	public long actual_deptime;
	private String aircraft_model;
	private String aircraft_model_short;
	public long estimated_arrtime;
	public long estimated_deptime;

	public String forg;
	public String fdst;
	/**
	 * When not blank, forg_cn replaces in_forg and out_forg, and fdst_cn replaces in_fdst and
	 * out_fdst, in their getters.
	 */
	public String forg_cn;
	public String fdst_cn;
	public int is_bridge;
	private String last_process_node_name;
	private String process_percent;
	public String status_text;
	public int flight_status_code;
	/**
	 * Only the value 1 makes isVip return true; 0, 2 or any other value reads as not VIP.
	 */
	public int is_vip;
	public long process_time;

	/**
	 * Per-direction status and VIP codes, kept apart from the shared flight_status_code and is_vip
	 * and returned unchanged.
	 */
	private int in_flight_status_code;
	private int in_is_vip;
	private int out_flight_status_code;
	private int out_is_vip;

	private int parking_clash;
	private int parking_id;
	private String parking_num;
	private String parking_status;
	private String parking_type;

	private ModelAreaProcess lastProcessMessage;//进出港当前的流程数据

	public long scheduled_deptime;
	public long scheduled_arrtime;
	/**
	 * When not blank, this overrides in_fnum and out_fnum in their getters.
	 */
	public String fnum;


	public ModelAreaParkingDynamic() {
	}


	private boolean hasPlane;//是否占用机位

	/**
	 * Returns true only for another ModelAreaParkingDynamic whose aircraft_num equals this one;
	 * stand, flight and time fields are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj == null){
			return false;
		}
		if(obj instanceof ModelAreaParkingDynamic){
			ModelAreaParkingDynamic airport=(ModelAreaParkingDynamic)obj;
			// If either aircraft number is null the result is false, even when the object is
			// compared with itself.
			if(aircraft_num!=null&&airport.getAircraft_num()!=null){
				// Logs both aircraft numbers under the tag "search()" on every comparison that
				// reaches this point.
				Logger.logInfo("search()",aircraft_num+", "+ airport.getAircraft_num());
				return aircraft_num.equals(airport.getAircraft_num());
			}
		}
		return false;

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

	public String getFid() {
		return fid;
	}

	/**
	 * Worked case: actual_arrtime 3600 becomes 3600 * 1000 = 3,600,000 ms, which DateUtil formats
	 * with HH:mm; with actual_arrtime 0 the stored in_actual_arrtime string is returned, which may
	 * be null.
	 */
	public String getIn_actual_arrtime() {
		if (this.actual_arrtime != 0){
			return DateUtil.formatTime(TIME_FORMAT,this.actual_arrtime*1000L);
		}
		return in_actual_arrtime;
	}

	/**
	 * Reads the same actual_deptime long as getOut_actual_deptime, so a non-zero value makes both
	 * directions return the same text.
	 */
	public String getIn_actual_deptime() {
		if (this.actual_deptime != 0){
			return DateUtil.formatTime(TIME_FORMAT,this.actual_deptime*1000L);
		}
		return in_actual_deptime;
	}

	public String getIn_airlines_iata() {
		return in_airlines_iata;
	}


	/**
	 * Uses the shared estimated_arrtime; the in_ string is only a fallback for 0.
	 */
	public String getIn_estimated_arrtime() {
		if (this.estimated_arrtime != 0){
			return DateUtil.formatTime(TIME_FORMAT,this.estimated_arrtime*1000L);
		}
		return in_estimated_arrtime;
	}

	public String getIn_estimated_deptime() {
		if (this.estimated_deptime != 0){
			return DateUtil.formatTime(TIME_FORMAT,this.estimated_deptime*1000L);
		}
		return in_estimated_deptime;
	}

	public String getIn_fcategory() {
		return in_fcategory;
	}

	/**
	 * fdst_cn wins whenever it is not blank, so the in_ and out_ destinations then read the same.
	 */
	public String getIn_fdst() {
		if (!StringUtils.isBlank(this.fdst_cn)){
			return this.fdst_cn;
		}
		return in_fdst;
	}

	public String getIn_fdst_iata() {
		return in_fdst_iata;
	}

	public String getIn_fid() {
		return in_fid;
	}

	public int getIn_flight_status_code() {
		return in_flight_status_code;
	}

	/**
	 * Even when in_fnum holds the arriving flight number, a non-blank shared fnum is returned
	 * instead.
	 */
	public String getIn_fnum() {
		if (! StringUtils.isBlank(this.fnum)){
			return this.fnum;
		}
		return in_fnum;
	}

	public String getIn_forg() {
		if (! StringUtils.isBlank(this.forg_cn)){
			return this.forg_cn;
		}
		return in_forg;
	}

	public String getIn_forg_iata() {
		return in_forg_iata;
	}

	public int getIn_is_vip() {
		return in_is_vip;
	}

	/**
	 * Shares scheduled_arrtime with getOut_scheduled_arrtime; a 0 falls back to
	 * in_scheduled_arrtime.
	 */
	public String getIn_scheduled_arrtime() {
		if (this.scheduled_arrtime != 0){
			return DateUtil.formatTime(TIME_FORMAT,this.scheduled_arrtime*1000L);
		}
		return in_scheduled_arrtime;
	}

	public String getIn_scheduled_deptime() {
		if (this.scheduled_deptime != 0){
			return DateUtil.formatTime(TIME_FORMAT,this.scheduled_deptime*1000L);
		}
		return in_scheduled_deptime;
	}

	public ModelAreaProcess getLastProcessMessage() {
		return lastProcessMessage;
	}

	public String getLast_process_node_name() {
		return last_process_node_name;
	}

	/**
	 * Mirrors getIn_actual_arrtime: with a non-zero actual_arrtime both getters give the same
	 * formatted value.
	 */
	public String getOut_actual_arrtime() {
		if (this.actual_arrtime != 0){
			return DateUtil.formatTime(TIME_FORMAT,this.actual_arrtime*1000L);
		}
		return out_actual_arrtime;
	}

	public String getOut_actual_deptime() {
		if (this.actual_deptime != 0){
			return DateUtil.formatTime(TIME_FORMAT,this.actual_deptime*1000L);
		}
		return out_actual_deptime;
	}

	public String getOut_airlines_iata() {
		return out_airlines_iata;
	}


	public String getOut_estimated_arrtime() {
		if (this.estimated_arrtime != 0){
			return DateUtil.formatTime(TIME_FORMAT,this.estimated_arrtime*1000L);
		}
		return out_estimated_arrtime;
	}

	/**
	 * Falls back to out_estimated_deptime only while estimated_deptime is 0.
	 */
	public String getOut_estimated_deptime() {
		if (this.estimated_deptime != 0){
			return DateUtil.formatTime(TIME_FORMAT,this.estimated_deptime*1000L);
		}
		return out_estimated_deptime;
	}

	public String getOut_fcategory() {
		return out_fcategory;
	}

	public String getOut_fdst() {
		if (!StringUtils.isBlank(this.fdst_cn)){
			return this.fdst_cn;
		}
		return out_fdst;
	}

	public String getOut_fdst_iata() {
		return out_fdst_iata;
	}



	public int getOut_flight_status_code() {
		return out_flight_status_code;
	}

	/**
	 * Checks the shared fnum first, exactly as getIn_fnum does.
	 */
	public String getOut_fnum() {
		if (! StringUtils.isBlank(this.fnum)){
			return this.fnum;
		}
		return out_fnum;
	}

	/**
	 * forg_cn overrides out_forg here just as it overrides in_forg.
	 */
	public String getOut_forg() {
		if (!StringUtils.isBlank(this.forg_cn)){
			return this.forg_cn;
		}
		return out_forg;
	}

	public String getOut_forg_iata() {
		return out_forg_iata;
	}


	public int getOut_is_vip() {
		return out_is_vip;
	}

	public String getOut_scheduled_arrtime() {
		if (this.scheduled_arrtime != 0){
			return DateUtil.formatTime(TIME_FORMAT,this.scheduled_arrtime*1000L);
		}
		return out_scheduled_arrtime;
	}

	/**
	 * A 0 in scheduled_deptime falls back to out_scheduled_deptime.
	 */
	public String getOut_scheduled_deptime() {
		if (this.scheduled_deptime != 0){
			return DateUtil.formatTime(TIME_FORMAT,this.scheduled_deptime*1000L);
		}
		return out_scheduled_deptime;
	}

	public int getParking_clash() {
		return parking_clash;
	}

	public int getParking_id() {
		return parking_id;
	}

	public String getParking_num() {
		return parking_num;
	}

	public String getParking_status() {
		return parking_status;
	}

	public String getParking_type() {
		return parking_type;
	}

	/**
	 * Holds either the text built by the float setter or a string stored as is by the String
	 * setter.
	 */
	public String getProcess_percent() {
		return process_percent;
	}

	public boolean isHasPlane() {
		return hasPlane;
	}

	public boolean isSearch() {
		return search;
	}

	public boolean isSetting_filter() {
		return setting_filter;
	}

	/**
	 * Reads the shared is_vip rather than in_is_vip or out_is_vip.
	 */
	public boolean isVip() {
		return is_vip==1;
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

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setHasPlane(boolean hasPlane) {
		this.hasPlane = hasPlane;
	}

	/**
	 * The value set here is seen only while actual_arrtime stays 0; the setter does not touch the
	 * long.
	 */
	public void setIn_actual_arrtime(String in_actual_arrtime) {
		this.in_actual_arrtime = in_actual_arrtime;
	}

	public void setIn_actual_deptime(String in_actual_deptime) {
		this.in_actual_deptime = in_actual_deptime;
	}

	public void setIn_airlines_iata(String in_airlines_iata) {
		this.in_airlines_iata = in_airlines_iata;
	}

	public void setIn_estimated_arrtime(String in_estimated_arrtime) {
		this.in_estimated_arrtime = in_estimated_arrtime;
	}

	public void setIn_estimated_deptime(String in_estimated_deptime) {
		this.in_estimated_deptime = in_estimated_deptime;
	}

	public void setIn_fcategory(String in_fcategory) {
		this.in_fcategory = in_fcategory;
	}

	public void setIn_fdst(String in_fdst) {
		this.in_fdst = in_fdst;
	}

	public void setIn_fdst_iata(String in_fdst_iata) {
		this.in_fdst_iata = in_fdst_iata;
	}

	public void setIn_fid(String in_fid) {
		this.in_fid = in_fid;
	}

	public void setIn_flight_status_code(int in_flight_status_code) {
		this.in_flight_status_code = in_flight_status_code;
	}

	public void setIn_fnum(String in_fnum) {
		this.in_fnum = in_fnum;
	}

	public void setIn_forg(String in_forg) {
		this.in_forg = in_forg;
	}

	public void setIn_forg_iata(String in_forg_iata) {
		this.in_forg_iata = in_forg_iata;
	}


	public void setIn_is_vip(int in_is_vip) {
		this.in_is_vip = in_is_vip;
	}


	public void setIn_scheduled_arrtime(String in_scheduled_arrtime) {
		this.in_scheduled_arrtime = in_scheduled_arrtime;
	}

	public void setIn_scheduled_deptime(String in_scheduled_deptime) {
		this.in_scheduled_deptime = in_scheduled_deptime;
	}

	public void setLastProcessMessage(ModelAreaProcess lastProcessMessage) {
		this.lastProcessMessage = lastProcessMessage;
	}

	public void setLast_process_node_name(String last_process_node_name) {
		this.last_process_node_name = last_process_node_name;
	}

	/**
	 * Like the other string time setters, this stores a fallback that a non-zero shared long
	 * hides.
	 */
	public void setOut_actual_arrtime(String out_actual_arrtime) {
		this.out_actual_arrtime = out_actual_arrtime;
	}

	public void setOut_actual_deptime(String out_actual_deptime) {
		this.out_actual_deptime = out_actual_deptime;
	}

	public void setOut_airlines_iata(String out_airlines_iata) {
		this.out_airlines_iata = out_airlines_iata;
	}

	public void setOut_estimated_arrtime(String out_estimated_arrtime) {
		this.out_estimated_arrtime = out_estimated_arrtime;
	}

	public void setOut_estimated_deptime(String out_estimated_deptime) {
		this.out_estimated_deptime = out_estimated_deptime;
	}

	public void setOut_fcategory(String out_fcategory) {
		this.out_fcategory = out_fcategory;
	}

	public void setOut_fdst(String out_fdst) {
		this.out_fdst = out_fdst;
	}

	public void setOut_fdst_iata(String out_fdst_iata) {
		this.out_fdst_iata = out_fdst_iata;
	}



	public void setOut_flight_status_code(int out_flight_status_code) {
		this.out_flight_status_code = out_flight_status_code;
	}

	public void setOut_fnum(String out_fnum) {
		this.out_fnum = out_fnum;
	}

	public void setOut_forg(String out_forg) {
		this.out_forg = out_forg;
	}

	public void setOut_forg_iata(String out_forg_iata) {
		this.out_forg_iata = out_forg_iata;
	}

	public void setOut_is_vip(int out_is_vip) {
		this.out_is_vip = out_is_vip;
	}


	public void setOut_scheduled_arrtime(String out_scheduled_arrtime) {
		this.out_scheduled_arrtime = out_scheduled_arrtime;
	}

	public void setOut_scheduled_deptime(String out_scheduled_deptime) {
		this.out_scheduled_deptime = out_scheduled_deptime;
	}

	public void setParking_clash(int parking_clash) {
		this.parking_clash = parking_clash;
	}

	public void setParking_id(int parking_id) {
		this.parking_id = parking_id;
	}

	public void setParking_num(String parking_num) {
		this.parking_num = parking_num;
	}

	public void setParking_status(String parking_status) {
		this.parking_status = parking_status;
	}

	public void setParking_type(String parking_type) {
		this.parking_type = parking_type;
	}

	/**
	 * Treats the input as a fraction: 0.5f is multiplied to 50f, passed to
	 * FlightDisplayUtils.formatOneDecimal, and a percent sign is appended.
	 */
	public void setProcess_percent(float process_percent) {
		this.process_percent = FlightDisplayUtils.formatOneDecimal(process_percent*100f)+"%";
	}

	/**
	 * Stores the text unchanged; the caller supplies any percent sign.
	 */
	public void setProcess_percent(String process_percent) {
		this.process_percent = process_percent;
	}

	public void setSearch(boolean search) {
		this.search = search;
	}

	/**
	 * Only this setter changes the flag from its default of true.
	 */
	public void setSetting_filter(boolean setting_filter) {
		this.setting_filter = setting_filter;
	}
}
