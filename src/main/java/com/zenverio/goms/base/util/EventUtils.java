package com.zenverio.goms.base.util;

import de.greenrobot.event.EventBus;

/**
 * Posts app events on the default EventBus.
 */
public final class EventUtils {

    private EventUtils() {
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
