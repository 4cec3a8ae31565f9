/*
 * One time point of in and out counts at a long date. All three are primitives, so a point that
 * was never set reads as zero rather than null.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelDAParkingWithTime {
    private int in;
    private int out;
    private long date;

    public ModelDAParkingWithTime() {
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

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

}
