/*
 * Shifts a WGS-84 point into the offset grid: convert recentres the point on 105°E, 35°N and feeds
 * those offsets to two polynomial-plus-sine series, which give a shift in metres. It then turns
 * the metres into degrees using the ellipsoid's radii of curvature at the input latitude and adds
 * them to the input. The class keeps only the two ellipsoid constants and is reached through the
 * shared instance.
 */
package com.zenverio.goms.kmg.airplane.map;

import com.amap.api.maps.model.LatLng;

public final class CoordinateConverter2 {

    /**
     * Semi-major axis in metres; it scales the metre shifts from the series into degrees.
     */
    private static double semiMajorAxis = 6378245.0;

    /**
     * Square of the first eccentricity, used in the term 1 - e²·sin²(lat) below.
     */
    private static double eccentricitySq = 6.6934216229659432E-3;

    public static final CoordinateConverter2 instance = new CoordinateConverter2();


    private CoordinateConverter2() {
        super();

    }

    private final double transformLat(double x, double y) {
        return -100 + 2 * x + 3 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x)) + (20 * Math.sin(6 * x * Math.PI) + 20 * Math.sin(2 * x * Math.PI)) * 2 / 3 + (20 * Math.sin(y * Math.PI) + 40 * Math.sin(y / 3 * Math.PI)) * 2 / 3 + (160 * Math.sin(y / 12 * Math.PI) + 320 * Math.sin(
                y * Math.PI / 30)) * 2 / 3;
    }

    private final double transformLng(double x, double y) {
        return 300 + x + 2 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x)) + (20 * Math.sin(6 * x * Math.PI) + 20
                * Math.sin(2 * x * Math.PI)) * 2 / 3 + (20 * Math.sin(x * Math.PI) + 40 * Math.sin(x / 3 * Math.PI)) * 2 / 3 + (150 * Math.sin(x / 12 * Math.PI) + 300 * Math.sin(
                x / 30 * Math.PI)) * 2 / 3;
    }

    /**
     * Applies the GCJ-02 offset to a WGS-84 coordinate; takes longitude first, then latitude.
     */
    public final LatLng convert(double longitude, double latitude) {
        double aLng = longitude - 105.0;
        double aLat = latitude - 35.0;
        double lngRange = transformLng(aLng, aLat);
        double latRange = transformLat(aLng, aLat);
        double radlat = latitude / 180.0 * Math.PI;
        double magic = Math.sin(radlat);
        double n_radlat = 1;
        double n_eccentricitySq = eccentricitySq;
        // magic now holds W = 1 - e²·sin²(lat); a/√W is the prime-vertical radius used for
        // longitude.
        magic = n_radlat - n_eccentricitySq * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Dividing by the length of one degree along the parallel, (a/√W)·cos(lat)·π/180, turns
        // the longitude shift from metres into degrees; as cos(lat) nears zero at the poles the
        // result grows without bound.
        double radlng = lngRange * 180.0 / (semiMajorAxis / sqrtMagic * Math.cos(radlat) * Math.PI);
        // The meridian radius a(1-e²)/W^1.5 does the same for latitude; radlat is reused here for
        // the latitude shift in degrees.
        radlat = latRange * 180.0 / (semiMajorAxis * (n_radlat - n_eccentricitySq) / (magic * sqrtMagic) * Math.PI);
        double nLat = latitude + radlat;
        double nLng = longitude + radlng;
        // LatLng takes latitude first, the reverse of convert's parameter order.
        return new LatLng(nLat, nLng);
    }


}
