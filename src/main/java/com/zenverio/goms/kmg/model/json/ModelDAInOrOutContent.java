/*
 * A row of four String fields, x, y, e1 and e2. Unlike in ModelDACell, y here is a String, so it
 * has no -1 default and is null until set.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelDAInOrOutContent {
    private String x;
    private String y;
    private String e1;
    private String e2;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getE1() {
        return e1;
    }

    public void setE1(String e1) {
        this.e1 = e1;
    }

    public String getE2() {
        return e2;
    }

    public void setE2(String e2) {
        this.e2 = e2;
    }

}
