/*
 * Callback for refresh and close events; both default to doing nothing.
 */
package com.zenverio.goms.travel;

public interface TravelListener {

    default void onRefresh() {
    }

    default void onClose() {
    }
}
