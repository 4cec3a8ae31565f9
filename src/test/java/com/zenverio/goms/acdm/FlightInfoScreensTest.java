/*
 * Three Robolectric tests that each start ServerStandIn in try-with-resources, so it is closed
 * even when an assertion fails, clear ConfigStore, log in and then drive screens by clicks. After
 * each action, StartTest.follow is called and its return value is used as the next screen. The
 * first test opens a flight row and then that flight's bill. The second delivers a push and opens
 * the screen its tap intent names, then two of its categories. The third selects the main tab
 * layout's second tab. The checks search the joined texts of a window's views.
 */
package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zenverio.goms.util.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Screens that show the server's flight information: a flight's bills (KMG), the flight dynamics that a push opens,
 * and the corridor limits of the Control tab (CTU).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FlightInfoScreensTest {

    @Test
    public void theFlightDetailOpensTheFlightsBill() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            ConfigStore.clearAll();  // an earlier test's login stays in the static stores
            Activity main = StartTest.follow(StartTest.startAndLogIn("13800000001", "test1234", false));
            ProcessNodeEntryTest.row(main.getWindow().getDecorView(), "MU5701").performClick();
            Activity detail = StartTest.follow(main);
            // isShown is true only when the view and all of its ancestors are visible and
            // attached, so a hidden parent fails this check too.
            assertTrue("bill rows shown", detail.findViewById(R.id.settlementLayout).isShown());
            detail.findViewById(R.id.hefBillLayout).performClick();
            Activity bill = StartTest.follow(detail);
            String texts = MineTabTest.texts(bill.getWindow().getDecorView());
            // The joined texts are the failure message, so a failed run prints everything the bill
            // screen showed.
            assertTrue(texts, texts.contains("Ramp services") && texts.contains("Cabin services"));
        }
    }

    @Test
    public void aFlightDynamicPushOpensTheDynamics() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            ConfigStore.clearAll();  // an earlier test's login stays in the static stores
            Activity main = StartTest.follow(StartTest.startAndLogIn("13800000001", "test1234", false));
            PushJobTest.deliver("Flight dynamic", "CZ3401 landed", "{\"action\":\"flight_dynamic\"}");
            Intent[] saved = PushJobTest.tapIntents("Flight dynamic");
            // The newest saved tap intent is taken, at index length - 1; an empty array fails here
            // with an index exception.
            Intent open = saved[saved.length - 1];
            // The activity class is loaded by name from the intent's component and started with
            // that same intent, so the test follows whatever screen the push targets without
            // naming it.
            Activity dynamics = StartTest.follow(StartTest.open(
                    Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open));
            StartTest.show(dynamics, "flight_dynamics");
            // a category, tapped by its words, opens its messages under its words, by its number
            Screens.tap(Screens.withText(dynamics.getWindow().getDecorView(), "Flight status update"));
            Activity list = StartTest.follow(dynamics);
            assertEquals("Flight status update", ((TextView) Screens.onScreen(list.findViewById(R.id.title_name))).getText().toString());
            // getIntExtra returns the default 0 when the extra is missing, so a missing
            // "category_value" fails this check as well as a wrong number.
            assertEquals(6, list.getIntent().getIntExtra("category_value", 0));
            String texts = MineTabTest.texts(list.getWindow().getDecorView());
            assertTrue(texts, texts.contains("Landed on runway 21") && texts.contains("CZ3401"));
            // A message of another category must be absent, which shows the list is narrowed
            // rather than holding every message.
            assertFalse(texts, texts.contains("Stand 101 assigned"));
            // a category without messages says so
            list.finish();
            // The first list was finished beforehand, so the dynamics screen is in front again
            // when the second category is tapped.
            Screens.tap(Screens.withText(dynamics.getWindow().getDecorView(), "Aircraft change"));
            Activity none = StartTest.follow(dynamics);
            StartTest.show(none, "flight_dynamics_none");
            // The check lies in Screens.onScreen; its return value is not used.
            Screens.onScreen(Screens.withText(none.getWindow().getDecorView(), "No data"));
        }
    }

    @Test
    public void theControlTabShowsTheCorridorLimits() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            ConfigStore.clearAll();  // an earlier test's login stays in the static stores
            Activity main = StartTest.follow(StartTest.startAndLogIn("13800000013", "test1234", false));
            TabLayout tabs = main.findViewById(R.id.flightMainTabLayout);
            // Index 1 is the second tab; TabLayout.getTabAt returns null when there are fewer
            // tabs, so select would then throw.
            tabs.getTabAt(1).select();
            // The return value is ignored because the tab's content stays inside main, whose texts
            // are read next.
            StartTest.follow(main);
            String texts = MineTabTest.texts(main.getWindow().getDecorView());
            assertTrue(texts, texts.contains("P1") && texts.contains("WFX") && texts.contains("P1 flow control lifted"));
        }
    }
}
