/*
 * Holds a long-keyed sparse array of planes, a FlightPathModel and an OverlayProvider. The
 * constructor creates the empty array and stores the other two. lastIndex starts at -1, and the
 * class adds no behaviour beyond this.
 */
package com.zenverio.android.map.track;

import android.util.LongSparseArray;

import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.FlightPathModel;
import com.zenverio.android.map.flightpath.OverlayProvider;

public class FlightTrackRecorder implements FlightTrackSource {

    private final String tag = FlightTrackRecorder.class.getSimpleName();

    private LongSparseArray<AdsbPlane> planesByTimestamp;
    private FlightPathModel model;
    private OverlayProvider drawer;

    private int lastIndex = -1;

    public FlightTrackRecorder(FlightPathModel model, OverlayProvider drawer) {
        this.planesByTimestamp = new LongSparseArray<>();
        this.model = model;
        this.drawer = drawer;
    }
}
