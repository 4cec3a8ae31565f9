/*
 * Holds a list of ModelWeaRadarPart images, a ModelWeaRadarArea, and a position given two ways:
 * lonlat as a String and lon_lat as a list of Doubles.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelWeaRadar {
    /**
     * Each setter stores the list reference it is given without copying it, so the caller and this
     * object share one list.
     */
    private List<ModelWeaRadarPart> imgs;
    private String lonlat;
    private ModelWeaRadarArea area;
    private List<Double> lon_lat;

    public List<ModelWeaRadarPart> getImgs() {
        return imgs;
    }

    public void setImgs(List<ModelWeaRadarPart> imgs) {
        this.imgs = imgs;
    }

    public String getLonlat() {
        return lonlat;
    }

    public void setLonlat(String lonlat) {
        this.lonlat = lonlat;
    }

    public ModelWeaRadarArea getArea() {
        return area;
    }

    public void setArea(ModelWeaRadarArea area) {
        this.area = area;
    }

    public List<Double> getLon_lat() {
        return lon_lat;
    }

    public void setLon_lat(List<Double> lon_lat) {
        this.lon_lat = lon_lat;
    }

}
