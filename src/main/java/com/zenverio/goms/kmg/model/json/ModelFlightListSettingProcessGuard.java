package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelFlightListSettingProcessGuard {
    private List<String> serverValue;
    private List<ModelFlightListSettingBtnItem> list;
    private List<ModelFlightListFilterSettingItem> processGuardList;
    private int type;
    private String label;
    private int position;
    private boolean showInclude;

    public ModelFlightListSettingProcessGuard() {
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

    public List<ModelFlightListFilterSettingItem> getProcessGuardList() {
        return processGuardList;
    }

    public void setProcessGuardList(List<ModelFlightListFilterSettingItem> processGuardList) {
        this.processGuardList = processGuardList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShowInclude(boolean showInclude) {
        this.showInclude = showInclude;
    }

}
