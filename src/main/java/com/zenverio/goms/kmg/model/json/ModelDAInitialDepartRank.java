/*
 * Gson-mapped row of a departure ranking: several counts carried as strings, a double rate, a name
 * and an integer rank. Nothing here parses the string counts, so callers convert them themselves
 * and must handle null when a key is absent.
 */
package com.zenverio.goms.kmg.model.json;

import com.google.gson.annotations.SerializedName;

public class ModelDAInitialDepartRank {
    private String normal;
    private String cancel;
    private String finish;
    private String unfinish;
    private String delay;
    /**
     * "return" is a Java keyword and can't be a field name, so the key is bound to return_num.
     */
    @SerializedName("return")
    private String return_num;
    private String plan;
    private double rate;
    private String name;
    /**
     * Starts at -1 rather than 0, so a rank that was never assigned differs from rank 0. Gson runs
     * the implicit no-arg constructor, so -1 is kept when the JSON has no rank.
     */
    private int rank = -1;

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public String getUnfinish() {
        return unfinish;
    }

    public void setUnfinish(String unfinish) {
        this.unfinish = unfinish;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public String getReturn_num() {
        return return_num;
    }

    public void setReturn_num(String return_num) {
        this.return_num = return_num;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
