package com.zenverio.goms.kmg.model.json;

public class ModelFlightListSettingBase {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
