package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Text;
import com.zenverio.goms.kmg.model.json.ModelAreaParkingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The area tab of an area-monitor airport (SJW, 13800000012 of stubs/server/data/users.json): the map fills the
 * screen under the search bar and map buttons, and a map button switches the map to satellite and back. The stands
 * that the login's ServiceParkingPlace fetched (form/flightMonitorInit over stubs/server/data/parking_places.json:
 * SJW's 201 and 202) are laid on the map and show their numbers in the ground view (the location button), and the
 * plane that form/airportApronDynamic puts on a stand (SJW's flight arrived at 201 in flights.json) shows there.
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
            ServicesJobTest.runStartedServices();  // those of the login: the parking places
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

            main.findViewById(R.id.btn_location).performClick();
            StartTest.follow(main);
            StartTest.show(main, "area_monitor_stands");
            List<String> shown = shownTexts(map);
            assertTrue("the map shows not SJW's stands: " + shown, shown.contains("201") && shown.contains("202"));
            assertTrue("no plane on stand 201 (flight CZ6281 of flights.json): " + shown, shown.contains("plane CZ6281 at 201"));
        }
    }

    /**
     * The visible texts on the map's screen, and its visible stand planes as "plane FNUM at STAND" (the stand-in map
     * keeps its overlays to itself: read by reflection).
     */
    private static List<String> shownTexts(MapView map) throws Exception {
        Method overlays = AMap.class.getDeclaredMethod("overlaySnapshot");
        overlays.setAccessible(true);
        List<String> shown = new ArrayList<>();
        for (Object overlay : (List<?>) overlays.invoke(map.getMap())) {
            LatLng position = null;
            String text = null;
            if (overlay instanceof Text && ((Text) overlay).isVisible()) {
                position = ((Text) overlay).getPosition();
                text = ((Text) overlay).getText();
            } else if (overlay instanceof Marker && ((Marker) overlay).isVisible()
                    && ((Marker) overlay).getObject() instanceof ModelAreaParkingView) {
                ModelAreaParkingView stand = (ModelAreaParkingView) ((Marker) overlay).getObject();
                position = ((Marker) overlay).getPosition();
                text = "plane " + stand.getModelAreaParkingDynamic().getIn_fnum() + " at "
                        + stand.getModelAreaParkingPlace().getParking_num();
            }
            if (position != null) {
                Point at = map.getMap().getProjection().toScreenLocation(position);
                if (at.x >= 0 && at.y >= 0 && at.x <= map.getWidth() && at.y <= map.getHeight()) {
                    shown.add(text);
                }
            }
        }
        return shown;
    }
}
