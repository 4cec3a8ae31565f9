package com.zenverio.goms.task.model;

/**
 * Posted on the default EventBus when a radio switch is asked for; type tells which one.
 */
public final class RadioSwitchEvent {

    private final int type;

    public RadioSwitchEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
