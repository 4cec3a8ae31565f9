package com.zenverio.goms.kmg.model.json;

import java.util.List;

/**
 * 流程状态筛选设置: processGuardList is every process node the picker offers, the buttons are the
 * chosen ones.
 */
public class ModelFlightListSettingProcessGuard extends ModelFlightListSettingDelete {

    private List<ModelFlightListFilterSettingItem> processGuardList;

    public ModelFlightListSettingProcessGuard() {
    }

    public List<ModelFlightListFilterSettingItem> getProcessGuardList() {
        return processGuardList;
    }

    public void setProcessGuardList(List<ModelFlightListFilterSettingItem> processGuardList) {
        this.processGuardList = processGuardList;
    }
}
