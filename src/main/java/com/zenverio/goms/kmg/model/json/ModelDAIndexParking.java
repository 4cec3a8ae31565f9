/*
 * A parking summary with use and un_use counts and a grid of ModelDAIndexParkingItem rows. The
 * counts are ints defaulting to 0 and are not summed from the grid, whose use and all are Strings.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAIndexParking {
    private int use;
    private int un_use;
    private List<ModelDAIndexParkingItem> grid;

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

    public List<ModelDAIndexParkingItem> getGrid() {
        return grid;
    }

    public void setGrid(List<ModelDAIndexParkingItem> grid) {
        this.grid = grid;
    }

}
