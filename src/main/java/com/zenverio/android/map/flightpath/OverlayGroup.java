/*
 * Adapts an AltitudeColorizer trail renderer to the PlaneOverlay interface. update passes each new
 * plane as the later point with no earlier one, visibility and removal go to the renderer, and
 * isVisible always reports false.
 */
package com.zenverio.android.map.flightpath;

import com.zenverio.android.adsb.modules.AdsbPlane;

public class OverlayGroup extends PlaneOverlay {

	AltitudeColorizer renderer;

	public OverlayGroup(final String registration, AltitudeColorizer renderer) {
		super(registration);
		this.renderer = renderer;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public void update(AdsbPlane plane) {
		renderer.updateTrail(null, plane);
	}

	@Override
	public void refresh() {

	}

	@Override
	public void setVisible(boolean visible) {
		renderer.setVisible(visible);
	}

	@Override
	public void setLabelFlags(int[] flags) {

	}

	@Override
	public void remove() {
		renderer.clear();
	}
}
