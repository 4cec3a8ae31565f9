/*
 * Lifecycle hooks: resuming reconnects the AdsbSocketClient instance and detaching pauses it,
 * while attach and refresh do nothing.
 */
package com.zenverio.android.map;

public abstract class PlaneTrackBase {
    public void onAttach() { }

    public void onResume() {
        AdsbSocketClient.getInstance().reconnect();
    }

    public void onRefresh() { }

    public void onDetach() {
        AdsbSocketClient.getInstance().pause();
    }
}
