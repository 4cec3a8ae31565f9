/*
 * Keeps one car marker and one number label per vehicle, keyed by the vehicle's number or, lacking
 * one, its id. onVehicleUpdate looks up the key. An unknown key gets a new car-icon marker plus
 * label, wrapped in a proxy and queued. A known key moves the existing marker, unless that marker
 * is hidden or the position is unchanged. Proxies sit in a concurrent queue, so iteration does not
 * throw if another thread adds a marker meanwhile. A single flag holds label visibility; it is
 * pushed to every proxy when it changes and applied to each new label at creation.
 */
package com.zenverio.goms.kmg.airplane.map;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.adsb.model.VehicleModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class VehicleMarkerManager {
    private final com.amap.api.maps.AMap mAMap;
    /**
     * Entries leave only through clear. Insertion order is kept, so lookups return the earliest
     * matching proxy.
     */
    private final java.util.concurrent.ConcurrentLinkedQueue<VehicleMarkerProxy> mMarkers;
    /**
     * Starts false, so labels created before the first zoom above 17.5 start hidden.
     */
    private boolean isVisible;

    public VehicleMarkerManager(final com.amap.api.maps.AMap mAMap) {
        this.mAMap = mAMap;
        this.mMarkers = new ConcurrentLinkedQueue<>();
    }

    private final void addMarker(VehicleModel vehicleModel, boolean isVisible) {
        VehicleMarkerProxy markerProxy = createMarker(vehicleModel, isVisible);
        mMarkers.add(markerProxy);
    }

    /**
     * Returns the number, else the id, or null when the model is null or has neither.
     */
    private static String keyOf(VehicleModel model) {
        if (model == null) {
            return null;
        }
        String key = model.getNumber();
        return key != null ? key : model.getId();
    }

    private final boolean containsNumber(String name) {
        java.util.concurrent.ConcurrentLinkedQueue<VehicleMarkerProxy> markers = mMarkers;
        Iterator<VehicleMarkerProxy> iterator = markers.iterator();
        while (iterator.hasNext()) {
            VehicleMarkerProxy element = iterator.next();
            // A proxy matches when either its name or its model's key equals the argument.
            if (Intrinsics.areEqual(element.getName(), name) || Intrinsics.areEqual(keyOf(element.getValue()), name)) {
                // An empty key never counts as present, so each update for a vehicle with neither
                // number nor id (key "") adds another marker.
                if (name.length() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private final VehicleMarkerProxy createMarker(VehicleModel vehicleModel, boolean isVisible) {
        // Every vehicle gets the same green car icon.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_green_car);
        MarkerOptions newOptions = new MarkerOptions();
        newOptions.zIndex(6.0f);
        LatLng position = vehicleModel.getLatLng();
        newOptions.position(position);
        newOptions.icon(descriptor);
        String number = vehicleModel.getNumber();
        newOptions.title(number == null ? "" : number);
        // Centre anchor, so setRotateAngle turns the icon about its middle.
        newOptions.anchor(0.5f, 0.5f);

        Marker marker = mAMap.addMarker(newOptions);
        marker.setObject(vehicleModel);
        // The initial heading comes from the model; later headings are computed by the wrapper
        // from each move.
        marker.setRotateAngle(vehicleModel.getRotateAngle());
        // The label shares the same model object and takes the current label visibility flag.
        VehicleLabelMarker labelMarker = new VehicleLabelMarker(vehicleModel);
        labelMarker.show(mAMap, isVisible);
        return new VehicleMarkerProxy(new VehicleMarkerWrapper(vehicleModel, marker, labelMarker));
    }

    /**
     * Uses the same matching as containsNumber but with no empty-key guard. It returns the first
     * matching proxy, or null.
     */
    private final VehicleMarkerProxy findByNumber(String it) {
        VehicleMarkerProxy target;
        java.util.concurrent.ConcurrentLinkedQueue<VehicleMarkerProxy> markers = mMarkers;
        Iterator<VehicleMarkerProxy> iterator = markers.iterator();
        while (true) {
            if (iterator.hasNext()) {
                VehicleMarkerProxy candidate = iterator.next();
                // The first match wins, and markers without a number are matched by vehicle id.
                if ((candidate.getName() != null && Intrinsics.areEqual(candidate.getName(), it))
                        || Intrinsics.areEqual(keyOf(candidate.getValue()), it)) {
                    target = candidate;
                    break;
                }
            } else {
                target = null;
                break;
            }
        }
        return target;
    }

    private final void updateMarker(VehicleModel vehicleModel) {
        String vehicleKey = keyOf(vehicleModel);
        // A null key becomes "", the same fallback used by onVehicleUpdate.
        if (vehicleKey == null) {
            vehicleKey = "";
        }
        VehicleMarkerProxy wrapper = findByNumber(vehicleKey);
        if (wrapper == null) {
            return;
        }
        // Updates are dropped while the car marker is hidden.
        if (!wrapper.isEnabled()) {
            return;
        }
        VehicleModel model = wrapper.getValue();
        if (model != null) {
            LatLng latLng = model.getLatLng();
            if (latLng != null) {
                LatLng newLatLng = vehicleModel.getLatLng();
                // Skipping an unchanged position also avoids a heading reset. For two equal points
                // the bearing is 0 and the rotate angle becomes 360, which would snap the icon
                // north.
                if (latLng.equals(newLatLng)) {
                    return;
                }
            }
        }
        wrapper.setValue(vehicleModel);
    }

    public final void onVehicleUpdate(VehicleModel vehicleModel) {
        String number = vehicleModel.getNumber();
        // Derives the same key as keyOf, with "" when the vehicle has neither number nor id.
        if (number == null && (number = vehicleModel.getId()) == null) {
            number = "";
        }
        if (containsNumber(number)) {
            updateMarker(vehicleModel);
        } else {
            addMarker(vehicleModel, this.isVisible);
        }
    }

    public final void clear() {
        java.util.concurrent.ConcurrentLinkedQueue<VehicleMarkerProxy> markers = mMarkers;
        // update on each proxy removes its car and label markers from the map before the queue is
        // emptied.
        for (VehicleMarkerProxy element : markers) {
            element.update();
        }
        mMarkers.clear();
    }

    public final void setShowLabels(boolean isVisible) {
        // Returning early on an unchanged flag keeps repeated zoom events from touching every
        // label.
        if (this.isVisible == isVisible) {
            return;
        }
        this.isVisible = isVisible;
        java.util.concurrent.ConcurrentLinkedQueue<VehicleMarkerProxy> markers = mMarkers;
        for (VehicleMarkerProxy element : markers) {
            element.setLabelVisible(isVisible);
        }
    }
}
