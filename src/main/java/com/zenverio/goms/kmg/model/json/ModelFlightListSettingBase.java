package com.zenverio.goms.kmg.model.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 航班列表设置基类
 * One row of the flight list settings. type is the key the row is stored under
 * ("key_flight_list_setting" + type); serverValue holds the values sent to the server, rebuilt
 * from the buttons when the settings are saved.
 */
public class ModelFlightListSettingBase {

    private int type;
    private String label;
    private int position;
    private List<ModelFlightListSettingBtnItem> list;
    private List<String> serverValue = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<ModelFlightListSettingBtnItem> getList() {
        return list;
    }

    public void setList(List<ModelFlightListSettingBtnItem> list) {
        this.list = list;
    }

    public List<String> getServerValue() {
        return serverValue;
    }

    public void setServerValue(List<String> serverValue) {
        this.serverValue = serverValue;
    }
}
