/*
 * Process-wide socket.io client that answers the server's validate request, queues emits until
 * they are acknowledged, and replays them after each successful validation. The server sends
 * validate, the client replies with its app id, token and device details, and validateSuccess
 * triggers resendPending. Every emit goes into pendingEmits keyed by event name, so a later emit
 * of the same name replaces one not yet acknowledged. Subscriptions made through on() are tracked
 * by name, so pause can drop them while the validation and heartbeat handlers stay registered.
 */
package com.zenverio.android.map;

import android.os.Build;
import android.text.TextUtils;

import com.zenverio.android.adsb.modules.ValidateFailedEvent;
import com.zenverio.android.util.JsonUtils;
import com.zenverio.android.util.Logger;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter.Listener;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import io.socket.client.Ack;

public class AdsbSocketClient {
    private final String logTag = AdsbSocketClient.class.getSimpleName();


    private final String validateEvent = "validate";
    private final String validateSuccessEvent = "validateSuccess";
    private final String validateFailedEvent = "validateFailed";
    private final String pauseSubEvent = "pauseSub";
    private final String heartbeatEvent = "heartbeat";
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed client
     * to other threads.
     */
    private static volatile AdsbSocketClient instance;
    private Socket socket;
    /**
     * Sent as appid in the validate reply; setCredentials replaces it.
     */
    private String appId = "YOUR_APP_ID";
    /**
     * A null or empty token makes the validate handler disconnect and report failure with an empty
     * description instead of replying.
     */
    private String token;

    // socket 所有监听事件类型
    List<String> subscribedEvents;
    // socket 所有请求及回调
    ConcurrentHashMap<String, PendingEmit> pendingEmits;

    /**
     * The unsynchronized check skips the lock once the client exists, and the second check inside
     * the lock stops two threads from both constructing one. After destroy clears instance, the
     * next call builds a new client and socket.
     */
    public static AdsbSocketClient getInstance() {

        if (AdsbSocketClient.instance == null) {

            synchronized (AdsbSocketClient.class) {

                if (AdsbSocketClient.instance == null)
                    AdsbSocketClient.instance = new AdsbSocketClient(AppConfig.serverUrl);
            }
        }

        return AdsbSocketClient.instance;
    }


