/*
 * Carries a start time, an end time and a type as three Strings, all null until set. There is no
 * parsing and no check that the start comes before the end.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelDialogDate {
    private String startTime;
    private String endTime;
    private String type;

    public ModelDialogDate() {
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
