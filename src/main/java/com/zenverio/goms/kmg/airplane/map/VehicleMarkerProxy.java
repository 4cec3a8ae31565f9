/*
 * Forwards every MapOverlay call to the wrapped overlay. It also adds setLabelVisible, which
 * reaches a label only when the wrapped overlay is a VehicleMarkerWrapper. VehicleMarkerManager
 * stores these proxies in its queue.
 */
package com.zenverio.goms.kmg.airplane.map;

import com.zenverio.goms.kmg.module.adsb.model.VehicleModel;

public final class VehicleMarkerProxy extends MapOverlay<VehicleModel> {
    private final MapOverlay<VehicleModel> mMarker;

    public VehicleMarkerProxy(final MapOverlay<VehicleModel> mMarker) {
        super();
        this.mMarker = mMarker;
    }

    @Override
    public String getName() {
        return this.mMarker.getName();
    }

    @Override
    public boolean isEnabled() {
        return this.mMarker.isEnabled();
    }

    @Override
    public void update() {
        this.mMarker.update();
    }

    @Override
    public VehicleModel getValue() {
        return this.mMarker.getValue();
    }

    public final void setLabelVisible(boolean isVisible) {
        MapOverlay<VehicleModel> marker = this.mMarker;
        // Any other overlay type has no label, so the call is ignored.
        if (marker instanceof VehicleMarkerWrapper) {
            ((VehicleMarkerWrapper) marker).setLabelVisible(isVisible);
        }
    }

    @Override
    public void setValue(VehicleModel obj) {
        this.mMarker.setValue(obj);
    }
}
