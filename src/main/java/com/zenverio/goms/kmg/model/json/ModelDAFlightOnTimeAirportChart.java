/*
 * Gson-mapped record of one entry of airport on-time statistics: a date string, integer counts
 * named sch, act and cancel, two double rates, and four counts whose JSON keys are duration
 * ranges. Instances are filled by deserialization and read back through plain getters and setters,
 * with no checks or derived values. A key missing from the JSON leaves its field at the Java
 * default, which is 0 for numbers and null for date.
 */
package com.zenverio.goms.kmg.model.json;

import com.google.gson.annotations.SerializedName;

public class ModelDAFlightOnTimeAirportChart {
    private double estimate_rate;
    private String date;
    private int sch;
    private int act;
    private double rate;
    private int cancel;
    /**
     * JSON keys such as "4H+" are not legal Java identifiers, so each of the four bucket fields
     * carries its key explicitly. A field can be renamed safely, but changing a key string breaks
     * the mapping.
     */
    @SerializedName("4H+")
    private int four_hour;
    @SerializedName("1-2H")
    private int one_two_hour;
    @SerializedName("30-1H")
    private int half_one_hour;
    @SerializedName("2-4H")
    private int two_four_hour;

    public double getEstimate_rate() {
        return estimate_rate;
    }

    public void setEstimate_rate(double estimate_rate) {
        this.estimate_rate = estimate_rate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSch() {
        return sch;
    }

    public void setSch(int sch) {
        this.sch = sch;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getCancel() {
        return cancel;
    }

    public void setCancel(int cancel) {
        this.cancel = cancel;
    }

    public int getFour_hour() {
        return four_hour;
    }

    public void setFour_hour(int four_hour) {
        this.four_hour = four_hour;
    }

    public int getOne_two_hour() {
        return one_two_hour;
    }

    public void setOne_two_hour(int one_two_hour) {
        this.one_two_hour = one_two_hour;
    }

    public int getHalf_one_hour() {
        return half_one_hour;
    }

    public void setHalf_one_hour(int half_one_hour) {
        this.half_one_hour = half_one_hour;
    }

    public int getTwo_four_hour() {
        return two_four_hour;
    }

    public void setTwo_four_hour(int two_four_hour) {
        this.two_four_hour = two_four_hour;
    }
}
