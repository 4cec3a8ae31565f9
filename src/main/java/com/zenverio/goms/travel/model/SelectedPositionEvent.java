package com.zenverio.goms.travel.model;

/**
 * A site picked for the trip: type 0 is the departure, 1 the destination; position is null when
 * the choice was cleared.
 */
public class SelectedPositionEvent {

    private final int type;
    private final SiteBO position;

    public SelectedPositionEvent(int type, SiteBO position) {
        this.type = type;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public SiteBO getPosition() {
        return position;
    }
}
