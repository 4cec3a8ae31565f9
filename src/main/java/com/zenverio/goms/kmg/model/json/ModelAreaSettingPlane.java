/*
 * Collects plane-area settings: an airline filter, a route selection, flight type and vip settings
 * of the same ModelFSettingBase type, and an all flag. Each part is stored and returned by
 * reference and is null until set.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelAreaSettingPlane {
    private ModelAreaSettingAirline airline;
    private SelectedAirdromeResultModel airroute;
    private ModelFSettingBase flightType;
    private ModelFSettingBase vip;
    /**
     * A boolean defaulting to false. Nothing here clears or fills the other parts when it changes.
     */
    private boolean all;

    public ModelAreaSettingPlane() {
    }

    public ModelAreaSettingAirline getAirline() {
        return airline;
    }

    public void setAirline(ModelAreaSettingAirline airline) {
        this.airline = airline;
    }

    public SelectedAirdromeResultModel getAirroute() {
        return airroute;
    }

    public void setAirroute(SelectedAirdromeResultModel airroute) {
        this.airroute = airroute;
    }

    public ModelFSettingBase getFlightType() {
        return flightType;
    }

    public void setFlightType(ModelFSettingBase flightType) {
        this.flightType = flightType;
    }

    public ModelFSettingBase getVip() {
        return vip;
    }

    public void setVip(ModelFSettingBase vip) {
        this.vip = vip;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

}
