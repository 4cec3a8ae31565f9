package com.zenverio.adsb.util;

/**
 * Time window (epoch seconds, 0 = open) of an aircraft's flown track for the trace query.
 * A returned flight's track starts at its first departure; a flight that has not arrived yet has
 * an open end, and a diverted one that has not reached its destination ends at the alternate.
 */
public final class TrackTimeUtil {

    private TrackTimeUtil() {
    }

    /**
     * @param statusCode            flight status code (kept for the callers; the times decide)
     * @param actualDepTime         actual departure time
     * @param beforeReturnDepTime   departure time before a return, 0 when the flight did not return
     */
    public static long getStartTime(int statusCode, long actualDepTime, long beforeReturnDepTime) {
        return beforeReturnDepTime > 0 ? beforeReturnDepTime : Math.max(actualDepTime, 0);
    }

    /**
     * @param statusCode             flight status code (kept for the callers; the times decide)
     * @param actualArrTime          actual arrival time, 0 while flying
     * @param arrAlternateAirportTime arrival time at an alternate airport, 0 when not diverted
     */
    public static long getEndTime(int statusCode, long actualArrTime, long arrAlternateAirportTime) {
        if (actualArrTime > 0) {
            return actualArrTime;
        }
        return arrAlternateAirportTime > 0 ? arrAlternateAirportTime : 0;
    }
}
