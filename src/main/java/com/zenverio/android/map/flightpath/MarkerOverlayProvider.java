/*
 * Builds AMap-backed overlays. createOverlay turns a plane's recorded trail into an OverlayGroup
 * drawn by AmapPathDrawer, and createItem places a rotated plane marker plus a PlaneLabelOverlay
 * and wraps them in a MarkerPlaneItem. Icons come from the IconConverter, which setStyleProvider
 * can swap for later items. Label flags come from the inherited flags field, so setFlags should be
 * called before createItem.
 */
package com.zenverio.android.map.flightpath;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.map.IconConverter;
import com.zenverio.android.map.flightpath.util.AmapPathDrawer;

import java.util.List;

public class MarkerOverlayProvider extends OverlayProvider {

    private AMap map;
    private IconConverter styleProvider;

    public MarkerOverlayProvider(AMap map, IconConverter styleProvider) {
        this.map = map;
        this.styleProvider = styleProvider;
    }

    @Override
    public PlaneOverlay createOverlay(List<AdsbPlane> trail) {
        if (trail == null || trail.isEmpty()) {
            return null;
        }
        // The first trail point supplies the registration for the whole group.
        String airline = trail.get(0).getAnum();
        AmapPathDrawer renderer = new AmapPathDrawer(BaseApplication.getContext(), map);
        renderer.setPath(trail);
        return new OverlayGroup(airline, renderer);
    }

    @Override
    public PlaneOverlayItem createItem(AdsbPlane plane) {
        Marker marker = addMarker(plane);
        // No icon means no marker, so no label or item is made and the caller gets null.
        if (marker == null) return null;

        PlaneLabelOverlay label = new PlaneLabelOverlay(plane.getAnum(), plane, map, flags);
        MarkerPlaneItem item = new MarkerPlaneItem(plane, marker, label, styleProvider);
        return item;
    }

    public Marker addMarker(AdsbPlane plane) {
        BitmapDescriptor icon = styleProvider.createIcon(plane);
        if (icon == null) {
            return null;
        }
        MarkerOptions options = new MarkerOptions();
        options.position(plane.getLatLng());
        options.icon(icon);
        options.title(plane.getAnum());// 注册号
        options.anchor(0.5f, 0.5f);
        Marker marker = map.addMarker(options);
        // The plane is stored on the marker: MarkerPlaneItem.getData reads it back and
        // MarkerPlaneItem.update replaces it. The same negated angle is applied there, so creation
        // and updates rotate the icon the same way.
        marker.setObject(plane);
        marker.setRotateAngle((float) (plane.getAng()*(-1)));

        return marker;
    }

    public void setStyleProvider(IconConverter styleProvider) {
        this.styleProvider = styleProvider;
    }
}
