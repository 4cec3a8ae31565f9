/*
 * Ties the vehicle map feature to a screen's lifecycle. init builds a socket message client and a
 * marker manager for one map. start hooks an adapter onto the client and resumes it, so each
 * decoded vehicle update reaches the manager. pause, clearMarkers and release stop the flow or
 * remove markers, and onZoomChanged switches the number labels. Every method null-checks its
 * fields, so calls made before init do nothing, and start has an effect only after init.
 */
package com.zenverio.goms.kmg.airplane.map;

import com.zenverio.goms.kmg.module.adsb.model.VehicleModel;

public final class VehicleMapController {
    /**
     * The Companion has only a private constructor and holds nothing.
     */
    public static final com.zenverio.goms.kmg.airplane.map.VehicleMapController.Companion Companion = new com.zenverio.goms.kmg.airplane.map.VehicleMapController.Companion();
    private com.zenverio.goms.kmg.airplane.map.VehicleMessageClient messageClient;
    /**
     * Created once with the controller. It reads markerManager on every update, so it follows
     * whatever init last set.
     */
    private final com.zenverio.goms.kmg.airplane.map.VehicleMapController.ModelListenerAdapter listener = new ModelListenerAdapter();
    private com.amap.api.maps.AMap map;
    private com.zenverio.goms.kmg.airplane.map.VehicleMarkerManager markerManager;

    public final void init(com.amap.api.maps.AMap map) {
        this.map = map;
        this.messageClient = new VehicleMessageClient();
        // Calling init again replaces both objects without stopping the old client or removing the
        // old markers.
        this.markerManager = new VehicleMarkerManager(map);
    }

    public final void release() {
        com.zenverio.goms.kmg.airplane.map.VehicleMessageClient client = messageClient;
        if (client != null) {
            // Disconnects the shared socket first, then removes every car and label marker.
            client.stop();
        }
        com.zenverio.goms.kmg.airplane.map.VehicleMarkerManager manager = markerManager;
        if (manager != null) {
            manager.clear();
        }
    }

    public final void onZoomChanged(float zoom) {
        com.zenverio.goms.kmg.airplane.map.VehicleMarkerManager manager = markerManager;
        if (manager != null) {
            // Labels show only when zoom is strictly above 17.5: 17.5 hides them and 18 shows
            // them. The manager ignores repeats of the same value.
            manager.setShowLabels(zoom > 17.5f);
        }
    }

    public final void pause() {
        com.zenverio.goms.kmg.airplane.map.VehicleMessageClient client = messageClient;
        if (client != null) {
            // Stops message flow but leaves the existing markers on the map.
            client.pause();
        }
    }

    public final void clearMarkers() {
        com.zenverio.goms.kmg.airplane.map.VehicleMarkerManager manager = markerManager;
        if (manager != null) {
            manager.clear();
        }
    }

    public final void start() {
        com.zenverio.goms.kmg.airplane.map.VehicleMessageClient client = messageClient;
        if (client != null) {
            // The listener is set before resume, so messages that arrive once the socket is ready
            // have somewhere to go.
            client.setListener(listener);
        }
        com.zenverio.goms.kmg.airplane.map.VehicleMessageClient resumedClient = messageClient;
        if (resumedClient != null) {
            resumedClient.resume();
        }
    }


    private final class ModelListenerAdapter implements VehicleMessageClient.MessageListener {
        @Override
        public void onVehicleUpdate(VehicleModel model) {
            com.zenverio.goms.kmg.airplane.map.VehicleMarkerManager vehicleMarkerManager = markerManager;
            if (vehicleMarkerManager != null) {
                vehicleMarkerManager.onVehicleUpdate(model);
            }
        }

    }

    public static final class Companion {
        private Companion() {
        }
    }

}
