package com.zenverio.goms.kmg.model.json;

import java.util.ArrayList;

/**
 * One group of the flight guard list: a title row (title and progress) that expands into its
 * flights (item_array).
 */
public class ModelDAFlightGuardContent extends TreeViewModel {
    private String title;
    private String progress;
    private ArrayList<ModelDAFlightGuardContentDetail> item_array;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public ArrayList<ModelDAFlightGuardContentDetail> getItem_array() {
        return item_array;
    }

    public void setItem_array(ArrayList<ModelDAFlightGuardContentDetail> item_array) {
        this.item_array = item_array;
    }

    /**
     * The flights of the group are its tree children.
     */
    @Override
    public ArrayList<? extends TreeViewModel> getChildren() {
        return item_array;
    }
}
