package com.zenverio.goms.kmg.model.json;

public class ModelDAParkingWithTime {
    private String in;
    private String out;
    private String date;

    public ModelDAParkingWithTime() {
    }

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public String getOut() {
        return out;
    }

    public void setOut(String out) {
        this.out = out;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
