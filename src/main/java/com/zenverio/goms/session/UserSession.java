package com.zenverio.goms.session;

/**
 * Static access to the logged-in user's airport, read from SessionManager.
 */
public class UserSession {

    private UserSession() {
    }

    /**
     * The airport IATA code of the current user, "" when nobody is logged in.
     */
    public static String getAirportCode() {
        return SessionManager.getAirportIata();
    }
}
