/*
 * Holds one list of ModelAssociateFlightItem entries in flight_phase_list, with a getter and
 * setter and no logic of its own; the list is null until set.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelAssociateFlightNew {
    private List<ModelAssociateFlightItem> flight_phase_list;

    public List<ModelAssociateFlightItem> getFlight_phase_list() {
        return flight_phase_list;
    }

    public void setFlight_phase_list(List<ModelAssociateFlightItem> flight_phase_list) {
        this.flight_phase_list = flight_phase_list;
    }

}
