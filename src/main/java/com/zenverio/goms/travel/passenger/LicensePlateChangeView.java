/*
 * Screen contract for a plate change that receives the untyped server result after the loading
 * indicator.
 */
package com.zenverio.goms.travel.passenger;

import com.zenverio.goms.travel.LoadingView;

public interface LicensePlateChangeView extends LoadingView<LicensePlateView> {

	void showChangeLicensePlated(Object result);
}
