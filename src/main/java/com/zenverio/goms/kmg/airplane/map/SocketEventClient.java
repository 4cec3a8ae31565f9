/*
 * Keeps one process-wide Socket.IO connection in static fields behind a singleton, used to
 * register event handlers and send events with acknowledgements. setListener must run first
 * because it builds the socket and its lifecycle handlers; without it, emit, addListener and
 * reconnect find no socket and do nothing. emit sends only when the socket is connected; otherwise
 * it asks for a reconnect and drops the event. Registered event names are tracked so they can be
 * detached later.
 */
package com.zenverio.goms.kmg.airplane.map;

import android.text.TextUtils;

import com.zenverio.android.map.AdsbSocketClient;
import com.zenverio.android.util.Logger;
import com.zenverio.android.util.ServerAddress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter.Listener;

public final class SocketEventClient {

    public static final SocketEventClient INSTANCE = new SocketEventClient();
    private static final String TAG = SocketEventClient.class.getSimpleName();
    private static Socket socket;

    private static final ConcurrentHashMap<String, ?> listeners = new ConcurrentHashMap<>();


    /**
     * Names passed to addListener, each stored once, so they can be detached by name.
     */
    private static final ArrayList<String> registeredEvents = new ArrayList();
    /**
     * Called by ConnectHandler on each connect event; every setListener call replaces it.
     */
    private static ConnectListener listener = null;

    public interface ConnectListener {

        void onConnected();
    }

    private SocketEventClient() {

    }

    /**
     * Builds a socket for the resolved server address with default options and attaches connect,
     * timeout and disconnect handlers. If IO.socket throws, the exception is printed and the
     * socket field keeps its previous value.
     */
    private final void connect() {
        IO.Options options = new IO.Options();
        try {
            socket = IO.socket(ServerAddress.resolve("http://monitor.example"), options);
            if (socket != null) {
                socket.on("connect", new ConnectHandler("http://monitor.example"));
                socket.on("connect_timeout", new ConnectTimeoutHandler("http://monitor.example"));
                socket.on("disconnect", new DisconnectHandler("http://monitor.example"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The socket is built before the listener is stored; onConnected fires only when a connect
     * event later arrives.
     */
    public final void setListener(ConnectListener connectListener) {
        connect();
        listener = connectListener;
    }

    /**
     * The lifecycle handlers are detached before disconnecting, so DisconnectHandler does not run
     * for this disconnect. Registered event handlers are removed afterwards, and the socket object
     * stays in the static field.
     */
    public final void disconnect() {
        if (socket != null) {
            socket.off("connect");
        }
        if (socket != null) {
            socket.off("disconnect");
        }
        if (socket != null) {
            socket.off("connect_timeout");
        }
        if (socket != null) {
            socket.disconnect();
        }
        removeRegisteredListeners();
        listeners.clear();
    }

    public final void emit(String event, Object args, Object args2, AdsbSocketClient.AckCallback callback) {
        // TextUtils.isEmpty is true for both null and empty names.
        if (TextUtils.isEmpty(event)) {
            Logger.w(TAG, "event is empty");
            return;
        }
        Socket socket = SocketEventClient.socket;
        // The event is not queued. reconnect() only starts connecting, so the caller must emit
        // again once connected.
        if (socket == null || !socket.connected()) {
            Logger.i(TAG, "socket is not connected when emit:" + event);
            this.reconnect();
        } else {
            this.doEmit(event, args, args2, callback);
        }
    }

    private final void doEmit(String event, Object args, Object args2, AdsbSocketClient.AckCallback callback) {
        if (SocketEventClient.socket != null) {
            // Socket.emit treats the trailing Ack as the acknowledgement rather than as payload;
            // the wrapper passes the server's reply on to callback.
            SocketEventClient.EmitCallback emitCallback = new SocketEventClient.EmitCallback(event, callback);
            socket.emit(event, args, args2, emitCallback);
        }
    }

    public final void clear() {
        this.removeRegisteredListeners();
    }

    /**
     * The name is recorded even when no socket exists, but in that case the handler itself is not
     * attached. A second call for the same event adds another handler but no duplicate name.
     */
    public final void addListener(String event, Listener listener) {
        if (!registeredEvents.contains(event)) {
            registeredEvents.add(event);
        }
        if (socket != null) {
            socket.on(event, listener);
        }
    }

    public final void checkConnection()   {
        reconnect();
    }

    /**
     * Calls connect() on the existing socket only when it exists and is not connected; it never
     * builds a new socket.
     */
    private final void reconnect() {

        Socket socket = SocketEventClient.socket;
        if (socket == null || !socket.connected()) {
            if (socket != null) {
                socket.connect();
            }
        }
    }

    /**
     * off(event) drops every handler for that event name, including ones added more than once.
     */
    public final void removeRegisteredListeners() {
        for (String event : registeredEvents) {
            if (socket != null) {
                socket.off(event);
            }
        }
        registeredEvents.clear();
    }

    /**
     * Socket.IO acknowledgement adapter that ties an event name to a caller's callback.
     */
    static final class EmitCallback implements Ack {

        final String event;
        final AdsbSocketClient.AckCallback callback;

        EmitCallback(String event, AdsbSocketClient.AckCallback callback) {
            this.event = event;
            this.callback = callback;
        }

        @Override
        public final void call(Object[] args) {
            // The argument array is copied before it is handed on, so the callback gets its own
            // array.
            listeners.remove(this.event);
            if (this.callback != null) {
                this.callback.call(Arrays.copyOf(args, args.length));
            }
        }
    }

    /**
     * Notifies whichever listener is stored at the moment the connect event fires.
     */
    static final class ConnectHandler implements Listener {

        final String url;

        ConnectHandler(String url) {
            this.url = url;
        }

        @Override
        public final void call(Object[] args) {
            Logger.d(TAG, "socket connected " + this.url);
            SocketEventClient.ConnectListener connectListener = listener;
            if (connectListener != null) {
                connectListener.onConnected();
            }
        }
    }

    static final class DisconnectHandler implements Listener {

        final String url;

        DisconnectHandler(String url) {
            this.url = url;
        }

        /**
         * Only logs; nothing here tries to reconnect.
         */
        @Override
        public final void call(Object[] args) {
            Logger.e(TAG, "socket disconnect, " + this.url);
        }

    }

    static final class ConnectTimeoutHandler implements Listener {

        final String url;

        ConnectTimeoutHandler(String url) {
            this.url = url;
        }

        @Override
        public final void call(Object[] args) {
            Logger.e(TAG, "socket connect timeout, " + this.url);
        }
    }
}
