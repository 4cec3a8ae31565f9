/*
 * One ranking row: a name, a double rate, and normal and all kept as strings. Each value is stored
 * as given, and rate is not computed from normal and all, so nothing here keeps the three
 * consistent; rate is 0.0 until set.
 */
package com.zenverio.goms.kmg.model;

public class ModelDAFlightOnTimeAirlineCompanyItem {
    private String name;
    private double rate;
    private String normal;
    private String all;

    public ModelDAFlightOnTimeAirlineCompanyItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

}
