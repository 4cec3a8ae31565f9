package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The area tab of an area-monitor airport (SJW, 13800000012 of stubs/server/data/users.json): the map fills the
 * screen under the search bar and map buttons (where it lays the markers of the stands and planes that the server
 * sends), and a map button switches the map to satellite and back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AreaMonitorTest {

    @Before
    public void forgetAnEarlierTestsLogIn() throws Exception {
        StartTest.forgetLogin();
    }

    @Test
    public void areaMapFillsTheScreenAndSwitchesItsType() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000012", "test1234", false);
            main.findViewById(R.id.radio_monitor).performClick();
            main = StartTest.follow(main);
            StartTest.show(main, "area_monitor");

            MapView map = main.findViewById(R.id.map_view);
            assertTrue("the map is not laid out", map.isShown() && map.getWidth() > 0 && map.getHeight() > 0);
            View mode = main.findViewById(R.id.btn_map_mode);
            mode.performClick();
            assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMap().getMapType());
            mode.performClick();
            assertEquals(AMap.MAP_TYPE_NORMAL, map.getMap().getMapType());
        }
    }
}
