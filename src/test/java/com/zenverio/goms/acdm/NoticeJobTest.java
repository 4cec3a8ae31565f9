package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.activity.ActivityWarningNotice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The notices of KMG that a push opens (warnings.json, maintenance_*.json, capse_pages.json of stubs/server/data):
 * the weather warnings, the warning hub with one row per kind, the rows of each kind with their labels, a data conflict
 * handled and reopened, the maintenance plan and the CAPSE page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NoticeJobTest {

    @Test
    public void weatherWarningsAndTheWarningHubShowTheServersWarnings() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            Activity weather = StartTest.follow(openFromPush("weather_warning"));
            StartTest.show(weather, "warnings_weather");
            String texts = MineTabTest.texts(weather.getWindow().getDecorView());
            assertTrue(texts, texts.contains("Thunderstorm expected 16:00-18:00") && texts.contains("gusts up to 20 m/s")
                    && texts.contains("Low visibility in the morning"));
            // the list asks for the user's airport (airport_iata): PVG's warning is not KMG's
            assertFalse(texts, texts.contains("Strong crosswind at Pudong"));

            // the hub (ActivityWarningNotice): one row per kind, with the kind's newest warning
            Activity hub = StartTest.follow(StartTest.open(ActivityWarningNotice.class,
                    new Intent(main, ActivityWarningNotice.class)));
            StartTest.show(hub, "warnings_hub");
            texts = MineTabTest.texts(hub.findViewById(R.id.recycler_view));
            assertTrue(texts, texts.contains("MU5701 close to its CTOT") && texts.contains("Thunderstorm expected 16:00-18:00")
                    && !texts.contains("Low visibility"));
            // each row reads as a row: a small icon with the kind and its warning beside it
            RecyclerView rows = hub.findViewById(R.id.recycler_view);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i), icon = row.findViewById(R.id.warning_img);
                int[] iconAt = new int[2], textAt = new int[2];
                icon.getLocationInWindow(iconAt);
                Screens.onScreen(row.findViewById(R.id.msg_warning)).getLocationInWindow(textAt);
                assertTrue("row " + i + ": icon " + icon.getWidth() + " wide, text at " + textAt[0],
                        icon.getWidth() < row.getWidth() / 4 && textAt[0] >= iconAt[0] + icon.getWidth());
            }

            // the departures warning that its push opens: the row reads flight/aircraft/route and the stand
            Activity departures = StartTest.follow(openFromPush("departures_warning"));
            StartTest.show(departures, "warnings_departures");
            texts = MineTabTest.texts(departures.getWindow().getDecorView());
            assertTrue(texts, texts.contains("MU5701/B-6651/KMG-PEK103 (stand)\n"));

            // each warning row says which value is which, and the special case shows its start before its end
            Activity shown = StartTest.follow(openFromPush("ftype_conflict"));
            StartTest.show(shown, "warnings_type_conflict");
            texts = MineTabTest.texts(shown.getWindow().getDecorView());
            assertTrue(texts, texts.contains("Incoming flight\nMU5733\nStand type\nC\nAircraft type\nE\n"));
            shown = StartTest.follow(openFromPush("parking_conflict"));
            StartTest.show(shown, "warnings_stand_conflict");
            texts = MineTabTest.texts(shown.getWindow().getDecorView());
            assertTrue(texts, texts.matches("(?s).*Arrival\n3U8881/B-6675\nEstimated arr time\n\\d\\d:\\d\\d\n"
                    + "Departure\nCA4174/B-6388\nEstimated depart time\n\\d\\d:\\d\\d\n.*"));
            shown = StartTest.follow(openFromPush("airport_spacial"));
            StartTest.show(shown, "warnings_special");
            texts = MineTabTest.texts(shown.getWindow().getDecorView());
            assertTrue(texts, texts.contains("Start \n12/15 22:00\nEnd \n12/16 01:00\n"));

            // a data conflict handled with "Use VariFlight data" stays handled, with the value kept, after reopening
            RecyclerView conflicts = StartTest.follow(openFromPush("data_conflict")).findViewById(R.id.recycler_view);
            StartTest.show((Activity) conflicts.getContext(), "warnings_data_conflict");
            texts = MineTabTest.texts(conflicts.getChildAt(0));
            assertTrue(texts, texts.matches("(?s).*Estimated depart time\n\\d{4}\\(F\\)/\\d{4}\\(J\\)\nEstimated arr time\n.*"));
            assertFalse(texts, conflicts.getChildAt(0).findViewById(R.id.radiobutton_conflict_solved).isShown());
            Screens.tap(conflicts.getChildAt(0).findViewById(R.id.radiobutton_conflict_one));
            Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.radiobutton_confirm));
            StartTest.follow((Activity) conflicts.getContext());
            conflicts = StartTest.follow(openFromPush("data_conflict")).findViewById(R.id.recycler_view);
            StartTest.show((Activity) conflicts.getContext(), "warnings_data_conflict_handled");
            texts = MineTabTest.texts(conflicts.getChildAt(0));
            assertTrue(texts, texts.contains("Handled\n") && texts.contains("Handled: (F) value kept\n")
                    && !conflicts.getChildAt(0).findViewById(R.id.radiobutton_conflict_one).isShown());
            texts = MineTabTest.texts(conflicts.getChildAt(1));
            assertTrue(texts, texts.contains("Not handled\n") && conflicts.getChildAt(1).findViewById(R.id.radiobutton_conflict_two).isShown()
                    && !conflicts.getChildAt(1).findViewById(R.id.radiobutton_conflict_solved).isShown());
        }
    }

    @Test
    public void maintenancePlanAndCapsePageShowTheServersData() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            StartTest.startAndLogIn("13800000001", "test1234", false);
            Activity plan = StartTest.follow(openFromPush("parking_repair"));
            StartTest.show(plan, "maintenance_stands");
            String texts = MineTabTest.texts(plan.getWindow().getDecorView());
            assertTrue(texts, texts.contains("Pavement repair") && texts.contains("Lighting check"));
            plan.findViewById(R.id.flight_list_btn_right).performClick();
            StartTest.follow(plan);
            StartTest.show(plan, "maintenance_airport");
            texts = MineTabTest.texts(plan.getWindow().getDecorView());
            assertTrue(texts, texts.contains("Taxiway B resurfacing") && !texts.contains("Pavement repair"));

            Activity capse = StartTest.follow(openFromPush("capse_action"));
            WebView page = capse.findViewById(R.id.weather_web);
            assertEquals(server.baseUrl + "/files/capse_kmg.html", Shadows.shadowOf(page).getLastLoadedUrl());
        }
    }

    /** Delivers the push as the push service broadcasts it and opens what the notification's tap opens. */
    static Activity openFromPush(String action) throws Exception {
        PushJobTest.deliver(action, action, "{\"action\":\"" + action + "\"}");
        Intent[] saved = PushJobTest.tapIntents(action);
        Intent open = saved[saved.length - 1];
        return StartTest.open(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open);
    }
}
