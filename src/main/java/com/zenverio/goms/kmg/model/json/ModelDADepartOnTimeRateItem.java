/*
 * One named row of on-time figures, where normal_rate is a double while the counts normal and
 * all_count are kept as Strings.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelDADepartOnTimeRateItem {
    private String name;
    /**
     * Stored as received. It is not recalculated from normal and all_count, which are Strings and
     * would need parsing first.
     */
    private double normal_rate;
    private String normal;
    private String all_count;

    public ModelDADepartOnTimeRateItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getNormal_rate() {
        return normal_rate;
    }

    public void setNormal_rate(double normal_rate) {
        this.normal_rate = normal_rate;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getAll_count() {
        return all_count;
    }

    public void setAll_count(String all_count) {
        this.all_count = all_count;
    }

}
