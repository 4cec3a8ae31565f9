/*
 * One ranking row holding two name and rate pairs, d_name with d_rate and i_name with i_rate. The
 * pairs are independent: either name may be null while its rate stays 0.0, the default until a
 * setter runs.
 */
package com.zenverio.goms.kmg.model;

public class ModelDAFlightOnTimeCountryItem {
    private String d_name;
    private double d_rate;
    private String i_name;
    private double i_rate;

    public String getD_name() {
        return d_name;
    }

    public void setD_name(String d_name) {
        this.d_name = d_name;
    }

    public double getD_rate() {
        return d_rate;
    }

    public void setD_rate(double d_rate) {
        this.d_rate = d_rate;
    }

    public String getI_name() {
        return i_name;
    }

    public void setI_name(String i_name) {
        this.i_name = i_name;
    }

    public double getI_rate() {
        return i_rate;
    }

    public void setI_rate(double i_rate) {
        this.i_rate = i_rate;
    }

}
