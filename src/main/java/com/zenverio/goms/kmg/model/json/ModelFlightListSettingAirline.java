package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelFlightListSettingAirline {
    private List<String> serverValue;
    private List<ModelFlightListSettingBtnItem> list;
    private List<Integer> selectedIndexes;
    private boolean include;
    private int type;
    private int position;
    private boolean showInclude;

    public ModelFlightListSettingAirline() {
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

    public void setSelectedIndexes(List<Integer> selectedIndexes) {
        this.selectedIndexes = selectedIndexes;
    }

    public boolean isInclude() {
        return include;
    }

    public void setInclude(boolean include) {
        this.include = include;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShowInclude(boolean showInclude) {
        this.showInclude = showInclude;
    }

    // TODO method getAirlineBtnList(List<ModelAirline>)
    // TODO method initSelectedIata(List<ModelAirline>)
}
