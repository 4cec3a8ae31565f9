/*
 * EventBus message asking to cancel a trip, holding the int cancel type chosen by the screen that
 * posts it.
 */
package com.zenverio.goms.travel.passenger;

/**
 * 取消出行事件
 */
public class CancelTravelEvent {

    int cancelType;

    public CancelTravelEvent(int cancelType) {
        this.cancelType = cancelType;
    }

    public int getCancelType() {
        return cancelType;
    }
}
