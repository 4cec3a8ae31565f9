/*
 * Listener type for the plate flow that adds nothing to TravelListener; LicensePlatePresenter
 * implements it.
 */
package com.zenverio.goms.travel.passenger;

import com.zenverio.goms.travel.TravelListener;

public interface LicensePlateView extends TravelListener {

}
