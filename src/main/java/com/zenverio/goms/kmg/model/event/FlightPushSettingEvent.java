/*
 * Mutable event object that carries an integer link ID and a selected flag. The constructor sets
 * both values, and the accessor pairs read or replace each one independently.
 */
package com.zenverio.goms.kmg.model.event;

/**
 * No validation is done, so any int and either flag value are accepted.
 */
public final class FlightPushSettingEvent {
    private int linkID;
    private boolean isSelected;

    public FlightPushSettingEvent(int linkID, boolean isSelected) {
        this.linkID = linkID;
        this.isSelected = isSelected;
    }

    public final int getLinkID$app_acdmRelease() {
        return linkID;
    }

    public final boolean isSelected$app_acdmRelease() {
        return isSelected;
    }

    public final void setLinkID$app_acdmRelease(int linkID) {
        this.linkID = linkID;
    }

    public final void setSelected$app_acdmRelease(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
