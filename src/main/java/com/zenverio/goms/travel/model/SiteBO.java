/*
 * Holds a site with its id, name, kind and position. Being Serializable, it can be written out
 * inside TravelBO, and SelectedPositionEvent carries it as the chosen site.
 */
package com.zenverio.goms.travel.model;

import java.io.Serializable;

/**
 * A pick-up or drop-off site: id, name and position (lon, lat); type is the site kind.
 */
public class SiteBO implements Serializable {

    private int id;
    private double lon;
    private String sname;
    private int type;
    private double lat;

    /**
     * The empty constructor leaves id and type at 0, lon and lat at 0.0, and sname null.
     */
    public SiteBO() {
    }

    /**
     * The parameter order is id, lon, sname, type, lat, so longitude comes before latitude and the
     * two are split apart. Swapping them by mistake still compiles, since both are double.
     */
    public SiteBO(int id, double lon, String sname, int type, double lat) {
        this.id = id;
        this.lon = lon;
        this.sname = sname;
        this.type = type;
        this.lat = lat;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
