/*
 * Stores one parking occupancy row: an integer use count, an integer un_use count and a lable
 * string. The no-argument constructor leaves both counts at 0 and lable null, and the
 * three-argument one sets all three.
 */
package com.zenverio.goms.kmg.module.statistics.data;

public class ModelResourceUseParkingOccupiedItem {
    private int use;
    private int un_use;
    private String lable;

    public ModelResourceUseParkingOccupiedItem() {
    }

    /**
     * Values are stored as given, with no check that the counts are non-negative.
     */
    public ModelResourceUseParkingOccupiedItem(int use, int un_use, String lable) {
        this.use = use;
        this.un_use = un_use;
        this.lable = lable;
    }

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public int getUn_use() {
        return un_use;
    }

    public void setUn_use(int un_use) {
        this.un_use = un_use;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

}
