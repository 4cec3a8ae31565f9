/*
 * Angle given in radians and converted to degrees at construction, so the base getter reports
 * degrees.
 */
package com.zenverio.android.geo;

public class RadianCoordinate extends AngleCoordinate {

    private double radians;

    public RadianCoordinate(double radians) {

        this.degrees = Math.toDegrees(radians);
        this.radians = radians;
    }
}
