/*
 * The block that ModelDAIndex uses for both of its briefs: coloured pie slices, one ontime_rate
 * that is 0.0 until set, and two separate ModelDACell lists, progress and grid. Neither list is
 * derived from the other or from the rate.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAIndexProgress {
    private List<ModelDAXYColorStr> pie;
    private double ontime_rate;
    private List<ModelDACell> progress;
    private List<ModelDACell> grid;

    public List<ModelDAXYColorStr> getPie() {
        return pie;
    }

    public void setPie(List<ModelDAXYColorStr> pie) {
        this.pie = pie;
    }

    public double getOntime_rate() {
        return ontime_rate;
    }

    public void setOntime_rate(double ontime_rate) {
        this.ontime_rate = ontime_rate;
    }

    public List<ModelDACell> getProgress() {
        return progress;
    }

    public void setProgress(List<ModelDACell> progress) {
        this.progress = progress;
    }

    public List<ModelDACell> getGrid() {
        return grid;
    }

    public void setGrid(List<ModelDACell> grid) {
        this.grid = grid;
    }

}
