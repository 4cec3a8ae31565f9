/*
 * Gathers one airport's detail into a single object: base weather, in-and-out flow, a special-case
 * block, a list of ModelWBaoWenDetail entries, a list of disaster warnings and a count for other
 * airports. It only stores what the setters are given and does no merging or checks.
 */
package com.zenverio.goms.kmg.model;

import com.zenverio.goms.kmg.model.json.ModelWeaDetailSpecialCase;

import java.util.List;

public class ModelWAirdromeDetail {
    private ModelWBaseWea weather_info;
    private ModelAirdromeInAndOut flow_info;
    private ModelWeaDetailSpecialCase airport_special_case;
    /**
     * The getters return the list reference that was set, not a copy, so a caller's changes to it
     * show up here too. An unset list is null rather than empty.
     */
    private List<ModelWBaoWenDetail> wob_list;
    private List<ModelWDisaster> airport_disaster_warning;
    /**
     * A plain int, so a missing value reads 0, the same as an explicit count of zero.
     */
    private int other_airport_disaster_count;

    public ModelWBaseWea getWeather_info() {
        return weather_info;
    }

    public void setWeather_info(ModelWBaseWea weather_info) {
        this.weather_info = weather_info;
    }

    public ModelAirdromeInAndOut getFlow_info() {
        return flow_info;
    }

    public void setFlow_info(ModelAirdromeInAndOut flow_info) {
        this.flow_info = flow_info;
    }

    public ModelWeaDetailSpecialCase getAirport_special_case() {
        return airport_special_case;
    }

    public void setAirport_special_case(ModelWeaDetailSpecialCase airport_special_case) {
        this.airport_special_case = airport_special_case;
    }

    public List<ModelWBaoWenDetail> getWob_list() {
        return wob_list;
    }

    public void setWob_list(List<ModelWBaoWenDetail> wob_list) {
        this.wob_list = wob_list;
    }

    public List<ModelWDisaster> getAirport_disaster_warning() {
        return airport_disaster_warning;
    }

    public void setAirport_disaster_warning(List<ModelWDisaster> airport_disaster_warning) {
        this.airport_disaster_warning = airport_disaster_warning;
    }

    public int getOther_airport_disaster_count() {
        return other_airport_disaster_count;
    }

    public void setOther_airport_disaster_count(int other_airport_disaster_count) {
        this.other_airport_disaster_count = other_airport_disaster_count;
    }

}
