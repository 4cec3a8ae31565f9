/*
 * Adds loadSites; showLoading decides the visible indicator and whether errors are reported.
 */
package com.zenverio.goms.travel.passenger;

import com.zenverio.goms.travel.TravelListener;

public interface SitePresenterContract extends TravelListener {
    void loadSites(boolean showLoading);
}
