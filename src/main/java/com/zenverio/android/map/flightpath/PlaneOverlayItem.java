/*
 * Base for a single plane's map item. It takes its registration from the plane's anum and keeps
 * that plane fixed, and getLatLng builds a new LatLng on each call.
 */
package com.zenverio.android.map.flightpath;

import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.LatLng;

public abstract class PlaneOverlayItem extends PlaneOverlay {

	private final AdsbPlane plane;

	public PlaneOverlayItem(AdsbPlane plane) {
		super(plane.getAnum());
		this.plane = plane;
	}

	@Override
	public Object getData() {
		return plane;
	}

	public final AdsbPlane getPlane() {
		return plane;
	}

	public final LatLng getLatLng() {
		return new LatLng(plane.getLat(), plane.getLng());
	}
}
