/*
 * Holds two lists that are null until set: condition_percent, cells of type ModelDACell whose y
 * starts at -1, and condition_data, rows of ModelDAInOrOutContent with four String fields.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAInOrOut {
    private List<ModelDACell> condition_percent;
    private List<ModelDAInOrOutContent> condition_data;

    public List<ModelDACell> getCondition_percent() {
        return condition_percent;
    }

    public void setCondition_percent(List<ModelDACell> condition_percent) {
        this.condition_percent = condition_percent;
    }

    public List<ModelDAInOrOutContent> getCondition_data() {
        return condition_data;
    }

    public void setCondition_data(List<ModelDAInOrOutContent> condition_data) {
        this.condition_data = condition_data;
    }

}
