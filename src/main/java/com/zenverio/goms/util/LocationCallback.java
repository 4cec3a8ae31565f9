/*
 * Receives each location fix, with longitude first and latitude second.
 */
package com.zenverio.goms.util;

public interface LocationCallback {
   void onLocation(double longitude, double latitude);
}
