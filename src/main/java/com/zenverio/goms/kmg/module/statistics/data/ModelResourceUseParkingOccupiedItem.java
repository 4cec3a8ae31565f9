package com.zenverio.goms.kmg.module.statistics.data;

public class ModelResourceUseParkingOccupiedItem {
    private String use;
    private String un_use;
    private String lable;

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public String getUn_use() {
        return un_use;
    }

    public void setUn_use(String un_use) {
        this.un_use = un_use;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

}
