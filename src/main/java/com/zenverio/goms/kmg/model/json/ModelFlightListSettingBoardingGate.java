package com.zenverio.goms.kmg.model.json;

import java.util.List;

/**
 * 登机口设置: boardingGateList is every gate the picker offers, the buttons are the chosen ones.
 */
public class ModelFlightListSettingBoardingGate extends ModelFlightListSettingDelete {

    private List<ModelFlightListFilterSettingItem> boardingGateList;

    public ModelFlightListSettingBoardingGate() {
    }

    public List<ModelFlightListFilterSettingItem> getBoardingGateList() {
        return boardingGateList;
    }

    public void setBoardingGateList(List<ModelFlightListFilterSettingItem> boardingGateList) {
        this.boardingGateList = boardingGateList;
    }
}
