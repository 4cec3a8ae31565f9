/*
 * Callback interface through which one AdsbPlane at a time is handed to an implementer.
 */
package com.zenverio.android.callback;

import com.zenverio.android.adsb.modules.AdsbPlane;

public interface PlaneCallback {

    void onPlane(AdsbPlane plane);
}
