/*
 * Holds an airline filter: a list of airline strings, a contain flag and a value string. Nothing
 * here ties value to the list.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelAreaSettingAirline {
    private List<String> airlines;
    /**
     * Defaults to false when never set.
     */
    private boolean contain;
    private String value;

    public ModelAreaSettingAirline() {
    }

    public List<String> getAirlines() {
        return airlines;
    }

    public void setAirlines(List<String> airlines) {
        this.airlines = airlines;
    }

    public boolean isContain() {
        return contain;
    }

    public void setContain(boolean contain) {
        this.contain = contain;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
