/*
 * Two directions, each carrying the lowercase text label that getLabel returns.
 */
package com.zenverio.goms.constant;

public enum Direction {
    IN("in"), OUT("out");
    Direction(String label) {
        this.label = label;
    }

    private final String label;

    public final String getLabel() {
        return label;
    }
}
