package lib.adsb.map.track;

import com.zenverio.adsb.util.TrackTimeUtil;

/**
 * Track time window under the name the area monitor uses; see TrackTimeUtil.
 */
public final class TrackTimeUtils {

    private TrackTimeUtils() {
    }

    public static long getStartTime(int statusCode, long actualDepTime, long beforeReturnDepTime) {
        return TrackTimeUtil.getStartTime(statusCode, actualDepTime, beforeReturnDepTime);
    }

    public static long getEndTime(int statusCode, long actualArrTime, long arrAlternateAirportTime) {
        return TrackTimeUtil.getEndTime(statusCode, actualArrTime, arrAlternateAirportTime);
    }
}
