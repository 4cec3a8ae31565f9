package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelFlightListSettingTerminal {
    private List<String> serverValue;
    private List<ModelFlightListSettingBtnItem> list;
    private String label;
    private int type;
    private int position;

    public ModelFlightListSettingTerminal() {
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
