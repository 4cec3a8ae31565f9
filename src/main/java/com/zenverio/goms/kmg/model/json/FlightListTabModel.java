/*
 * Mutable holder for one flight-list tab, with a display name and two integer settings. No
 * defaults are set other than Java's: 0 for the ints and null for the name.
 */
package com.zenverio.goms.kmg.model.json;

public final class FlightListTabModel {
    private int attribute;
    private String name;
    private int runwayAndGateType;

    public final int getAttribute() {
        return this.attribute;
    }

    /**
     * Returns null until setName is called.
     */
    public final String getName() {
        return this.name;
    }

    public final int getRunwayAndGateType() {
        return this.runwayAndGateType;
    }

    public final void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRunwayAndGateType(int runwayAndGateType) {
        this.runwayAndGateType = runwayAndGateType;
    }
}
