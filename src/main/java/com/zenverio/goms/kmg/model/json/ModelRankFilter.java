/*
 * Holds one selectable airport choice: its selected state, airport_iata and airport_name.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelRankFilter {
    /**
     * selected starts false. Only the isSelected getter exists, whereas
     * ModelFlightListSettingBtnItem offers both isSelected and getSelected.
     */
    private boolean selected;
    private String airport_iata;
    private String airport_name;

    public ModelRankFilter() {
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAirport_iata() {
        return airport_iata;
    }

    public void setAirport_iata(String airport_iata) {
        this.airport_iata = airport_iata;
    }

    public String getAirport_name() {
        return airport_name;
    }

    public void setAirport_name(String airport_name) {
        this.airport_name = airport_name;
    }

}
