/*
 * Shows a vehicle's number as a text-only marker next to its car icon. show inflates a layout,
 * renders it to a bitmap and adds it as a marker anchored at its left middle, so the text starts
 * at the vehicle position. setValue moves it with the vehicle, animating only while it is visible.
 * update removes it and drops the reference. Until show succeeds, every method except getName and
 * getValue does nothing, and isEnabled reports false.
 */
package com.zenverio.goms.kmg.airplane.map;

import com.amap.api.maps.model.Marker;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.adsb.model.VehicleModel;

public final class VehicleLabelMarker extends MapOverlay<VehicleModel> {
    /**
     * Never reassigned. When VehicleMarkerManager builds the label, this is the same object that
     * VehicleMarkerWrapper holds and calls setValue on.
     */
    private final VehicleModel mModel;
    private com.amap.api.maps.model.Marker mMarker;

    public VehicleLabelMarker(final VehicleModel mModel) {
        super();
        this.mModel = mModel;
    }

    @Override
    public String getName() {
        String number = mModel.getNumber();
        return number;
    }

    @Override
    public boolean isEnabled() {
        com.amap.api.maps.model.Marker marker = mMarker;
        if (marker != null) {
            return marker.isVisible();
        }
        return false;
    }

    @Override
    public void update() {
        com.amap.api.maps.model.Marker marker = mMarker;
        if (marker != null) {
            marker.remove();
        }
        // Nulling the field makes later setValue and setVisible calls no-ops and makes isEnabled
        // false.
        this.mMarker = null;
    }


    @Override
    public VehicleModel getValue() {
        return mModel;
    }

    public void setVisible(boolean bo) {
        com.amap.api.maps.model.Marker marker = mMarker;
        if (marker != null) {
            marker.setVisible(bo);
        }
    }


    @Override
    public void setValue(VehicleModel obj) {
        com.amap.api.maps.model.Marker marker = mMarker;
        if (marker != null) {
            // A hidden label jumps straight to the new point, while a visible one is animated by
            // MarkerAnimator.
            boolean isVisible = marker.isVisible();
            com.amap.api.maps.model.LatLng latLng = obj.getLatLng();
            if (isVisible) {
                com.zenverio.android.map.MarkerAnimator.moveMarker(marker, latLng);
            } else {
                marker.setPosition(latLng);
            }
        }
    }

    public final void show(com.amap.api.maps.AMap map, boolean isVisible) {
        // Inflated with no parent so it can be rendered to a bitmap. The layout must contain a
        // view with id tvMarker.
        android.view.View labelView = android.view.View.inflate(com.zenverio.android.base.BaseApplication.getContext(), R.layout.view_vehicle_marker, ((android.view.ViewGroup) null));
        android.widget.TextView tvMarker = labelView.findViewById(R.id.tvMarker);
        String number = mModel.getNumber();
        tvMarker.setText(number == null ? "" : number);
        com.amap.api.maps.model.BitmapDescriptor desc = com.amap.api.maps.model.BitmapDescriptorFactory.fromView(labelView);
        // With no descriptor, no marker is added and mMarker keeps whatever it held.
        if (desc != null) {
            com.amap.api.maps.model.MarkerOptions options = new com.amap.api.maps.model.MarkerOptions();
            // Z-index 7 keeps the label above the car icon, which is added at 6.
            options.zIndex(7.0f);
            options.position(mModel.getLatLng());
            // Anchor (0, 0.5) puts the bitmap's left edge and vertical middle at the vehicle
            // position.
            options.anchor(0f, 0.5f);
            String title = mModel.getNumber();
            options.title(title != null ? title : "");
            options.icon(desc);
            Marker marker = map.addMarker(options);
            this.mMarker = marker;
            if (marker != null) {
                marker.setVisible(isVisible);
            }
            if (this.mMarker != null) {
                // Attaching the model lets code that holds the marker read the vehicle back
                // through getObject.
                this.mMarker.setObject(mModel);
            }
        }
    }
}
