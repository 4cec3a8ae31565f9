/*
 * Network callback that reloads the proxy configuration through Environment2 each time a network
 * becomes available. Losing a network only runs the default behaviour.
 */
package com.zenverio.goms.kmg.util;

import android.net.ConnectivityManager;
import android.net.Network;

import com.zenverio.goms.kmg.http.Environment2;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public NetworkStateCallback() {
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        Environment2.INSTANCE.loadProxyConfig();
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
    }
}
