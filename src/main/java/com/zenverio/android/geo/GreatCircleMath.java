/*
 * Spherical-earth formulas over GeoPoint, both using a 6371010 m radius: the distance between two
 * points, and the point reached from a start by a bearing and a distance.
 */
package com.zenverio.android.geo;

public class GreatCircleMath {

    // Spherical law of cosines; the result is in meters (earth radius 6371010 m).
    public static double greatCircleDistance(GeoPoint from, GeoPoint to) {

        // Example: from (0,0) to (0,1), deltaLon is 0.017453 rad and cosAngle is about 0.99985, so
        // acos times the radius is about 111195 m; abs does not change the result because cosine
        // is even.
        double deltaLon = Math.toRadians(Math.abs(to.longitude - from.longitude));
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double cosAngle = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(deltaLon);
        // Rounding can push cosAngle just past ±1 for identical or antipodal points, where acos
        // would return NaN, so it is clamped first.
        return Math.acos(Math.max(-1.0, Math.min(1.0, cosAngle))) * 6.37101E6;
    }

    // bearing in degrees, distance in meters; the returned point is built from radians.
    public static GeoPoint destinationPoint(GeoPoint start, double bearing, double distance) {
        double latitude;

        latitude = Math.toRadians(start.latitude);

        double longitude;

        longitude = Math.toRadians(start.longitude);

        double radian = Math.toRadians(bearing);
        // Distance divided by the radius gives the angular distance in radians.
        double earthRadians = distance / 6371010;

        double x;

        x = Math.asin(Math.sin(latitude) * Math.cos(earthRadians) + Math.cos(latitude) * Math
                .sin(earthRadians) * Math.cos(radian));

        double y;

        // x is the destination latitude and y its longitude, both in radians; RadianCoordinate
        // converts them back to degrees.
        y = longitude + Math.atan2(Math.sin(radian) * Math.sin(earthRadians) *
                Math.cos(latitude), Math.cos(earthRadians) - Math.sin(latitude) * Math.sin(x));

        return new GeoPoint(new RadianCoordinate(x), new RadianCoordinate(y));
    }
}
