package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelFlightListSettingMulti {
    private List<String> serverValue;
    private List<ModelFlightListSettingBtnItem> list;
    private int type;
    private int position;
    private String label;

    public ModelFlightListSettingMulti() {
    }

    public List<String> getServerValue() {
        return serverValue;
    }

    public void setServerValue(List<String> serverValue) {
        this.serverValue = serverValue;
    }

    public List<ModelFlightListSettingBtnItem> getList() {
        return list;
    }

    public void setList(List<ModelFlightListSettingBtnItem> list) {
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
