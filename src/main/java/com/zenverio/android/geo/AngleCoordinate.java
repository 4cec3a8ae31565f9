/*
 * Base angle value held in decimal degrees; each subclass fills degrees from its own unit, and
 * GeoPoint reads it through getDegrees.
 */
package com.zenverio.android.geo;

import java.io.Serializable;

public abstract class AngleCoordinate implements Serializable {

    double degrees;

    public double getDegrees() {

        return this.degrees;
    }

    @Override
    public String toString() {

        return "DegreeCoordinate{" + "decimalDegrees=" + this.degrees + " degrees" + '}';
    }
}
