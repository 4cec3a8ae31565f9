/*
 * Three source kinds, each carrying a fixed integer code from 1 to 3, read back through getValue.
 */
package com.zenverio.goms.kmg.module.adsb.model;

public enum SpecialFrom {
    SPECIAL(1),
    REPORT(2),
    CONTROL(3);

    private final int value;

    SpecialFrom(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
