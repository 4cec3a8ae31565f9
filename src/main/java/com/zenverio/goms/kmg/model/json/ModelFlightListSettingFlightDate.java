package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelFlightListSettingFlightDate {
    private List<ModelFlightListSettingBtnItem> list;
    private String dateTime;
    private int type;
    private int position;
    private String customValue;

    public ModelFlightListSettingFlightDate() {
    }

    public List<ModelFlightListSettingBtnItem> getList() {
        return list;
    }

    public void setList(List<ModelFlightListSettingBtnItem> list) {
        this.list = list;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCustomValue(String customValue) {
        this.customValue = customValue;
    }

}