    private AdsbSocketClient(String serverUrl) {

        // The handlers are assigned before the socket.on calls further down, which register these
        // fields; registering them earlier would register null.
        validateHandler = new Listener() {

            public void call(Object[] args) {

                Logger.debug(AdsbSocketClient.this.logTag, "validate..." + args.length);

                if (TextUtils.isEmpty(AdsbSocketClient.this.token)) {

                    AdsbSocketClient.this.socket.disconnect();
                    notifyValidateFailed("");
                } else {

                    try {

                        JSONObject validateObject = new JSONObject();
                        validateObject.put("appid", AdsbSocketClient.this.appId);
                        validateObject.put("token", AdsbSocketClient.this.token);

                        JSONObject equipments = new JSONObject();
                        equipments.put("devtype", Build.DEVICE);
                        equipments.put("version", Build.VERSION.RELEASE);
                        validateObject.put("clientOs", equipments);
                        Logger.debug(AdsbSocketClient.this.logTag, "validate..." + equipments.toString());

                        // The reply goes through emit like any other event, so it is tracked in
                        // pendingEmits until acknowledged.
                        AdsbSocketClient.this.emit(AdsbSocketClient.this.validateEvent, validateObject);
                    } catch (JSONException exception) {

                        exception.printStackTrace();
                    }
                }
            }
        };

        validateSuccessHandler = new Listener() {

            public void call(Object[] args) {

                Logger.debug(AdsbSocketClient.this.logTag, "validate success.");

                // Replays every queued emit, including those queued while offline and sub, which
                // its ack never removes.
                AdsbSocketClient.this.resendPending();
            }
        };

        validateFailedHandler = new Listener() {

            public void call(Object[] args) {

                String desc = "";

                if (args != null && args.length >= 1) {

                    // The argument array is turned into JSON text for the description; with no
                    // arguments the description stays empty.
                    desc = JsonUtils.toJson(args);

                }

                Logger.debug(logTag, "validate failed." + desc);
                notifyValidateFailed(desc);
            }
        };

        heartbeatHandler = new Listener() {

            @Override
            public void call(Object... args) {

                Logger.debug(logTag, "need heartBeat");
                // The heartbeat reply carries null data and, like every emit, is tracked in
                // pendingEmits until acknowledged.
                emit(heartbeatEvent, null);
            }
        };

        IO.Options options = null;

        try {

            options = new IO.Options();
            // The endpoint path is set explicitly, and only the websocket transport is allowed, so
            // no polling fallback is used.
            options.path = "/adsb/socket.io";
            options.transports = new String[]{
                    "websocket"
            };
            // IO.socket only builds the client, and nothing connects until connectIfDisconnected
            // calls connect; on a URISyntaxException the stack trace is printed and socket stays
            // null.
            socket = IO.socket(serverUrl, options);

            socket.on("connect", new Listener() {

                public void call(Object[] args) {

                    Logger.info(AdsbSocketClient.this.logTag, "socket connected," + serverUrl);
                }
            });

            socket.on("connect_timeout", new Listener() {

                public void call(Object[] args) {

                    Logger.error(AdsbSocketClient.this.logTag, "socket 链接超时," + serverUrl);
                }
            });

            socket.on("disconnect", new Listener() {

                public void call(Object[] args) {

                    Logger.error(AdsbSocketClient.this.logTag, "socket disconnect," + serverUrl);
                }
            });

            socket.on(validateEvent, validateHandler);
            socket.on(validateSuccessEvent, validateSuccessHandler);
            socket.on(validateFailedEvent, validateFailedHandler);
            socket.on("heartbeat", heartbeatHandler);
        } catch (URISyntaxException exception) {

            exception.printStackTrace();
        }

        subscribedEvents = new ArrayList<>();
        pendingEmits = new ConcurrentHashMap<>();
    }


    private void scheduleReconnect() {

        // The timer fires once after 4 seconds; the subscription is not kept, so it cannot be
        // cancelled.
        Observable.timer(4L, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {

            public void accept(Long tick) {

                AdsbSocketClient.this.connectIfDisconnected();
            }
        });
    }

    private void resendPending() {

        // Iteration over a ConcurrentHashMap is weakly consistent, so acks that remove entries
        // during the loop cause no ConcurrentModificationException.
        Iterator<Map.Entry<String, PendingEmit>> iterator = this.pendingEmits.entrySet().iterator();

        while (iterator.hasNext()) {

            PendingEmit pendingEmit = iterator.next().getValue();

            if (pendingEmit != null) {

                emitNow(pendingEmit.eventName, pendingEmit.data, pendingEmit.callback);
            }
        }
    }

    private void emitNow(final String eventName, final Object data, final EmitCallback callback) {

        // the validate payload carries the token, so it is not written to the log
        final String loggedData = validateEvent.equals(eventName) ? "" : JsonUtils.toJson(data);

        Logger.info(this.logTag, eventName + " start emit." + loggedData);

        this.socket.emit(eventName, data, new Ack() {

            public void call(Object[] args) {

                // "sub" stays pending so it is sent again after the next validation
                if (!eventName.equals("sub")) {

                    // Removal goes by name, but only while the stored entry is still this
                    // request; a newer emit that replaced it stays pending.
                    PendingEmit current = pendingEmits.get(eventName);
                    if (current != null && current.data == data && current.callback == callback) {
                        pendingEmits.remove(eventName, current);
                    }
                }

                Logger.info(logTag, eventName + " emit success." + loggedData);

                if (callback != null) {

                    callback.call(args);
                }
            }
        });
    }

    private void notifyValidateFailed(String desc) {

        // The deprecated listener is called only if set, while the EventBus event is posted in
        // every case.
        if (this.failureListener != null) {

            this.failureListener.onValidateFailed(desc);
        }

        EventBus.getDefault().post(new ValidateFailedEvent(desc));
    }

