package com.zenverio.goms.appfmk.view.map;

import com.amap.api.maps.model.LatLng;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;

/**
 * Map positions of the logged-in airport.
 */
public final class AirportMapUtils {

    private AirportMapUtils() {
    }

    /**
     * Centre of the airport as the login reply gives it (airport_lat, airport_lon).
     */
    public static LatLng getAirportLatLng(AcdmLoginModel.AirportInfoBean airportInfo) {
        return toLatLng(airportInfo);
    }

    public static LatLng toLatLng(AcdmLoginModel.AirportInfoBean airportInfo) {
        return toLatLng(airportInfo.airport_lat, airportInfo.airport_lon);
    }

    public static LatLng toLatLng(double lat, double lon) {
        return new LatLng(lat, lon);
    }
}
