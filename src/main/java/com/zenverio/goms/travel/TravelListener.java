package com.zenverio.goms.travel;

/**
 * Callbacks for refresh and close actions.
 */
public interface TravelListener {

    void onRefresh();

    void onClose();
}
