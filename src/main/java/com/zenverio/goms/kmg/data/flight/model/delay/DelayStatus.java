package com.zenverio.goms.kmg.data.flight.model.delay;

/**
 * delay_status of a flight in the flight list: NONE shows no delay icon, DELAY the delay icon,
 * any other value the normal icon.
 */
public enum DelayStatus {
    NONE(0),
    DELAY(1);

    private final int value;

    DelayStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
