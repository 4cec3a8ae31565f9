/*
 * Holds one airport list entry: an airport_iata string, a short name and a selected flag.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWAirdromeListAirdrome {
    private String airport_iata;
    /**
     * Stays false until setSelected(true) is called or a true value is read in.
     */
    private boolean selected;
    private String cn_name_short;

    public String getAirport_iata() {
        return airport_iata;
    }

    public void setAirport_iata(String airport_iata) {
        this.airport_iata = airport_iata;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCn_name_short() {
        return cn_name_short;
    }

    public void setCn_name_short(String cn_name_short) {
        this.cn_name_short = cn_name_short;
    }

}
