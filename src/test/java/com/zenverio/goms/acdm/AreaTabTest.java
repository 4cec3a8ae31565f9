package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.zenverio.goms.kmg.activity.MapSettingActivity;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The area tab (radio_monitor): for the KMG account the main screen opens the radar map, whose planes come from the
 * stand-in server's ADS-B socket.io feed (stubs/server/data/adsb_planes.json). The test taps the plane B-6651 on
 * the map and expects its card to show the departing flight the server has for that aircraft (flights.json:
 * MU5701 to PEK). Screenshots: target/screenshots/area.png (map) and area_card.png (plane card).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AreaTabTest {

    /**
     * An earlier test's log-in outlives it (SessionManager's user and ConfigStore's context are statics of the app),
     * and the launcher would then skip the login screen.
     */
    @Before
    public void forgetAnEarlierTestsLogIn() {
        ConfigStore.clearUserConfig();
        SessionManager.clearUser();
    }

    @Test
    public void areaTabShowsTheServersPlanesAndAPlanesFlightCard() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_monitor).performClick();
            main = StartTest.follow(main);
            StartTest.show(main, "area");

            // the map's side buttons say what they do: radar on and off, map settings opened
            View root = main.getWindow().getDecorView();
            for (int id : new int[] {R.string.area_map_type, R.string.area_airport_labels, R.string.typhoon}) {
                Screens.onScreen(Screens.withContentDescription(root, main.getString(id)));
            }
            View radar = Screens.withContentDescription(root, main.getString(R.string.area_weather_radar));
            Screens.tap(radar);
            assertTrue("radar on shows its bar", radar.isSelected() && main.findViewById(R.id.layout_radar).isShown());
            Screens.tap(radar);
            assertTrue("radar off hides its bar", !radar.isSelected() && !main.findViewById(R.id.layout_radar).isShown());
            Screens.tap(Screens.withContentDescription(root, main.getString(R.string.area_map_settings)));
            assertEquals(MapSettingActivity.class.getName(),
                    Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // Typhoon opens the typhoon page of the server's soft config
            Screens.tap(Screens.withContentDescription(root, main.getString(R.string.typhoon)));
            Activity typhoon = StartTest.follow(main);
            StartTest.show(typhoon, "area_typhoon");
            assertEquals(server.baseUrl + "/files/typhoon.html",
                    Shadows.shadowOf((android.webkit.WebView) typhoon.findViewById(R.id.weather_web)).getLastLoadedUrl());

            MapView map = main.findViewById(R.id.map_view);
            Marker plane = null;
            // the ADS-B feed sends its planes every few seconds: wait up to ten seconds for this one
            for (int i = 0; i < 100 && plane == null; i++) {
                for (Marker marker : map.getMap().getMapScreenMarkers()) {
                    if ("B-6651".equals(marker.getTitle()) && marker.isVisible()) {
                        plane = marker;
                    }
                }
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(100);
            }
            assertNotNull("no plane B-6651 of the ADS-B feed on the map", plane);

            Point at = map.getMap().getProjection().toScreenLocation(plane.getPosition());
            long now = SystemClock.uptimeMillis();
            map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
            map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
            main = StartTest.follow(main);
            StartTest.show(main, "area_card");

            View card = main.findViewById(R.id.layout_plane_card);
            assertTrue("the plane card is not shown", card.isShown());
            assertTrue("the card does not show the flight MU5701", shows(card, "MU5701"));
            assertTrue("the card does not show the destination PEK", shows(card, "PEK"));
        }
    }

    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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
