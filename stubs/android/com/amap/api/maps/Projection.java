/*
 * Stand-in for the AMap Android SDK: converts between LatLng and map-view pixels. Web Mercator
 * around the camera target: at zoom z the world is 256 dp * 2^z wide; bearing turns the map, tilt
 * is ignored.
 * Written from the callers: only the members the app uses.
 */
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

/**
 * Built from one camera snapshot, the view size in pixels and the screen density; each conversion
 * goes through Mercator world fractions scaled by worldSize around the camera target.
 */
public class Projection {
    static final double MAX_LAT = 85.05112878;

    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final float density;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2.0, zoom);
    }

    /** Longitude to 0..1 across the world. */
    static double mercX(double lng) {
        return (lng + 180.0) / 360.0;
    }

    /** Latitude to 0..1 from north to south. */
    static double mercY(double lat) {
        double clamped = Math.max(-MAX_LAT, Math.min(MAX_LAT, lat));
        double sin = Math.sin(Math.toRadians(clamped));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double lngOf(double x) {
        return x * 360.0 - 180.0;
    }

    static double latOf(double y) {
        double n = Math.PI - 2.0 * Math.PI * y;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    PointF toScreenF(LatLng latLng) {
        double world = worldSize(camera.zoom, density);
        double dx = mercX(latLng.longitude) - mercX(camera.target.longitude);
        if (dx > 0.5) dx -= 1.0;
        if (dx < -0.5) dx += 1.0;
        dx *= world;
        double dy = (mercY(latLng.latitude) - mercY(camera.target.latitude)) * world;
        double angle = Math.toRadians(-camera.bearing);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double rx = dx * cos - dy * sin;
        double ry = dx * sin + dy * cos;
        return new PointF((float) (width / 2.0 + rx), (float) (height / 2.0 + ry));
    }

    LatLng fromScreenF(float x, float y) {
        double world = worldSize(camera.zoom, density);
        double rx = x - width / 2.0;
        double ry = y - height / 2.0;
        double angle = Math.toRadians(camera.bearing);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double dx = rx * cos - ry * sin;
        double dy = rx * sin + ry * cos;
        double mx = mercX(camera.target.longitude) + dx / world;
        double my = mercY(camera.target.latitude) + dy / world;
        my = Math.max(0.0, Math.min(1.0, my));
        return new LatLng(latOf(my), lngOf(mx));
    }

    /** Metres covered by one pixel at the given latitude. */
    double metersPerPixel(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * AMapUtils.EARTH_RADIUS
                / worldSize(camera.zoom, density);
    }

    public Point toScreenLocation(LatLng latLng) {
        PointF p = toScreenF(latLng);
        return new Point(Math.round(p.x), Math.round(p.y));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreenF(point.x, point.y);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenF(0, height);
        LatLng nearRight = fromScreenF(width, height);
        LatLng farLeft = fromScreenF(0, 0);
        LatLng farRight = fromScreenF(width, 0);
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(nearLeft).include(nearRight).include(farLeft).include(farRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
