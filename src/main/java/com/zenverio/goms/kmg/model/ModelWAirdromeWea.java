/*
 * Bundles three parts for one airport row: the airport info, its weather cell and its special-case
 * info. Each part is stored by reference and returned as is, so editing a returned part edits this
 * row; unset parts are null.
 */
package com.zenverio.goms.kmg.model;

import com.zenverio.goms.kmg.model.json.ModelWAirdromeWeaCell;

import com.zenverio.goms.kmg.model.json.ModelWAirdromeListAirdrome;
import com.zenverio.goms.kmg.model.json.ModelWAirdromeListSpecialInfo;

public class ModelWAirdromeWea {
    private ModelWAirdromeListAirdrome airport_info;
    private ModelWAirdromeWeaCell weather_info;
    private ModelWAirdromeListSpecialInfo special_case_info;

    public ModelWAirdromeListAirdrome getAirport_info() {
        return airport_info;
    }

    public void setAirport_info(ModelWAirdromeListAirdrome airport_info) {
        this.airport_info = airport_info;
    }

    public ModelWAirdromeWeaCell getWeather_info() {
        return weather_info;
    }

    public void setWeather_info(ModelWAirdromeWeaCell weather_info) {
        this.weather_info = weather_info;
    }

    public ModelWAirdromeListSpecialInfo getSpecial_case_info() {
        return special_case_info;
    }

    public void setSpecial_case_info(ModelWAirdromeListSpecialInfo special_case_info) {
        this.special_case_info = special_case_info;
    }

}
