package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelFlightListSettingBoardingGate {
    private List<String> serverValue;
    private List<ModelFlightListFilterSettingItem> boardingGateList;
    private List<ModelFlightListSettingBtnItem> list;
    private int type;
    private int position;
    private boolean showInclude;

    public ModelFlightListSettingBoardingGate() {
    }

    public List<String> getServerValue() {
        return serverValue;
    }

    public void setServerValue(List<String> serverValue) {
        this.serverValue = serverValue;
    }

    public List<ModelFlightListFilterSettingItem> getBoardingGateList() {
        return boardingGateList;
    }

    public void setBoardingGateList(List<ModelFlightListFilterSettingItem> boardingGateList) {
        this.boardingGateList = boardingGateList;
    }

    public List<ModelFlightListSettingBtnItem> getList() {
        return list;
    }

    public void setList(List<ModelFlightListSettingBtnItem> list) {
        this.list = list;
    }

    public int getType() {
        return type;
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

}
