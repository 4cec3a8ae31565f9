/*
 * Draws one flight route point on an AMap as two markers at the same position: a small point icon
 * and a text label. The constructor creates both right away, so the overlay is on the map as soon
 * as it is built, and removeMarkers takes both off again. The label fills a string-resource format
 * with the route point's name and a percentage computed from the route's average and current
 * flight-number volumes.
 */
package com.zenverio.android.map.flightpath;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenverio.android.adsb.modules.FlightRoute;
import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.map.LayoutRes;
import com.zenverio.android.map.ResIdsFive;
import com.zenverio.android.map.ResIdsFour;
import com.zenverio.android.map.flightpath.util.LatLngConverter;
import com.zenverio.android.util.DisplayUtils;

/**
 * 航路
 */
public final class FlightRouteOverlay {

    private final AMap map;
    private final FlightRoute route;

    private Marker pointMarker;
    private Marker labelMarker;
    private final int iconSize;

    public FlightRouteOverlay(AMap map, FlightRoute route) {
        super();
        this.map = map;
        this.route = route;

        // 8 dp converted to pixels for the current screen density; it is used as both the width
        // and height of the point view.
        this.iconSize = DisplayUtils.dpToPxInt(BaseApplication.getContext(), 8);
        addPointMarker();
        addLabelMarker();
    }

    @SuppressLint("InflateParams")
    private void addPointMarker() {
        View pointView = View.inflate(BaseApplication.getContext(), LayoutRes.pointView, null);
        // The view is inflated without a parent, so its size is set here before fromView renders
        // it into a bitmap.
        pointView.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));

        MarkerOptions locationOption = new MarkerOptions();
        BitmapDescriptor pointViewIcon = BitmapDescriptorFactory.fromView(pointView);

        locationOption.position(LatLngConverter.fromCoordinates(route.getRoutePoint().getLat(), route.getRoutePoint().getLon()));
        locationOption.icon(pointViewIcon);
        locationOption.anchor(0.5f, 0.5f);
        pointMarker = map.addMarker(locationOption);
    }

    private float computeIncrease() {
        // Gives the relative drop of the current volume against the average; the 1.0f factor
        // forces float division, e.g. average 200 and current 150 give 50 / 200.0 = 0.25.
        float increase = (route.getAvgFnumVolume() - route.getCurrentFnumVolume()) / (route.getAvgFnumVolume() * 1.0f);
        return increase;
    }

    private String formatPercent(float value) {
        // Scales to a percentage and rounds to no decimals, e.g. 0.256 gives "26%".
        return String.format("%.0f", new Object[]{Float.valueOf(value * 100)}) + "%";
    }

    /**
     * Each call adds a new label marker and replaces the stored reference, so removeMarkers only
     * takes off the most recent one.
     */
    public final void addLabelMarker() {
        MarkerOptions locationOption = new MarkerOptions();
        View labelView = View.inflate(BaseApplication.getContext(), LayoutRes.labelView, null);
        TextView textview = labelView.findViewById(ResIdsFour.resIdSecond);

        String format = BaseApplication.getContext().getString(ResIdsFive.resId);
        String text = String.format(format, new Object[]{this.route.getRoutePoint().getName(), formatPercent(computeIncrease())});
        textview.setText(text);

        BitmapDescriptor labelViewIcon = BitmapDescriptorFactory.fromView(labelView);
        locationOption.position(LatLngConverter.fromCoordinates(route.getRoutePoint().getLat(), route.getRoutePoint().getLon()));
        locationOption.icon(labelViewIcon);
        // The anchor is on the left edge and vertically centred, so the label extends to the right
        // of the point instead of covering it.
        locationOption.anchor(0.0F, 0.5F);
        labelMarker = map.addMarker(locationOption);
        if (labelMarker != null) {
            // Attaching the route to the marker lets code that handles the marker get the
            // FlightRoute back.
            labelMarker.setObject(this.route);
        }
    }

    public final void removeMarkers() {
        if (this.pointMarker != null) {
            this.pointMarker.remove();
        }

        if (this.labelMarker != null) {
            this.labelMarker.remove();
        }
    }
}
