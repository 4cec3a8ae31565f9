package com.zenverio.goms.kmg.model.json;

/**
 * The airport notice setting from the server; flight_push is stored as the list's push setting.
 */
public class FlightGetPushModel {
    private ModelFlightListSettingPush flight_push;

    public ModelFlightListSettingPush getFlight_push() {
        return flight_push;
    }

    public void setFlight_push(ModelFlightListSettingPush flight_push) {
        this.flight_push = flight_push;
    }
}
