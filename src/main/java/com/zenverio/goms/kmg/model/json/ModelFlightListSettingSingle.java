package com.zenverio.goms.kmg.model.json;

/**
 * 单选设置
 * A settings row with one selected button and a custom value shown beside the label.
 * typeDateRange is 1 while a preset button is chosen and 2 for a custom choice.
 */
public class ModelFlightListSettingSingle extends ModelFlightListSettingBase {

    private long dateTime;
    private String customValue;
    private int typeDateRange;

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getCustomValue() {
        return customValue;
    }

    public void setCustomValue(String customValue) {
        this.customValue = customValue;
    }

    public int getTypeDateRange() {
        return typeDateRange;
    }

    public void setTypeDateRange(int typeDateRange) {
        this.typeDateRange = typeDateRange;
    }
}
