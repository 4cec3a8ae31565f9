package com.zenverio.goms.kmg.model.json;

public class ModelDAInOrOut {
    private String condition_percent;
    private String condition_data;

    public String getCondition_percent() {
        return condition_percent;
    }

    public void setCondition_percent(String condition_percent) {
        this.condition_percent = condition_percent;
    }

    public String getCondition_data() {
        return condition_data;
    }

    public void setCondition_data(String condition_data) {
        this.condition_data = condition_data;
    }

}
