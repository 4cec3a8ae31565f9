/*
 * Weather observation model: observation time in seconds, pressure, dew point, visibility, wind
 * direction, angle and speed, and temperature, with unit strings that default to fixed labels
 * unless a setter replaces them. getTimeLabel turns the seconds into milliseconds, formats the
 * hour with pattern "HH" and inserts it into the hour_3 string resource of the supplied Context.
 */
package com.zenverio.goms.kmg.model.bean;

import android.content.Context;

import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;

public class WeatherInfo extends ModelHttpResponseMsg {
    // 时间（秒）
    private long time;
    // 气压 hpa
    private int hpa;
    private String hpa_unit = "hpa";
    // 露点 温度
    private float dew_point;
    // 能见度
    private int visibility;
    private String visibility_unit = "米";
    // 风向
    private String wind_direction;
    /**
     * Starts at -1 rather than 0, so an instance whose angle was never set reads back as -1.
     */
    private float wind_angle = -1;
    // 风 - 速度
    private int wind;
    private String wind_unit = "米/秒";
    // 温度
    private float temperature;

    public float getDew_point() {
        return dew_point;
    }

    /**
     * Stored as int but returned as float, so callers get a widened value such as 1013 becoming
     * 1013.0f.
     */
    public float getHpa() {
        return hpa;
    }

    public String getHpa_unit() {
        return hpa_unit;
    }

    public float getTemperature() {
        return temperature;
    }

    public long getTime()  {
        return time;
    }

    /**
     * time is a long, so time*1000 is computed in long arithmetic and cannot overflow int; for
     * example 90 seconds becomes 90000 ms before formatting.
     */
    public String getTimeLabel(Context context) {
        String timeLabel = DateUtil.formatTime("HH", time*1000);
        return context.getString(R.string.hour_3, timeLabel);
    }

    public int getVisibility() {
        return visibility;
    }

    public String getVisibility_unit() {
        return visibility_unit;
    }

    public int getWind() {
        return wind;
    }

    public float getWind_angle() {
        return wind_angle;
    }

    public String getWind_direction() {
        return wind_direction;
    }

    public String getWind_unit() {
        return wind_unit;
    }

    public void setDew_point(float dew_point) {
        this.dew_point = dew_point;
    }

    public void setHpa(int hpa) {
        this.hpa = hpa;
    }

    public void setHpa_unit(String hpa_unit) {
        this.hpa_unit = hpa_unit;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setVisibility_unit(String visibility_unit) {
        this.visibility_unit = visibility_unit;
    }

    public void setWind(int wind) {
        this.wind = wind;
    }

    public void setWind_angle(float wind_angle) {
        this.wind_angle = wind_angle;
    }

    public void setWind_direction(String wind_direction) {
        this.wind_direction = wind_direction;
    }

    public void setWind_unit(String wind_unit) {
        this.wind_unit = wind_unit;
    }
}
