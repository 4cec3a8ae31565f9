package com.zenverio.goms.appfmk.view.map;

import android.graphics.Color;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.zenverio.android.map.flightpath.MapUtils;

/**
 * Holds one MapView and its AMap: passes the host's lifecycle on to the view, moves the camera and
 * outlines an area. Subclasses draw their own content on {@link #map} and hear camera changes by
 * overriding {@link #onCameraChangeFinish(CameraPosition)}.
 */
public class BaseMapHelper implements AMap.OnCameraChangeListener {

    /** Duration of animated camera moves, in milliseconds. */
    private static final long ANIMATION_DURATION = 500;

    protected final MapView mapView;
    protected final AMap map;

    /** The outline drawn by drawBounds; release removes it. */
    private Polygon boundsOutline;

    public BaseMapHelper(MapView mapView) {
        this.mapView = mapView;
        this.map = mapView.getMap();
        this.map.setOnCameraChangeListener(this);
    }

    /** Same object as the map field; Kotlin subclasses read it as aMap. */
    public AMap getAMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    public void onStart() {
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    public void onDestroy() {
        if (boundsOutline != null) {
            boundsOutline.remove();
            boundsOutline = null;
        }
        mapView.onDestroy();
    }

    public void onMapCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    public void onMapResume() {
        onResume();
    }

    public void onMapPause() {
        onPause();
    }

    public void onMapDestroy() {
        onDestroy();
    }

    /**
     * Frees what this helper drew on the map. Subclasses add their own overlays.
     */
    public void release() {
        if (boundsOutline != null) {
            boundsOutline.remove();
            boundsOutline = null;
        }
    }

    public void moveCamera(LatLng target, float zoom) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
    }

    /** Whole zoom levels, as the radar screen passes them. */
    public void moveCamera(LatLng target, int zoom) {
        moveCamera(target, (float) zoom);
    }

    public void moveCamera(LatLng target, float zoom, AMap.CancelableCallback callback) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(target, zoom), 0, callback);
    }

    public void moveCamera(Double lat, Double lng, float zoom) {
        moveCamera(new LatLng(lat, lng), zoom);
    }

    public void animateCamera(LatLng target, float zoom, AMap.CancelableCallback callback) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(target, zoom), ANIMATION_DURATION,
                callback);
    }

    public void animateCamera(LatLng target, int zoom, AMap.CancelableCallback callback) {
        animateCamera(target, (float) zoom, callback);
    }

    /**
     * Moves the camera so the rectangle spanned by the two corners fills the view.
     */
    public void showBounds(LatLng southWest, LatLng northEast) {
        if (southWest == null || northEast == null) {
            return;
        }
        LatLngBounds bounds = new LatLngBounds.Builder().include(southWest).include(northEast)
                .build();
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
    }

    /**
     * Outlines the rectangle spanned by two opposite corners; a later call replaces the outline.
     */
    public void drawBounds(LatLng start, LatLng end) {
        if (start == null || end == null) {
            return;
        }
        if (boundsOutline != null) {
            boundsOutline.remove();
        }
        boundsOutline = map.addPolygon(new PolygonOptions()
                .add(start,
                        new LatLng(start.latitude, end.longitude),
                        end,
                        new LatLng(end.latitude, start.longitude))
                .fillColor(Color.TRANSPARENT)
                .strokeColor(Color.BLUE)
                .strokeWidth(2f));
    }

    /**
     * Adds a marker with the icon resource at a GPS (WGS-84) position, converted to the map's
     * coordinates; the icon's bottom centre sits on the point.
     */
    public Marker addMarker(double lon, double lat, int iconRes) {
        LatLng position = MapUtils.convertGpsToAmap(mapView.getContext(), new LatLng(lat, lon));
        return map.addMarker(new MarkerOptions()
                .position(position)
                .icon(BitmapDescriptorFactory.fromResource(iconRes))
                .anchor(0.5f, 1f));
    }

    /**
     * Animates the camera over duration ms so both points (map coordinates) show inside the
     * paddings in pixels. A null point is left out; with neither, nothing moves. The map takes one
     * padding for all sides, so the largest of the four is used.
     */
    public void zoomToSpan(int left, int top, int right, int bottom, long duration,
                           LatLng start, LatLng end) {
        if (start == null && end == null) {
            return;
        }
        if (start == null || end == null) {
            map.animateCamera(CameraUpdateFactory.newLatLng(start != null ? start : end), duration,
                    null);
            return;
        }
        LatLngBounds bounds = new LatLngBounds.Builder().include(start).include(end).build();
        int padding = Math.max(Math.max(left, right), Math.max(top, bottom));
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding), duration, null);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }
}
