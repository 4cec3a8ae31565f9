/*
 * Pairs an on-time rate, 0.0 until set, with a grid of ModelDACell cells. The rate is held as
 * given rather than counted from the grid.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAIndexDepart {
    private double ontime_rate;
    private List<ModelDACell> grid;

    public double getOntime_rate() {
        return ontime_rate;
    }

    public void setOntime_rate(double ontime_rate) {
        this.ontime_rate = ontime_rate;
    }

    public List<ModelDACell> getGrid() {
        return grid;
    }

    public void setGrid(List<ModelDACell> grid) {
        this.grid = grid;
    }

}
