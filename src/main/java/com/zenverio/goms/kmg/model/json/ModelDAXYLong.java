package com.zenverio.goms.kmg.model.json;

public class ModelDAXYLong {
    private double y;
    private String x;

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

}
