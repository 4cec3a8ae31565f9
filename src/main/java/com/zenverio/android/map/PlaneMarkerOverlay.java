/*
 * Draws marked planes on an AMap map as pairs of markers and removes them again. addPlaneMarkers
 * converts a plane's GPS position to AMap coordinates and places two markers at that point: an
 * icon inflated from a layout and a label showing the squawk. Both are kept in markers.
 * clearMarkers removes every marker this overlay added, then empties the list so the overlay can
 * be reused.
 */
package com.zenverio.android.map;

import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.map.flightpath.MapUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaneMarkerOverlay {

    /**
     * Holds both markers of each plane in insertion order, icon then label, so clearing needs no
     * per-plane bookkeeping.
     */
    private List<Marker> markers;
    private AMap map;

    public PlaneMarkerOverlay(AMap map) {
        this.map = map;
        this.markers = new ArrayList<>();
    }

    private View createLabelView(AdsbPlane plane) {
        View view = View.inflate(BaseApplication.getContext(), Layouts.planeLabel, null);
        TextView textView = view.findViewById(ViewIds.labelText);
        textView.setText(plane.getSquawk());
        return view;
    }

    public void addPlaneMarkers(AdsbPlane plane) {
        MarkerOptions options = new MarkerOptions();
        View view = View.inflate(BaseApplication.getContext(), Layouts.planeMarker, null);

        // The plane's coordinates are treated as GPS and converted before placement, so icon and
        // label share the converted point.
        LatLng gps = new LatLng(plane.getLat(), plane.getLng());
        LatLng hot = MapUtils.convertGpsToAmap(BaseApplication.getContext(), gps);
        options.position(hot);
        options.icon(BitmapDescriptorFactory.fromView(view));
        // The icon is centred on the point, while the label's anchor (0, 0.5) puts its left edge
        // on the point, vertically centred, so the text extends right from the icon's centre.
        options.anchor(0.5F, 0.5F);
        Marker marker7700 = map.addMarker(options);
        markers.add(marker7700);

        // label
        MarkerOptions optionsLabel = new MarkerOptions();
        optionsLabel.position(hot);
        optionsLabel.anchor(0.f, 0.5F);
        optionsLabel.icon(BitmapDescriptorFactory.fromView(createLabelView(plane)));
        Marker labelMaker = map.addMarker(optionsLabel);
        markers.add(labelMaker);
    }

    public void clearMarkers() {
        for (Marker m : markers) {
            m.remove();
        }
        markers.clear();
    }
}
