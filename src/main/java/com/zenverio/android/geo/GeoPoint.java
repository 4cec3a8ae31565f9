/*
 * Latitude and longitude in decimal degrees, taken from two angle objects and compared by exact
 * bit pattern so that equal points also hash alike; GreatCircleMath reads the fields directly.
 */
package com.zenverio.android.geo;

import java.io.Serializable;

public class GeoPoint implements Serializable {

    double latitude;
    double longitude;


    /**
     * The first argument is the latitude and the second the longitude, matching the y and x names.
     */
    public GeoPoint(AngleCoordinate y, AngleCoordinate x) {

        this.latitude = y.getDegrees();
        this.longitude = x.getDegrees();
    }


    public double getLatitude() {

        return this.latitude;
    }


    public double getLongitude() {

        return this.longitude;
    }

    @Override
    public boolean equals(Object other) {

        if (other == null) {

            return false;
        } else if (GeoPoint.class != other.getClass()) {

            return false;
        }

        final GeoPoint otherGeoPoint = (GeoPoint) other;

        // Comparing raw bits makes NaN equal to NaN and 0.0 different from -0.0, which keeps
        // equals consistent with hashCode.
        if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(otherGeoPoint.latitude)) {

            return false;
        } else if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(otherGeoPoint.longitude)) {

            return false;
        }

        return true;
    }


    @Override
    public int hashCode() {

        // Each double's 64 bits are folded to 32 by xoring the high half into the low half, then
        // combined with the usual 31 multiplier.
        int hash = 93 + (int) (Double.doubleToLongBits(this.latitude) ^ (Double.doubleToLongBits(this.latitude) >>> 32));
        hash = 31 * hash + (int) (Double.doubleToLongBits(this.longitude) ^ (Double.doubleToLongBits(this.longitude) >>> 32));
        return hash;
    }

    @Override
    public String toString() {

        return "Point{" + "latitude=" + latitude + ", longitude=" + longitude + '}';
    }
}
