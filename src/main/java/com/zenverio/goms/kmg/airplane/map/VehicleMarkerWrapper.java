/*
 * Pairs a vehicle's car-icon marker with its number label and keeps both in step with new reports.
 * setValue turns the icon toward the direction of travel, updates the shared model, then animates
 * both markers to the new position. update removes both from the map. isEnabled reflects only the
 * car marker.
 */
package com.zenverio.goms.kmg.airplane.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zenverio.android.map.MarkerAnimator;
import com.zenverio.goms.kmg.module.adsb.model.VehicleModel;

public final class VehicleMarkerWrapper extends MapOverlay<VehicleModel> {
    private final Marker marker;
    private final VehicleLabelMarker labelMarker;
    /**
     * The same object is given to the label. setValue updates it in place rather than replacing
     * it.
     */
    private VehicleModel model;

    public VehicleMarkerWrapper(final VehicleModel vehicleModel, final Marker marker, final VehicleLabelMarker labelMarker) {
        super();
        this.marker = marker;
        this.labelMarker = labelMarker;
        this.model = vehicleModel;
    }

    /**
     * Bearing in degrees from start to dest, measured clockwise from north.
     */
    private final float bearing(LatLng start, LatLng dest) {
        // atan2 of the absolute differences gives an angle from north between 0 and π/2, and the
        // branches below place it in the right quadrant. For example, 1 east and 1 south gives
        // π/4, then π - π/4 = 3π/4, which is 135°.
        double angle = Math.atan2(Math.abs(start.longitude - dest.longitude), Math.abs(start.latitude - dest
                .latitude));
        double v = angle;
        if (dest.longitude >= start.longitude) {
            if (!(dest.latitude >= start.latitude)) {
                v = Math.PI - angle;
            }
        } else if (dest.latitude >= start.latitude) {
            v = 6.283185307179586 - angle;
        } else {
            v = Math.PI + angle;
        }
        return (float) (v * 180 / Math.PI);
    }

    @Override
    public String getName() {
        return model.getNumber();
    }

    @Override
    public boolean isEnabled() {
        return marker.isVisible();
    }

    @Override
    public void update() {
        marker.remove();
        labelMarker.update();
    }


    @Override
    public VehicleModel getValue() {
        return model;
    }

    public final void setLabelVisible(boolean isVisible) {
        labelMarker.setVisible(isVisible);
    }

    @Override
    public void setValue(VehicleModel obj) {
        Float dire = obj.getDire();
        if (dire != null) {
            dire.floatValue();
        }
        marker.getRotateAngle();
        String oldPosition = String.valueOf(this.model.getLatLng().latitude) + ", " + this.model.getLatLng().longitude;
        String newPosition = String.valueOf(obj.getLatLng().latitude) + ", " + obj.getLatLng().longitude;
        // Subtracting from 360 turns the clockwise bearing into the rotate angle: moving due east
        // gives a bearing of 90 and an angle of 270. The bearing must be computed before the model
        // is updated, because it needs the old position.
        float newAngle = 360 - bearing(this.model.getLatLng(), obj.getLatLng());
        marker.setRotateAngle(newAngle);
        this.model.setValue(obj);
        marker.setObject(obj);
        // By now the model holds the new position, so the marker animates toward it.
        MarkerAnimator.moveMarker(marker, this.model.getLatLng());
        // The label follows, animated only while it is visible.
        labelMarker.setValue(obj);

    }
}
