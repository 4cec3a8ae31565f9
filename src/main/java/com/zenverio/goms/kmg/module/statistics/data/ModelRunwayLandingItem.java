package com.zenverio.goms.kmg.module.statistics.data;

public class ModelRunwayLandingItem {
    private String runway;
    private int in;
    private int out;

    public ModelRunwayLandingItem() {
    }

    public void setRunway(String runway) {
        this.runway = runway;
    }

    public void setIn(int in) {
        this.in = in;
    }

    public void setOut(int out) {
        this.out = out;
    }

}
