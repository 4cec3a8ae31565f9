package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.Shadows;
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
     * A user of KMG and PVG who picks PVG (an airport of the main flight list) on the login's airport list sees PVG's
     * flights in the first tab, also on a later start, whose tabs are the ones that the first start fetched from the
     * server and kept, with their time sorts.
     */
    @Test
    public void mainListAirportOpensItsFlightList() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            StartTest.forgetLogin();
            Activity login = StartTest.launch();
            ((TextView) login.findViewById(R.id.login_user_name)).setText("13800000002");
            ((TextView) login.findViewById(R.id.login_password)).setText("test5678");
            login.findViewById(R.id.login_login_btn).performClick();
            Activity picker = StartTest.follow(login);
            StartTest.show(picker, "airport_picker");
            Screens.tapTarget(Screens.withText(picker.getWindow().getDecorView(), "Shanghai Pudong/PVG")).performClick();
            Shadows.shadowOf(login).receiveResult(picker.getIntent(), Shadows.shadowOf(picker).getResultCode(),
                    Shadows.shadowOf(picker).getResultIntent());
            Activity first = StartTest.follow(login);
            assertTrue("PVG arrival CZ3523 is shown after the pick", shows(first.getWindow().getDecorView(), "CZ3523"));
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
