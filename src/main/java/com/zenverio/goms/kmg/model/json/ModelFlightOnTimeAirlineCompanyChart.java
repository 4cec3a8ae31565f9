package com.zenverio.goms.kmg.model.json;

public class ModelFlightOnTimeAirlineCompanyChart {
    private String x;
    private String y;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

}
