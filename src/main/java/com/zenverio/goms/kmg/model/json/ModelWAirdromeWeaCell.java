/*
 * Holds one weather reading. Every value is a string except publish_time, and the measured values
 * come with separate unit strings (visibility_unit, hpa_unit and wind_unit), so this type never
 * converts or formats them. Each field is null until set, and publish_time is 0 until set.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWAirdromeWeaCell {
    /**
     * A string, not a boolean, so test it by comparing text, and expect null when it was never
     * set.
     */
    private String is_warning;
    private String small_pic;
    /**
     * The only numeric field, a long that reads 0 until it is set.
     */
    private long publish_time;
    private String weather;
    /**
     * temperature and dew_point have no unit field here, unlike visibility, hpa and wind.
     */
    private String temperature;
    private String dew_point;
    /**
     * The number and its unit are kept apart, so show or convert this value only together with
     * visibility_unit.
     */
    private String visibility;
    private String visibility_unit;
    /**
     * Paired with hpa_unit in the same way that visibility is paired with its unit.
     */
    private String hpa;
    private String hpa_unit;
    private String wind_direction;
    /**
     * Paired with wind_unit; wind_direction and wind_scale are separate strings with no unit field
     * of their own.
     */
    private String wind;
    private String wind_unit;
    private String wind_scale;

    public String getIs_warning() {
        return is_warning;
    }

    public void setIs_warning(String is_warning) {
        this.is_warning = is_warning;
    }

    public String getSmall_pic() {
        return small_pic;
    }

    public void setSmall_pic(String small_pic) {
        this.small_pic = small_pic;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getDew_point() {
        return dew_point;
    }

    public void setDew_point(String dew_point) {
        this.dew_point = dew_point;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getVisibility_unit() {
        return visibility_unit;
    }

    public void setVisibility_unit(String visibility_unit) {
        this.visibility_unit = visibility_unit;
    }

    public String getHpa() {
        return hpa;
    }

    public void setHpa(String hpa) {
        this.hpa = hpa;
    }

    public String getHpa_unit() {
        return hpa_unit;
    }

    public void setHpa_unit(String hpa_unit) {
        this.hpa_unit = hpa_unit;
    }

    public String getWind_direction() {
        return wind_direction;
    }

    public void setWind_direction(String wind_direction) {
        this.wind_direction = wind_direction;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getWind_unit() {
        return wind_unit;
    }

    public void setWind_unit(String wind_unit) {
        this.wind_unit = wind_unit;
    }

    public String getWind_scale() {
        return wind_scale;
    }

    public void setWind_scale(String wind_scale) {
        this.wind_scale = wind_scale;
    }

}
