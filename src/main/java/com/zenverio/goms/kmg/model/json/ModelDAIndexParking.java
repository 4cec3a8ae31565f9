package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAIndexParking {
    private String use;
    private String un_use;
    private List<ModelDAIndexParkingItem> grid;

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public String getUn_use() {
        return un_use;
    }

    public void setUn_use(String un_use) {
        this.un_use = un_use;
    }

    public List<ModelDAIndexParkingItem> getGrid() {
        return grid;
    }

    public void setGrid(List<ModelDAIndexParkingItem> grid) {
        this.grid = grid;
    }

}
