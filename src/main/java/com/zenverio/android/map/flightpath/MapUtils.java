/*
 * Static helpers for an AMap: converting GPS coordinates into the map's coordinate system, moving
 * or fitting the camera, and geometry on latitude/longitude pairs. Every camera helper ends in
 * animateCamera, which stops any running animation before starting the new one. The visible-region
 * helpers read the map's current projection on each call.
 */
package com.zenverio.android.map.flightpath;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

/**
 * 地图工具类
 */
public class MapUtils {


    /**
     * 将GPS坐标转换为高德坐标
     *
     * @param context
     * @param gpsPoint
     * @return 返回高德的坐标；
     */
    public static LatLng convertGpsToAmap(Context context, LatLng gpsPoint) {
        CoordinateConverter converter = new CoordinateConverter(context);
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(gpsPoint);
        return converter.convert();
    }


    public static void fitBounds(final AMap map, int padding, long duration, LatLng... boundsList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Each point widens the bounds, so the camera frames all passed points with padding pixels
        // around them.
        for (LatLng bounds : boundsList) {
            builder.include(bounds);
        }
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
        animateCamera(map, update, duration, null);
    }

    public static void animateCamera(final AMap map, CameraUpdate update, long duration, AMap.CancelableCallback callback) {
        // Stopping first means the new camera move replaces any animation still in progress
        // instead of competing with it.
        map.stopAnimation();
        map.animateCamera(update, duration, callback);
    }

    public static void moveCamera(final AMap map, LatLng center, float zoom, long duration) {
        moveCameraTo(map, center, zoom, duration, null);
    }

    /**
     * 移动地图到一个地点
     *
     * @param map
     * @param center
     * @param zoom
     * @param duration
     * @param callback
     */
    public static void moveCameraTo(final AMap map, LatLng center, float zoom, long duration, AMap.CancelableCallback callback) {
        // Tilt and bearing are both set to 0, so this move also levels and un-rotates the map.
        CameraPosition position = new CameraPosition(center, zoom, 0, 0);
        animateCamera(map, CameraUpdateFactory.newCameraPosition(position), duration, callback);
    }

    public static void moveCameraKeepZoom(final AMap map, LatLng center, long duration) {
        // Reads the current zoom so that only the centre changes.
        float zoom = map.getCameraPosition().zoom;
        moveCameraTo(map, center, zoom, duration, null);
    }

    private static boolean isNonNegative(double num) {
        // True for zero and for positive values; -0.0 also counts because Math.abs(-0.0) == -0.0
        // is true, while NaN gives false.
        return Math.abs(num) == num;
    }

    /**
     * 是否跨越直接线
     *
     * @param from
     * @param to
     * @return
     */
    public static boolean crossesAntimeridian(LatLng from, LatLng to) {
        // Opposite signs alone also match a crossing of the prime meridian, so the absolute
        // longitudes must sum above 180: 170 and -170 sum to 340 and count, while 10 and -10 sum
        // to 20 and do not.
        return (isNonNegative(from.longitude) != isNonNegative(to.longitude))
                && (Math.abs(from.longitude) + Math.abs(to.longitude)) > 180.0;
    }

    public static double toRadians(double degrees) {
        return Math.PI * degrees / 180.0;
    }

    private static double toDegrees(double radians) {
        return 180.0 * radians / Math.PI;
    }

    /**
     * Get the bearing from one LatLng to another
     *
     * @param from
     * @param to
     * @return the bearing from -180 to +180 degrees
     */
    public static double bearing(LatLng from, LatLng to) {
        // A null point yields a bearing of 0.
        if (from == null || to == null) return 0;
        double lat1 = toRadians(from.latitude);
        double lng1 = toRadians(from.longitude);
        double lat2 = toRadians(to.latitude);
        double lng2 = toRadians(to.longitude);
        double dLon = lng2 - lng1;
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) -
                Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        // Returns the initial great-circle bearing, and atan2 keeps its sign. For example, from
        // (0,0) to (0,90) gives y = 1 and x = 0, so the result is 90 (east).
        return toDegrees(Math.atan2(y, x));
    }

    public static LatLngBounds getVisibleBounds(AMap map) {
        VisibleRegion visibleRegion = map.getProjection().getVisibleRegion();
        // Treats the near-left and far-right screen corners as the south-west and north-east
        // corners of the box.
        return new LatLngBounds(visibleRegion.nearLeft, visibleRegion.farRight);
    }

    public static LatLng getVisibleNearRight(AMap map) {
        VisibleRegion visibleRegion = map.getProjection().getVisibleRegion();
        return visibleRegion.nearRight;
    }

    public static LatLng getVisibleFarLeft(AMap map) {
        VisibleRegion visibleRegion = map.getProjection().getVisibleRegion();
        return visibleRegion.farLeft;
    }

    public static boolean isInVisibleBounds(AMap map, LatLng latLng) {
        return getVisibleBounds(map).contains(latLng);
    }

}
