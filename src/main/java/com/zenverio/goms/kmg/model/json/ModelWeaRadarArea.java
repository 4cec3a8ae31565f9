package com.zenverio.goms.kmg.model.json;

public class ModelWeaRadarArea {
    private String latleftdown;
    private String longleftdown;
    private String latrightup;
    private String longrightup;

    public String getLatleftdown() {
        return latleftdown;
    }

    public void setLatleftdown(String latleftdown) {
        this.latleftdown = latleftdown;
    }

    public String getLongleftdown() {
        return longleftdown;
    }

    public void setLongleftdown(String longleftdown) {
        this.longleftdown = longleftdown;
    }

    public String getLatrightup() {
        return latrightup;
    }

    public void setLatrightup(String latrightup) {
        this.latrightup = latrightup;
    }

    public String getLongrightup() {
        return longrightup;
    }

    public void setLongrightup(String longrightup) {
        this.longrightup = longrightup;
    }

}
