/*
 * Listener type for the evaluate flow that adds nothing to TravelListener; EvaluatePresenter
 * implements it.
 */
package com.zenverio.goms.travel.passenger;

import com.zenverio.goms.travel.TravelListener;

public interface EvaluateView extends TravelListener {

}
