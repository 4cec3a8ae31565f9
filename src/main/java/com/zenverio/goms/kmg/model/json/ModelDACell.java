/*
 * Carries one grid or progress cell: a numeric y that starts at -1, a String x, an int t, and use
 * and all strings for cells that show a used-of-total pair.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDACell {
    // Cells built from parking items carry no y: a negative y makes CellGridAdapter show use/all.
    private double y = -1;
    private String x;
    private int t;
    private String use;
    private String all;

    public ModelDACell() {
    }

    public double getY() {
        return y;
    }

    /**
     * Any call here replaces the -1 default, so a cell meant to show use and all should not have y
     * set to zero or more.
     */
    public void setY(double y) {
        this.y = y;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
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
