package com.zenverio.android.map.flightpath;

import com.zenverio.android.adsb.modules.AdsbPlane;

/**
 * Base for anything drawn on the map for one aircraft, keyed by its registration string.
 */
public abstract class PlaneOverlay {

	protected String registration;

	public PlaneOverlay(String registration) {
		this.registration = registration;
	}

	/**
	 * Get data from marker
	 *
	 * @return the data of marker, if marker not exist, return null.
	 */
	public Object getData() {
		// Subclasses that carry a plane override this; the base overlay has no data.
		return null;
	}

	public String getRegistration() {
		return registration;
	}

	public abstract boolean isVisible();
	public abstract void update(AdsbPlane plane);
	public abstract void refresh();
	public abstract void setVisible(boolean visible);
	public abstract void setLabelFlags(int[] flags);
	public abstract void remove();
}
