/*
 * Stores one runway's figures as plain getter/setter pairs: the runway string and the in and out
 * counts. A new instance starts with a null runway and both counts at 0.
 */
package com.zenverio.goms.kmg.module.statistics.data;

public class ModelRunwayLandingItem {
    private String runway;
    private int in;
    private int out;

    public ModelRunwayLandingItem() {
    }

    public String getRunway() {
        return runway;
    }

    public void setRunway(String runway) {
        this.runway = runway;
    }

    public int getIn() {
        return in;
    }

    public void setIn(int in) {
        this.in = in;
    }

    public int getOut() {
        return out;
    }

    public void setOut(int out) {
        this.out = out;
    }

}
