/*
 * One grid entry with x, use and all as Strings. It has the same use and all fields as ModelDACell
 * but no numeric y and no -1 default.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelDAIndexParkingItem {
    private String x;
    private String use;
    private String all;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

}
