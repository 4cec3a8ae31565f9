package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The flight tab (shown first after the login): its list asks the stand-in server for the airport's flights and
 * shows them; the test looks for a flight number of stubs/server/data/flights.json laid out on the screen
 * (target/screenshots/flight.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FlightTabTest {

    @Test
    public void flightTabShowsTheServersFlights() throws Exception {
        // A test run before this one in the same JVM leaves its login behind: in SessionManager's memory and in
        // the preferences of the context ConfigStore keeps statically.
        ConfigStore.clearUserConfig();
        SessionManager.clearUser();
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_flight).performClick();
            ShadowLooper.idleMainLooper();
            main = StartTest.follow(main);
            StartTest.show(main, "flight");
            assertTrue("flight MU5701 of flights.json is shown", shows(main.getWindow().getDecorView(), "MU5701"));
        }
    }

    /**
     * A PVG user (an airport of the main flight list) sees its airport's flights in the first tab, also on a later
     * start, whose tabs are the ones that the first start fetched from the server and kept, with their time sorts.
     */
    @Test
    public void mainListAirportOpensItsFlightList() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            StartTest.startAndLogIn("13800000010", "test1234", false);
            // a later start, still logged in; a tab loads again only 30 s after its last load (RequestThrottler, real time)
            Thread.sleep(31_000);
            Activity main = StartTest.launch();
            assertEquals("com.zenverio.goms.kmg.activity.ActivityMain", main.getClass().getName());
            StartTest.show(main, "flight_pvg");
            assertTrue("PVG arrival CZ3523 of flights.json is shown in the first tab (all in)", shows(main.getWindow().getDecorView(), "CZ3523"));
            // the time-sort button lists the tab's sort fields of the server's tab list, each ascending and descending
            main.findViewById(R.id.btnTimeSort).performClick();
            Activity sorts = StartTest.follow(main);
            assertEquals(4, ((RecyclerView) sorts.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
            // the search button opens the flight query, which offers its queries for a typed key word
            main.findViewById(R.id.btnSearch).performClick();
            Activity query = StartTest.follow(main);
            assertEquals("com.zenverio.goms.kmg.activity.ActivityFlightQuery", query.getClass().getName());
            ((TextView) query.findViewById(R.id.flight_number)).setText("CZ3523");
            ShadowLooper.idleMainLooper();
            StartTest.show(query, "flight_query");
            Screens.onScreen(Screens.withText(query.getWindow().getDecorView(), query.getString(R.string.query_by_flight_num)));
            // the VIP button (the right one, beside the attention list) shows the day's VIP list of the server
            main.findViewById(R.id.btnFlightListRight).performClick();
            main = StartTest.follow(main);
            StartTest.show(main, "flight_pvg_vip");
            assertNotNull("no VIP list was asked for", server.logged("get_vip_list -> 200"));
            Screens.onScreen(GroundTaskJobTest.shown(main.getWindow().getDecorView(), R.id.selected_date));
        }
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && view.getWidth() > 0 && view.getHeight() > 0
                && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
