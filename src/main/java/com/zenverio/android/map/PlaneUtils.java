/*
 * Helpers for plane data: the great-circle distance in meters between two LatLng values via
 * GreatCircleMath, and a lookup of the first plane whose squawk text parses to a given number.
 */
package com.zenverio.android.map;

import android.text.TextUtils;

import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.LatLng;
import com.zenverio.android.geo.DecimalDegreeCoordinate;
import com.zenverio.android.geo.GeoPoint;
import com.zenverio.android.geo.GreatCircleMath;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PlaneUtils {
    public static final PlaneUtils INSTANCE = new PlaneUtils();

    private PlaneUtils() {
    }

    /**
     * The GeoPoints are passed end first, which does not change the result because the distance
     * formula is symmetric.
     */
    public static final double distanceMeters(LatLng start, LatLng end) {
        // Kotlin's null checks throw at once if either argument is null.
        Intrinsics.checkNotNullParameter(start, "start");
        Intrinsics.checkNotNullParameter(end, "end");
        return GreatCircleMath.greatCircleDistance(new GeoPoint(new DecimalDegreeCoordinate(end.getLat()),
                new DecimalDegreeCoordinate(end.getLng())), new GeoPoint(
                new DecimalDegreeCoordinate(start.getLat()),
                new DecimalDegreeCoordinate(start.getLng())));
    }

    public static final AdsbPlane findPlaneBySquawk(List<? extends AdsbPlane> path, int squawkCode) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        // Planes are checked in list order and the first match is returned; an empty list or no
        // match gives null.
        for (AdsbPlane item : path) {
            String squawkText = item.getSquawk();
            int squawk = 0;
            if (squawkText != null) {
                // Parsed as a base-10 int, so "0123" gives 123, while non-numeric text gives null
                // and leaves squawk at 0.
                Integer parsed = StringsKt.toIntOrNull(squawkText);
                if (parsed != null) {
                    squawk = parsed.intValue();
                }
            }
            // The emptiness check skips planes with a null or empty squawk, which would otherwise
            // count as 0; a non-empty squawk that does not parse still counts as 0 and matches
            // squawkCode 0. Example: squawk "7700" with squawkCode 7700 returns that plane.
            if (!TextUtils.isEmpty(item.getSquawk()) && squawk == squawkCode) {
                return item;
            }
        }
        return null;
    }
}
