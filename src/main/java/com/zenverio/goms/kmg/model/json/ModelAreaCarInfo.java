package com.zenverio.goms.kmg.model.json;

public class ModelAreaCarInfo {
    private boolean type;
    private String devid;

    public boolean getType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

}
