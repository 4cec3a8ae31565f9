package com.zenverio.goms.travel.model;

/**
 * Carries the trip the passenger just published.
 */
public class TravelBOEvent {

    private final TravelBO travelBO;

    public TravelBOEvent(TravelBO travelBO) {
        this.travelBO = travelBO;
    }

    public TravelBO getTravelBO() {
        return travelBO;
    }
}
