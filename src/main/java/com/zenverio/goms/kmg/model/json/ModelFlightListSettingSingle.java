package com.zenverio.goms.kmg.model.json;

public class ModelFlightListSettingSingle {
    private long dateTime;
    private String customValue;

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public void setCustomValue(String customValue) {
        this.customValue = customValue;
    }

}
