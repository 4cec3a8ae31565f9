/*
 * One parking progress block with use and un_use totals, an x string, nested
 * ModelDAParkingProgressItem entries and an openDetail flag.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAParkingProgress {
    private List<ModelDAParkingProgressItem> array;
    /**
     * use and un_use are held as given and are not summed from the entries in array.
     */
    private int use;
    private int un_use;
    private String x;
    /**
     * Defaults to false, so each block starts closed until setOpenDetail(true) is called on it. It
     * is the only field here not in snake_case.
     */
    private boolean openDetail;

    public List<ModelDAParkingProgressItem> getArray() {
        return array;
    }

    public void setArray(List<ModelDAParkingProgressItem> array) {
        this.array = array;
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

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public boolean isOpenDetail() {
        return openDetail;
    }

    public void setOpenDetail(boolean openDetail) {
        this.openDetail = openDetail;
    }

}
