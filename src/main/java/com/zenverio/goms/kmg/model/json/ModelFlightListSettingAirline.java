/*
 * An airline filter setting built on ModelFlightListSettingDelete. One method turns airlines into
 * pre-selected button items that show a delete button, and another pushes their IATA codes into
 * the inherited server value. A list of picker positions is kept alongside, and the two methods
 * share no state with each other.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 航司 返回列表
 */
public class ModelFlightListSettingAirline extends ModelFlightListSettingDelete {

    /**
     * Positions of the chosen airlines in the airline picker, handed back to it when it opens again.
     */
    private List<Integer> selectedIndexes;

    public ModelFlightListSettingAirline() {
    }

    public List<Integer> getSelectedIndexes() {
        return selectedIndexes;
    }

    public void setSelectedIndexes(List<Integer> selectedIndexes) {
        this.selectedIndexes = selectedIndexes;
    }

    /**
     * 将 航司二字码 转换为 航司列表 需要的数据格式
     */
    public List<ModelFlightListSettingBtnItem> getAirlineBtnList(List<ModelAirline> airlines) {
        // Null and empty input both give null rather than an empty list, so callers must check
        // before iterating.
        if (airlines == null || airlines.size() == 0) {
            return null;
        }
        List<ModelFlightListSettingBtnItem> btnList = new ArrayList<>();
        for (ModelAirline item : airlines) {
            ModelFlightListSettingBtnItem btItem = new ModelFlightListSettingBtnItem();
            // The label and the server value both take the IATA code. For example, two airlines in
            // give two items in the same order, each showing and sending its own code.
            btItem.setLabel(item.getAirlines_iata());
            btItem.setServerValue(item.getAirlines_iata());
            // Every item built here starts selected and deletable, whatever its previous state
            // was.
            btItem.setSelected(true);
            btItem.setShowDeleteBtn(true);
            btnList.add(btItem);
        }
        return btnList;
    }

    /**
     * 同步选中的航司二字码
     */
    public void initSelectedIata(List<ModelAirline> airlines) {
        List<String> values = new ArrayList<>();
        // A null list leaves values empty, so setServerValue always receives a list, never null.
        if (airlines != null) {
            for (ModelAirline item : airlines) {
                values.add(item.getAirlines_iata());
            }
        }
        // Codes arrive in the order of the airlines, and duplicates are kept as they are.
        setServerValue(values);
    }
}
