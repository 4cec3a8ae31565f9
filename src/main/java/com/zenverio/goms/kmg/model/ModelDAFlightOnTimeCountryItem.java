package com.zenverio.goms.kmg.model;

public class ModelDAFlightOnTimeCountryItem {
    private String d_name;
    private String d_rate;
    private String i_name;
    private String i_rate;

    public String getD_name() {
        return d_name;
    }

    public void setD_name(String d_name) {
        this.d_name = d_name;
    }

    public String getD_rate() {
        return d_rate;
    }

    public void setD_rate(String d_rate) {
        this.d_rate = d_rate;
    }

    public String getI_name() {
        return i_name;
    }

    public void setI_name(String i_name) {
        this.i_name = i_name;
    }

    public String getI_rate() {
        return i_rate;
    }

    public void setI_rate(String i_rate) {
        this.i_rate = i_rate;
    }

}
