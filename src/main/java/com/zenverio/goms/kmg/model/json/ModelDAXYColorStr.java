/*
 * A chart point with a double y, a String x and a String color. The colour is text, unlike the int
 * colour of ModelDAIndexExplain, and it is null until set.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelDAXYColorStr {
    private double y;
    private String x;
    private String color;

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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

}
