/*
 * Responds to a VIP flight permission change by having FlightListSettingManager reload the flight
 * list settings from the server; PermissionConfigObserver creates it.
 */
package com.zenverio.goms.kmg.common.service;

import com.zenverio.goms.appfmk.model.PermissionModel;
import com.zenverio.goms.kmg.util.FlightListSettingManager;

public final class PermissionChangeListener implements PermissionModel.OnVipFlightPermissionChangeListener {
    PermissionChangeListener() {
    }

    @Override
    public void onChange() {
        FlightListSettingManager.getInstance().reloadFromServer();
    }
}
