/*
 * When the delay ends, re-checks the overlay's current label flags, which may have changed in the
 * meantime, and only then renders the loaded label view into the overlay's marker.
 */
package com.zenverio.android.map.flightpath;

import com.zenverio.android.adsb.modules.LabelModel;

import io.reactivex.functions.Consumer;

class LabelTimerAction implements Consumer<Long> {
	final IconLoadCallback callback;

	LabelTimerAction(IconLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void accept(Long tick) throws Exception {
		if (LabelModel.showAirline(callback.action.overlay.labelFlags)) {
			callback.action.overlay.updateMarkerIcon(callback.action.labelView);
		}
	}

}
