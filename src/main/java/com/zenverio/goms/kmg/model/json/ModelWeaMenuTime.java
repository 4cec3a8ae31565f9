/*
 * Holds four int values, wob_time, disaster_warning_time, special_case_time and
 * country_weather_time, stored without conversion. The class gives them no unit.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWeaMenuTime {
    /**
     * These are int, not long like the times in ModelWeaDetailSpecialCaseItem, so no value above
     * 2147483647 fits. An epoch time in milliseconds would not fit.
     */
    private int wob_time;
    private int disaster_warning_time;
    private int special_case_time;
    private int country_weather_time;

    public int getWob_time() {
        return wob_time;
    }

    public void setWob_time(int wob_time) {
        this.wob_time = wob_time;
    }

    public int getDisaster_warning_time() {
        return disaster_warning_time;
    }

    public void setDisaster_warning_time(int disaster_warning_time) {
        this.disaster_warning_time = disaster_warning_time;
    }

    public int getSpecial_case_time() {
        return special_case_time;
    }

    public void setSpecial_case_time(int special_case_time) {
        this.special_case_time = special_case_time;
    }

    public int getCountry_weather_time() {
        return country_weather_time;
    }

    public void setCountry_weather_time(int country_weather_time) {
        this.country_weather_time = country_weather_time;
    }

}
