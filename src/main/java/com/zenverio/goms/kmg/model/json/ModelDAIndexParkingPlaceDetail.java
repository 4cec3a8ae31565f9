/*
 * One point holding an int actual count at a long date. Both read 0 when never set, so an unset
 * point looks like a real zero.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelDAIndexParkingPlaceDetail {
    private int actual;
    private long date;

    public int getActual() {
        return actual;
    }

    public void setActual(int actual) {
        this.actual = actual;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

}
