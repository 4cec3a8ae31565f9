/*
 * Bundles initial-departure data: a progress series of ModelDAXY points, a grid of ModelDACell
 * cells, coloured pie slices and four ranking lists that all share ModelDAInitialDepartRank.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAInitialDepart {
    /**
     * Holds ModelDAXY points, while ModelDAIndexProgress.progress holds ModelDACell cells, so the
     * two lists are not interchangeable.
     */
    private List<ModelDAXY> progress;
    private List<ModelDACell> grid;
    private List<ModelDAXYColorStr> pie;
    /**
     * The four rank lists share one element type, so one row layout can render any of them. They
     * are separate fields, and no code here merges, orders or deduplicates them.
     */
    private List<ModelDAInitialDepartRank> parking_rank;
    private List<ModelDAInitialDepartRank> rank;
    /**
     * A list of ranks, not a count, even though it shares its name with the String all of
     * ModelDACell.
     */
    private List<ModelDAInitialDepartRank> all;
    private List<ModelDAInitialDepartRank> other_rank;

    public List<ModelDAXY> getProgress() {
        return progress;
    }

    public void setProgress(List<ModelDAXY> progress) {
        this.progress = progress;
    }

    public List<ModelDACell> getGrid() {
        return grid;
    }

    public void setGrid(List<ModelDACell> grid) {
        this.grid = grid;
    }

    public List<ModelDAXYColorStr> getPie() {
        return pie;
    }

    public void setPie(List<ModelDAXYColorStr> pie) {
        this.pie = pie;
    }

    public List<ModelDAInitialDepartRank> getParking_rank() {
        return parking_rank;
    }

    public void setParking_rank(List<ModelDAInitialDepartRank> parking_rank) {
        this.parking_rank = parking_rank;
    }

    public List<ModelDAInitialDepartRank> getRank() {
        return rank;
    }

    public void setRank(List<ModelDAInitialDepartRank> rank) {
        this.rank = rank;
    }

    public List<ModelDAInitialDepartRank> getAll() {
        return all;
    }

    public void setAll(List<ModelDAInitialDepartRank> all) {
        this.all = all;
    }

    public List<ModelDAInitialDepartRank> getOther_rank() {
        return other_rank;
    }

    public void setOther_rank(List<ModelDAInitialDepartRank> other_rank) {
        this.other_rank = other_rank;
    }

}
