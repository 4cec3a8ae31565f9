/*
 * Per-date flight outcome counts, all held as strings and mapped to and from JSON by Gson.
 */
package com.zenverio.goms.kmg.model.json;

import com.google.gson.annotations.SerializedName;

public class ModelDAExceptionFlightItem {

    /**
     * Stored as a string, with no parsing or format check.
     */
    private String date;
    private String normal;
    private String cancel;
    private String delay;
    private String slideback;
    private String turnback;
    private String plan;
    private String abnormal;
    private String alternate;

    /**
     * JSON keys such as "1-2H" are not valid Java identifiers, so SerializedName ties each key to
     * a field; Gson reads "1-2H" into one_two_hour, "2-4H" into two_four_hour, "4H+" into
     * four_hour and "30-1H" into half_one_hour.
     */
    @SerializedName("1-2H")
    private String one_two_hour;

    @SerializedName("2-4H")
    private String two_four_hour;

    @SerializedName("4H+")
    private String four_hour;

    @SerializedName("30-1H")
    private String half_one_hour;

    /**
     * Every getter returns the raw string; a key absent from the JSON leaves its field null.
     */
    public String getAbnormal() {
        return abnormal;
    }

    public String getAlternate() {
        return alternate;
    }

    public String getCancel() {
        return cancel;
    }

    public String getDate() {
        return date;
    }

    public String getDelay() {
        return delay;
    }

    public String getFour_hour() {
        return four_hour;
    }

    public String getHalf_one_hour() {
        return half_one_hour;
    }

    public String getNormal() {
        return normal;
    }

    public String getOne_two_hour() {
        return one_two_hour;
    }

    public String getPlan() {
        return plan;
    }

    public String getSlideback() {
        return slideback;
    }

    public String getTurnback() {
        return turnback;
    }

    public String getTwo_four_hour() {
        return two_four_hour;
    }

    public void setAbnormal(String abnormal) {
        this.abnormal = abnormal;
    }

    public void setAlternate(String alternate) {
        this.alternate = alternate;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    /**
     * four_hour corresponds to the "4H+" key, not to a bucket of exactly four hours.
     */
    public void setFour_hour(String four_hour) {
        this.four_hour = four_hour;
    }

    /**
     * half_one_hour corresponds to the "30-1H" key.
     */
    public void setHalf_one_hour(String half_one_hour) {
        this.half_one_hour = half_one_hour;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public void setOne_two_hour(String one_two_hour) {
        this.one_two_hour = one_two_hour;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setSlideback(String slideback) {
        this.slideback = slideback;
    }

    public void setTurnback(String turnback) {
        this.turnback = turnback;
    }

    public void setTwo_four_hour(String two_four_hour) {
        this.two_four_hour = two_four_hour;
    }
}
