/*
 * Moves AMap markers. offsetLatLng projects a point over a distance along the heading ang on the
 * great circle. animateMarkerTo slides a marker to a target with a linear TranslateAnimation.
 * moveMarker and moveMarkerWithDuration are shortcuts into animateMarkerTo with no listener;
 * moveMarker also uses a fixed duration.
 */
package com.zenverio.android.map;

import android.view.animation.LinearInterpolator;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.zenverio.android.geo.DecimalDegreeCoordinate;
import com.zenverio.android.geo.GeoPoint;
import com.zenverio.android.geo.GreatCircleMath;

public class MarkerAnimator
{
    public static LatLng offsetLatLng(LatLng fromLatLng, double ang, double distanceMeters) {
        // The degree values are wrapped into GeoPoint so GreatCircleMath can compute the
        // destination. The result is then unwrapped into a new LatLng, and fromLatLng is left
        // untouched.
        GeoPoint fromGeoPoint = new GeoPoint(new DecimalDegreeCoordinate(fromLatLng.latitude), new DecimalDegreeCoordinate(fromLatLng.longitude));
        GeoPoint toGeoPoint = GreatCircleMath.destinationPoint(fromGeoPoint, ang, distanceMeters);
        LatLng destination = new LatLng(toGeoPoint.getLatitude(), toGeoPoint.getLongitude());
        return destination;
    }

    public static TranslateAnimation animateMarkerTo(final Marker marker, LatLng markerTarget, long duration, Animation.AnimationListener cb) {
        TranslateAnimation animation = new TranslateAnimation(markerTarget);
        animation.setDuration(duration);
        // Linear interpolation keeps the marker speed constant for the whole duration, with no
        // easing at either end.
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(cb);
        // The animation is attached before startAnimation so the marker plays this animation.
        marker.setAnimation(animation);
        marker.startAnimation();
        return animation;
    }

    public static void moveMarker(Marker marker, LatLng markerTarget) {
        // 3 * 1000L is 3000 milliseconds, a three-second slide.
        moveMarkerWithDuration(marker, markerTarget, 3 * 1000L);
    }

    public static void moveMarkerWithDuration(Marker marker, LatLng markerTarget, long duration) {
        animateMarkerTo(marker, markerTarget, duration, null);
    }
}
