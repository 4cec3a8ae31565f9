/*
 * Passes a JSON string to in-process receivers of the socket-send action through
 * LocalBroadcastManager, in the msg extra. The Map variant first serializes the map with
 * JsonUtils.
 */
package com.zenverio.goms.util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenverio.android.util.JsonUtils;

import java.util.Map;

public final class SocketBroadcaster {

    public static final SocketBroadcaster INSTANCE = new SocketBroadcaster();

    private SocketBroadcaster() {
    }

    public final static void sendSocketJson(Context context, String jsonStr) {
        Intent intent = new Intent();
        intent.setAction("com.zenverio.goms.kmg.socket.send.msg");
        intent.putExtra("msg", jsonStr);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public final static void sendSocketMap(Context context, Map<String, ?> map) {
        sendSocketJson(context,  JsonUtils.toJson(map));
    }

}
