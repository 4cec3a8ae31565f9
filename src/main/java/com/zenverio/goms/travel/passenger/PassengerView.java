/*
 * Listener type for the passenger cancel flow that adds nothing to TravelListener; CancelPresenter
 * implements it.
 */
package com.zenverio.goms.travel.passenger;

import com.zenverio.goms.travel.TravelListener;

public interface PassengerView extends TravelListener {

}
