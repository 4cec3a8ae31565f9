package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelFlightListSettingAutoRefresh {
    private String label;
    private List<ModelFlightListSettingBtnItem> list;
    private int type;
    private int position;

    public ModelFlightListSettingAutoRefresh() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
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

}
