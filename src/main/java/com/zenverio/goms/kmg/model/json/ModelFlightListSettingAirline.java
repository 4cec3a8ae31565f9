package com.zenverio.goms.kmg.model.json;

import java.util.ArrayList;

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

    /**
     * 将 航司二字码 转换为 航司列表 需要的数据格式
     */
    public List<ModelFlightListSettingBtnItem> getAirlineBtnList(List<ModelAirline> airlines) {
        if (airlines == null || airlines.size() == 0) {
            return null;
        }
        List<ModelFlightListSettingBtnItem> btnList = new ArrayList<>();
        for (ModelAirline item : airlines) {
            ModelFlightListSettingBtnItem btItem = new ModelFlightListSettingBtnItem();
            btItem.setLabel(item.getAirlines_iata());
            btItem.setServerValue(item.getAirlines_iata());
            btItem.setSelected(true);
            btnList.add(btItem);
        }
        return btnList;
    }

    /**
     * 同步选中的航司二字码
     */
    public void initSelectedIata(List<ModelAirline> airlines) {
        List<String> values = new ArrayList<>();
        if (airlines != null) {
            for (ModelAirline item : airlines) {
                values.add(item.getAirlines_iata());
            }
        }
        setServerValue(values);
    }
}
