/*
 * Holds one pair, x as a String and y as a double, through plain get/set properties.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFlightOnTimeAirlineCompanyChart {
    private String x;
    /**
     * y reads 0.0 when it was never set.
     */
    private double y;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

}
