/*
 * Holds two strings, type and devid, both null until set.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelAreaCarInfo {
    private String type;
    private String devid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

}
