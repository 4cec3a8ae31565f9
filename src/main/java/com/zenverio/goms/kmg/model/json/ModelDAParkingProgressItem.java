/*
 * A nested entry of a parking progress block with the same use, un_use and x fields as the block,
 * but no array and no open flag, so it cannot nest further.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelDAParkingProgressItem {
    private int use;
    private int un_use;
    private String x;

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

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

}
