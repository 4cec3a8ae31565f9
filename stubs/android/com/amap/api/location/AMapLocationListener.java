/*
 * Stand-in for the AMap Android SDK (location): receives AMapLocations.
 * Written from the callers: only the members the app uses.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
