/*
 * One row of bridge figures keyed by a long item value: a total, an on_bridge count and a
 * bridge_rate, each filled in through its setter after the no-argument constructor.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelDABridgeAirdromeItem {
    private int total;
    private int on_bridge;
    private long item;
    /**
     * Stored as given rather than computed from on_bridge over total, so it can disagree with them
     * and no division happens here.
     */
    private double bridge_rate;

    public ModelDABridgeAirdromeItem() {
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getOn_bridge() {
        return on_bridge;
    }

    public void setOn_bridge(int on_bridge) {
        this.on_bridge = on_bridge;
    }

    public long getItem() {
        return item;
    }

    public void setItem(long item) {
        this.item = item;
    }

    public double getBridge_rate() {
        return bridge_rate;
    }

    public void setBridge_rate(double bridge_rate) {
        this.bridge_rate = bridge_rate;
    }

}
