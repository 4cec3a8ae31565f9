package com.zenverio.goms.acdm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The flight tab of a CDM airport (CTU, 13800000013 of stubs/server/data/users.json): its "Control" tab loads the
 * corridor limits from the server (fids/screen/ctrl_list) and shows them, or what the server answered; a message opens
 * the flights of its point (fids/screen/airport by point_id).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ControlTabTest {

    @Before
    public void forgetAnEarlierTestsLogIn() throws Exception {
        StartTest.forgetLogin();
    }

    @Test
    public void controlTabLoadsTheCorridorLimits() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000013", "test1234", false);
            View root = main.getWindow().getDecorView();
            Screens.tapTarget(Screens.withText(root, main.getString(R.string.control))).performClick();
            main = StartTest.follow(main);
            StartTest.show(main, "control");

            assertNotNull("no corridor limits were asked for", server.logged("/fids/screen/ctrl_list -> "));
            assertFalse("still loading", main.findViewById(R.id.loadingView).isShown());
            TabLayout tabs = main.findViewById(R.id.limitTabLayout);
            TextView answer = main.findViewById(R.id.noDataLayout).findViewById(R.id.fmk_no_data_text);
            assertTrue("neither corridors nor the server's answer shown",
                    tabs.getTabCount() > 0 || answer.isShown() && answer.length() > 0);

            // the first tab (P1, asked for with an empty point) shows P1's messages; one opens the flights of its point
            View limits = main.findViewById(R.id.limitRecyclerView);
            String texts = MineTabTest.texts(limits);
            assertTrue(texts, texts.contains("Eastbound via P1") && !texts.contains("WFX"));
            Screens.tap(Screens.withText(limits, "Eastbound via P1: 10 min in trail from 14:00"));
            Activity flights = StartTest.follow(main);
            StartTest.show(flights, "control_flights");
            texts = MineTabTest.texts(flights.getWindow().getDecorView());
            assertTrue(texts, texts.contains("3U8881") && texts.contains("CA4509") && !texts.contains("CA4101"));
        }
    }
}