    private void removeListener(String eventName) {

        if (!TextUtils.isEmpty(eventName)) {

            // socket.off with only a name removes every listener registered for that event.
            this.socket.off(eventName);
        }
    }

    public void connectIfDisconnected() {

        if (!this.socket.connected()) {

            this.socket.connect();
        }
    }

    public void destroy() {

        Logger.debug(this.logTag, "destory");

        // Covers a client whose socket could not be built from the URL.
        if (this.socket == null) {

            return;
        }

        this.socket.disconnect();
        // Removes only the events added through on(); the connection events follow, while the
        // validate, validateSuccess, validateFailed and heartbeat handlers stay on the socket.
        offAllEvents();

        this.socket.off("connect");
        this.socket.off("disconnect");
        this.socket.off("connect_timeout");
        this.pendingEmits.clear();
        // Clearing the singleton lets the next getInstance call build a fresh client.
        AdsbSocketClient.instance = null;
    }


    public void emit(final String eventName, Object data) {

        emitWithCallback(eventName, data, null);
    }


    public void emitWithCallback(final String eventName, final Object data, final EmitCallback callback) {

        if (!TextUtils.isEmpty(eventName)) {

            // Stored before sending so that an unacknowledged or unsent request is replayed after
            // the next validateSuccess. Example: emit("sub", a) then emit("sub", b) while offline
            // leaves only b to send.
            this.pendingEmits.put(eventName, new PendingEmit(eventName, data, callback));

            // When offline nothing is sent now; the request waits in pendingEmits for
            // resendPending.
            if (!this.socket.connected()) {

                Logger.info(this.logTag, "socket is not connected when emit:" + eventName);

                connectIfDisconnected();
            } else {

                emitNow(eventName, data, callback);
            }
        } else {

            Logger.warn(this.logTag, "event is empty");
        }
    }


    public boolean isConnected() {

        return this.socket.connected();
    }

    public void pause() {

        Logger.debug(this.logTag, "pause");
        // Subscriptions are dropped first, so app listeners stop firing before the server receives
        // pauseSub.
        offAllEvents();
        emit(this.pauseSubEvent, null);
    }


    public void on(String eventName, Listener listener) {

        if (TextUtils.isEmpty(eventName)) {

            Logger.warn(this.logTag, "event is empty");

        }

        // Each name is tracked once even when several listeners are added for it, which is enough
        // because off(name) removes them all.
        if (!this.subscribedEvents.contains(eventName)) {

            this.subscribedEvents.add(eventName);
        }

        Logger.warn(this.logTag, "event is on-" + eventName);
        socket.on(eventName, listener);
    }

    public void reconnect() {

        connectIfDisconnected();
    }


    public void setCredentials(String tokenStr, String appIdStr) {

        this.token = tokenStr;
        this.appId = appIdStr;
        // The connect happens 4 seconds later, and only if the socket is still disconnected then.
        scheduleReconnect();
    }


    public void offAllEvents() {

        // Takes the class lock, the same one getInstance uses.
        synchronized (AdsbSocketClient.class) {

            Iterator<String> iterator = this.subscribedEvents.iterator();

            while (iterator.hasNext()) {

                String eventName = iterator.next();
                removeListener(eventName);
            }

            this.subscribedEvents.clear();
        }
    }

    @Deprecated
    public interface ValidateFailedListener {
        void onValidateFailed(String result);
    }

    @Deprecated
    private ValidateFailedListener failureListener;

    public interface EmitCallback {
        void call(Object... args);
    }

    /**
     * Acknowledgement of an emit made through another socket client; gets the ack arguments.
     */
    public interface AckCallback {
        void call(Object... args);
    }


    /**
     * One queued emit, kept so that resendPending can send it again with its original callback.
     */
    private class PendingEmit {
        String eventName;
        Object data;
        EmitCallback callback;

        public PendingEmit(String eventName, Object data, EmitCallback callback) {

            this.eventName = eventName;
            this.data = data;
            this.callback = callback;
        }
    }

    private Listener validateHandler;

    private Listener validateSuccessHandler;

    private Listener validateFailedHandler;

    Listener heartbeatHandler;
}
