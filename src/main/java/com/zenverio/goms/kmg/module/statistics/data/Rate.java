/*
 * Wraps one out value kept as a String, null until set.
 */
package com.zenverio.goms.kmg.module.statistics.data;

public class Rate {
    private String out;

    public String getOut() {
        return out;
    }

    public void setOut(String out) {
        this.out = out;
    }

}
