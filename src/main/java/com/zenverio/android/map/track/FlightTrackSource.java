/*
 * An interface with no methods, implemented by FlightTrackRecorder.
 */
package com.zenverio.android.map.track;

public interface FlightTrackSource {

}
