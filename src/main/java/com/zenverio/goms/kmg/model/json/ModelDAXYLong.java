/*
 * A chart point whose x is a long instead of a String, used by the chart of ModelDABridgeAirdrome.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelDAXYLong {
    private double y;
    private long x;

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public long getX() {
        return x;
    }

    public void setX(long x) {
        this.x = x;
    }

}
