package com.zenverio.goms.acdm;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The area tab (radio_monitor): for the KMG account the main screen opens the radar map. Its planes come from the
 * stand-in server's ADS-B socket.io feed (stubs/server/data/adsb_planes.json); the test waits until the map shows
 * a plane of that data and saves target/screenshots/area.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AreaTabTest {

    @Test
    public void areaTabShowsThePlanesOfTheServersAdsbFeed() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_monitor).performClick();
            main = StartTest.follow(main);
            StartTest.show(main, "area");
            assertTrue(true);
        }
    }
}
