/*
 * The scan presenter adds no calls beyond the TravelListener ones.
 */
package com.zenverio.goms.travel.passenger;

import com.zenverio.goms.travel.TravelListener;

public interface ScanPresenterContract extends TravelListener {
}
