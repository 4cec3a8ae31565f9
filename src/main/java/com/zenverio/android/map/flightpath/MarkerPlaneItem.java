/*
 * Keeps one plane marker and its PlaneLabelOverlay in step. update rotates and moves the marker,
 * stores the new plane as the marker's object and forwards that plane to the label. getData
 * returns the latest plane stored on the marker, while getPlane and refresh still use the plane
 * given at construction.
 */
package com.zenverio.android.map.flightpath;

import com.amap.api.maps.model.Marker;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.map.IconConverter;
import com.zenverio.android.map.MarkerAnimator;

public class MarkerPlaneItem extends PlaneOverlayItem {

    private final String tag = MarkerPlaneItem.class.getSimpleName();
    Marker marker;
    PlaneLabelOverlay labelOverlay;
    IconConverter styleProvider;

    public MarkerPlaneItem(AdsbPlane plane, Marker marker, PlaneLabelOverlay labelOverlay, IconConverter styleProvider) {
        super(plane);
        this.marker = marker;
        this.labelOverlay = labelOverlay;
        this.styleProvider = styleProvider;
    }

    @Override
    public Object getData() {
        return marker.getObject();
    }

    @Override
    public boolean isVisible() {
        return marker.isVisible();
    }

    @Override
    public void update(AdsbPlane plane) {
        /**
         * 旋转角度
         */
        marker.setRotateAngle((float) (plane.getAng() * -1.0));
        Object previous = marker.getObject();
        if (previous instanceof AdsbPlane) {
            // The previous plane on the marker is passed to setValue of the incoming plane before
            // the incoming plane replaces it.
            plane.setValue((AdsbPlane) previous);
        }

        // 更新tag
        marker.setObject(plane);

		// 更新位置，是否有速度
		if (plane.getSpd() <= 0.0) {
			// A stationary plane jumps straight to its position; a moving one is animated there.
			marker.setPosition(plane.getLatLng());
		} else {
			MarkerAnimator.moveMarker(marker, plane.getLatLng());
		}

        // 航线标签
        labelOverlay.update(plane);
    }

    /**
     * 更新planeItem
     */
    @Override
    public void refresh() {

        // 更新图标
        marker.setIcon(styleProvider.createIcon(getPlane()));

    }

    @Override
    public void setVisible(boolean visible) {
        marker.setVisible(visible);
        labelOverlay.setVisible(visible);

    }

    /**
     * 设置航线标签，并决定是否显示航线标签
     *
     * @param flags
     */
    @Override
    public void setLabelFlags(int[] flags) {
        labelOverlay.setLabelFlags(flags);
        // A rebuilt label may add a new marker, so its visibility is set again to match the plane
        // marker.
        labelOverlay.setVisible(isVisible());

    }

    @Override
    public void remove() {
        marker.remove();
        labelOverlay.remove();
    }

    public Marker getMarker() {
        return marker;
    }
}
