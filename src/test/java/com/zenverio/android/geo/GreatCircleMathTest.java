/*
 * Checks GreatCircleMath.destinationPoint against greatCircleDistance and against closed-form
 * values for a sphere with a radius of 6371010 m.
 */
package com.zenverio.android.geo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GreatCircleMathTest {

    @Test
    public void destinationPointLiesAtTheGivenDistanceAndBearing() {
        GeoPoint start = new GeoPoint(new DecimalDegreeCoordinate(25.1), new DecimalDegreeCoordinate(102.9));
        GeoPoint east = GreatCircleMath.destinationPoint(start, 90, 10000);
        GeoPoint north = GreatCircleMath.destinationPoint(start, 0, 10000);

        assertEquals(10000, GreatCircleMath.greatCircleDistance(start, east), 1);
        assertEquals(10000, GreatCircleMath.greatCircleDistance(start, north), 1);
        // Going due north changes only the latitude, by distance / radius radians: 10000 / 6371010
        // rad is about 0.0899°.
        assertEquals(25.1 + 10000 / 6371010.0 * 180 / Math.PI, north.getLatitude(), 1e-9);
        assertEquals(102.9, north.getLongitude(), 1e-9);
        // One degree along the equator: 6371010 × π / 180 ≈ 111195 m.
        assertEquals(111195, GreatCircleMath.greatCircleDistance(
                new GeoPoint(new DecimalDegreeCoordinate(0), new DecimalDegreeCoordinate(0)),
                new GeoPoint(new DecimalDegreeCoordinate(0), new DecimalDegreeCoordinate(-1))), 1);
    }
}
