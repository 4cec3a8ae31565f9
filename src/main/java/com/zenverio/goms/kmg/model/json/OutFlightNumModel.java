package com.zenverio.goms.kmg.model.json;

/**
 * The outbound flight number row shown between the inbound and the outbound process nodes.
 */
public class OutFlightNumModel {

    private String flightNum;

    public String getFlightNum() {
        return flightNum;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }
}
