/*
 * Angle given directly in decimal degrees and stored unchanged.
 */
package com.zenverio.android.geo;

public class DecimalDegreeCoordinate extends AngleCoordinate {

    public DecimalDegreeCoordinate(double decimalDegrees) {

        degrees = decimalDegrees;
    }
}
