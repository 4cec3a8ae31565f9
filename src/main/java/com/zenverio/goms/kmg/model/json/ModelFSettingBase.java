package com.zenverio.goms.kmg.model.json;

public class ModelFSettingBase {
    private String key;
    private int settingType;
    private int itemType;
    private String value;
    private String serverValue;

    public ModelFSettingBase() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSettingType(int settingType) {
        this.settingType = settingType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getServerValue() {
        return serverValue;
    }

    public void setServerValue(String serverValue) {
        this.serverValue = serverValue;
    }

}
