/*
 * Holds the corners of a rectangle as four doubles: the latitude and longitude of the lower-left
 * corner and of the upper-right corner.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWeaRadarArea {
    /**
     * An unset corner reads 0.0. Nothing here orders the corners, so lower-left lying below and
     * left of upper-right rests on the data.
     */
    private double latleftdown;
    private double longleftdown;
    private double latrightup;
    private double longrightup;

    public double getLatleftdown() {
        return latleftdown;
    }

    public void setLatleftdown(double latleftdown) {
        this.latleftdown = latleftdown;
    }

    public double getLongleftdown() {
        return longleftdown;
    }

    public void setLongleftdown(double longleftdown) {
        this.longleftdown = longleftdown;
    }

    public double getLatrightup() {
        return latrightup;
    }

    public void setLatrightup(double latrightup) {
        this.latrightup = latrightup;
    }

    public double getLongrightup() {
        return longrightup;
    }

    public void setLongrightup(double longrightup) {
        this.longrightup = longrightup;
    }

}
