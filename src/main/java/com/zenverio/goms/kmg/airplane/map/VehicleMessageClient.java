/*
 * Receives vehicle positions over the shared SocketEventClient and passes each decoded
 * VehicleModel to a single listener. resume registers a handler for the "ready" event. When that
 * event fires, the handler starts listening for location events and emits a subscription for
 * airport "KMG" with the "*" vehicle-type value. Only the first argument of each location message
 * is used; it is parsed from JSON, and a failure is printed and dropped. pause calls clear on the
 * socket client and stop calls disconnect.
 */
package com.zenverio.goms.kmg.airplane.map;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.kmg.module.adsb.model.VehicleModel;

import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

public final class VehicleMessageClient {
    private MessageListener listener;
    /**
     * The event names are fixed in the constructor and read by the anonymous listeners through the
     * static accessors below.
     */
    private final String readyEvent;
    private final String subscribeEvent;
    private final String vehicleLocEvent;

    public VehicleMessageClient() {
        super();
        this.readyEvent = "ready";
        this.subscribeEvent = "subEventWithoutLogin";
        this.vehicleLocEvent = "vehicleLocEmit";
    }

    public static final String getVehicleLocEvent(VehicleMessageClient client) {
        return client.vehicleLocEvent;
    }

    public static final String getSubscribeEvent(VehicleMessageClient client) {
        return client.subscribeEvent;
    }

    public static final void onSocketMessage(VehicleMessageClient client, Object it) {
        client.dispatchVehicle(it);
    }

    private final void dispatchVehicle(Object it) {
        try {
            // The payload's toString is parsed as JSON. A null result, or a missing listener,
            // drops the message.
            VehicleModel vehicleModel = JsonUtils.fromJson(it.toString(), VehicleModel.class);
            if (vehicleModel != null) {
                MessageListener currentListener = this.listener;
                if (currentListener != null) {
                    currentListener.onVehicleUpdate(vehicleModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final void subscribe() {

        final Emitter.Listener socketListener = new Emitter.Listener() {
            @Override
            public final void call(final Object... it) {
                // Empty argument arrays are ignored.
                if (!(it.length == 0)) {
                    VehicleMessageClient client = VehicleMessageClient.this;
                    Object message = it[0];
                    VehicleMessageClient.onSocketMessage(client, message);
                }
            }
        };
        final Emitter.Listener subscribeListener = new Emitter.Listener() {
            @Override
            public final void call(final Object... it) {
                try {
                    SocketEventClient socketClient = SocketEventClient.INSTANCE;
                    // The location listener is added only after the socket reports ready.
                    socketClient.addListener(VehicleMessageClient.getVehicleLocEvent(VehicleMessageClient.this), socketListener);
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("airport", "KMG");
                    jSONObject.put("vehicleTypeIds", "*");
                    // Emits the subscribe event with the airport, the type wildcard and a null
                    // final argument.
                    socketClient.emit(VehicleMessageClient.getSubscribeEvent(VehicleMessageClient.this), "KMG", "*",
                            null);
                } catch (JSONException e) {
                    // The checked JSON exception is rethrown unchecked from inside the socket
                    // callback.
                    throw new RuntimeException(e);
                }
            }

        };
        // Nothing subscribes until the ready event arrives.
        SocketEventClient
                .INSTANCE.addListener(this.readyEvent, subscribeListener);
    }

    public final void setListener(MessageListener listener) {
        this.listener = listener;
        SocketEventClient.INSTANCE.setListener(null);
    }

    public final void stop() {
        SocketEventClient.INSTANCE.disconnect();
    }

    public final void pause() {
        SocketEventClient.INSTANCE.clear();
        System.out.println((Object) "dev, vehicle msg client, pause()");
    }

    public final void resume() {
        subscribe();
        // Both listeners are registered before the connection check runs.
        SocketEventClient.INSTANCE.checkConnection();
        System.out.println((Object) "dev, vehicle msg client, resume()");
    }

    public interface MessageListener {
        void onVehicleUpdate(VehicleModel mvhicleModel);
    }


}
