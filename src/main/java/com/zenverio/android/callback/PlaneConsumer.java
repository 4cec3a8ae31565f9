package com.zenverio.android.callback;

import com.zenverio.android.adsb.modules.AdsbPlane;

/**
 * A consumer that takes a {@link AdsbPlane} as an argument
 */
public interface PlaneConsumer {

    /**
     * Performs this operation on the given argument
     *
     * @param plane the input plane
     */
    void onPlane(AdsbPlane plane);
}
