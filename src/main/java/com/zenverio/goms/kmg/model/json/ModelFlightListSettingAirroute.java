/*
 * Converts a list of airports into button items for the flight-list settings, one item per airport
 * in input order. Each airport's IATA code is used as both the label and the server value.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.kmg.model.ModelAirdrome;

import java.util.ArrayList;
import java.util.List;

/**
 * 航线 返回列表
 */

public class ModelFlightListSettingAirroute extends ModelFlightListSettingDelete {

    /**
     * 将 航线机场三字码 转换为 航线列表 需要的数据格式
     */
    public List<ModelFlightListSettingBtnItem> getAirRouteBtnList(List<ModelAirdrome> airdromes) {
        // Returns null, not an empty list, for null or empty input, so callers must null-check the
        // result.
        if (airdromes == null || airdromes.size() == 0) {
            return null;
        }
        List<ModelFlightListSettingBtnItem> btnList = new ArrayList<>();
        if (airdromes != null && airdromes.size() != 0) {
            for (ModelAirdrome item : airdromes) {
                ModelFlightListSettingBtnItem btItem = new ModelFlightListSettingBtnItem();
                btItem.setLabel(item.getAirport_iata());
                btItem.setServerValue(item.getAirport_iata());
                // Each item starts selected and deletable, and duplicate airports yield duplicate
                // items.
                btItem.setSelected(true);
                btItem.setShowDeleteBtn(true);
                btnList.add(btItem);
            }
        }
        return btnList;
    }

}
