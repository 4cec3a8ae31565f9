package com.zenverio.goms.kmg.model.json;

public class ModelDAIndexParkingPlaceDetail {
    private String actual;
    private String date;

    public String getActual() {
        return actual;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
