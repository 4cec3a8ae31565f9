/*
 * Describes one parking place: a list of AMap LatLng points, an int parking_id, string parent and
 * child ids, a parking number and a lon_lat string. Values are stored as given, with no parsing
 * from one form to another.
 */
package com.zenverio.goms.kmg.model.json;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class ModelAreaParkingPlace {
    /**
     * Stored by reference. Nothing here keeps these points in step with the lon_lat string, so
     * updating one leaves the other unchanged.
     */
    private List<LatLng> latLngs;
    /**
     * An int defaulting to 0, while parent_parking_id and child_parking_id are strings, so
     * relating them needs a conversion such as String.valueOf(parking_id).
     */
    private int parking_id;
    private String parent_parking_id;
    private String parking_num;
    private String child_parking_id;
    private String lon_lat;

    public List<LatLng> getLatLngs() {
        return latLngs;
    }

    public void setLatLngs(List<LatLng> latLngs) {
        this.latLngs = latLngs;
    }

    public int getParking_id() {
        return parking_id;
    }

    public void setParking_id(int parking_id) {
        this.parking_id = parking_id;
    }

    public String getParent_parking_id() {
        return parent_parking_id;
    }

    public void setParent_parking_id(String parent_parking_id) {
        this.parent_parking_id = parent_parking_id;
    }

    public String getParking_num() {
        return parking_num;
    }

    public void setParking_num(String parking_num) {
        this.parking_num = parking_num;
    }

    public String getChild_parking_id() {
        return child_parking_id;
    }

    public void setChild_parking_id(String child_parking_id) {
        this.child_parking_id = child_parking_id;
    }

    public String getLon_lat() {
        return lon_lat;
    }

    public void setLon_lat(String lon_lat) {
        this.lon_lat = lon_lat;
    }

}
