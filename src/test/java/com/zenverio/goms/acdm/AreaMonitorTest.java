package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Text;
import com.zenverio.goms.kmg.model.json.ModelAreaParkingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The area tab of an area-monitor airport (SJW, 13800000012 of stubs/server/data/users.json): the map fills the
 * screen under the search bar and map buttons, and a map button switches the map to satellite and back. The stands
 * that the login's ServiceParkingPlace fetched (form/flightMonitorInit over stubs/server/data/parking_places.json:
 * SJW's 201 and 202) are laid on the map and show their numbers in the ground view (the location button), and the
 * plane that form/airportApronDynamic puts on a stand (SJW's flight arrived at 201 in flights.json) shows there.
 * A tap on the airborne plane B-6282 (ADS-B feed) shows its flight's card (form/flightByAircraft); a tap on the plane
 * on stand 201 shows its ground card with the flight number and its last process node (form/processTime).
 * The area settings' route filter, URC picked in the airport picker (stubs/server/data/airports.json), keeps in the air
 * only the plane from URC; their airline filter, Exclude and then Include 3U, leaves out and then keeps only 3U's stands
 * and planes in the air (the map's ADS-B subscription).
 * The weather radar button plays the frames of form/weatherRadar (stubs/server/data/weather_radar.json) over SJW on the
 * map, each frame's time shown, and Play pauses and plays on.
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
            // the user leaves the app and comes back to it: the planes in the air move on
            leaveAndComeBack(main);
            assertMovesOn(map, "B-6282");
            tap(map, "B-6282");  // the airborne plane of the ADS-B feed: its flight of form/flightByAircraft
            main = StartTest.follow(main);
            StartTest.show(main, "area_monitor_air_card");
            assertReadable(main.findViewById(R.id.air_plane_detail), "CZ6282");
            View mode = main.findViewById(R.id.btn_map_mode);
            mode.performClick();
            assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMap().getMapType());
            mode.performClick();
            assertEquals(AMap.MAP_TYPE_NORMAL, map.getMap().getMapType());
            // the '?' explains the trails' height colours (the gradient from 1000 m to 14000 m) on a card
            // 280dp wide, not only its OK button's width; OK closes it
            Screens.tap(Screens.withContentDescription(main.getWindow().getDecorView(), main.getString(R.string.area_height_explain)));
            android.app.Dialog explain = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            View title = explain.findViewById(R.id.tv_title);
            assertReadable((View) title.getParent(), main.getString(R.string.area_height_explain));
            assertReadable((View) title.getParent(), "1000 m");
            assertReadable((View) title.getParent(), "14000 m");
            assertTrue("a card " + ((View) title.getParent()).getWidth() + " px wide",
                    ((View) title.getParent()).getWidth() >= 280 * main.getResources().getDisplayMetrics().density);
            Screens.tap(Screens.withText(explain.getWindow().getDecorView(), main.getString(R.string.i_know)));
            assertTrue("OK closes the card", !explain.isShowing());

            main.findViewById(R.id.btn_location).performClick();
            StartTest.follow(main);
            StartTest.show(main, "area_monitor_stands");
            List<String> shown = shownTexts(map);
            assertTrue("the map shows not SJW's stands: " + shown, shown.contains("201") && shown.contains("202"));
            assertTrue("no plane on stand 201 (flight CZ6281 of flights.json): " + shown, shown.contains("plane CZ6281 at 201"));

            tap(map, "B-6281");  // the plane on stand 201: its ground card, with its last node of form/processTime
            main = StartTest.follow(main);
            View card = main.findViewById(R.id.view_pager);
            assertReadable(card, "On block");
            assertReadable(card, "50.0%");
            // the card opens on the aircraft's next flight out (none); its in/out control turns to the flight in
            Screens.tapTarget(Screens.withText(card, main.getString(R.string.flight_in_type_two))).performClick();
            main = StartTest.follow(main);
            StartTest.show(main, "area_monitor_ground_card");
            assertReadable(card, "CZ6281");

            // the area settings: the plane page's rows; its airline row leaves out 3U, kept on confirm and reopening
            Activity settings = openSettings(main);
            View page = settings.findViewById(R.id.view_pager);
            assertReadable(page, settings.getString(R.string.flight_line));
            // its route row opens the airport picker, which shows the one search field that it reads: URC found there
            // and ticked is SJW's route, and in the air only the plane from URC stays (3U8891 flies to CTU)
            Activity airports = routes(settings);
            assertTrue("no second search field", !airports.findViewById(R.id.et_search).isShown());
            ((TextView) airports.findViewById(R.id.edit_query)).setText("URC");
            ShadowLooper.idleMainLooper();
            Screens.tap(Screens.withText(airports.findViewById(R.id.search_recycler_view), "URC"));
            StartTest.show(airports, "area_settings_route");
            back(settings, airports);
            assertReadable(page, "URC");
            Screens.tap(settings.findViewById(R.id.btn_confirm));
            Shadows.shadowOf(main).receiveResult(settings.getIntent(), Shadows.shadowOf(settings).getResultCode(), Shadows.shadowOf(settings).getResultIntent());
            Screens.tap(main.findViewById(R.id.btn_location));  // the planes in the air
            assertInTheAir(map, "B-6282", "B-8401");
            Screens.tap(main.findViewById(R.id.btn_location));
            settings = openSettings(main);
            airports = routes(settings);  // the route cleared again
            Screens.tap(airports.findViewById(R.id.title_text_right));
            back(settings, airports);
            String leftOut = filter3U(main, settings, R.string.not_include_flight_commpay, R.string.not_contain);
            assertTrue("CZ's plane not on stand 201: " + shownTexts(map), shownTexts(map).contains("plane CZ6281 at 201"));
            Screens.tap(main.findViewById(R.id.btn_location));  // back to the planes in the air
            assertInTheAir(map, "B-6282", "B-8401");  // CZ6282 flies, 3U8891 (stubs/server/data/adsb_planes.json) not
            StartTest.show(main, "area_monitor_filtered");
            settings = openSettings(main);
            assertReadable(settings.findViewById(R.id.view_pager), leftOut);
            filter3U(main, settings, R.string.include_flight_company, R.string.contain);
            assertInTheAir(map, "B-8401", "B-6282");
            Screens.tap(main.findViewById(R.id.btn_location));
            StartTest.follow(main);
            assertTrue("CZ's plane still on stand 201", !shownTexts(map).contains("plane CZ6281 at 201"));

            // the weather radar button: the frames of form/weatherRadar (stubs/server/data/weather_radar.json) over
            // SJW, their images fetched by the service it starts and played on the map, each frame's time shown
            Screens.tap(Screens.withContentDescription(main.getWindow().getDecorView(), main.getString(R.string.area_weather_radar)));
            View bar = main.findViewById(R.id.layout_wea_radar);
            TextView time = bar.findViewById(R.id.tv_time);
            List<String> frames = new ArrayList<>();
            java.text.SimpleDateFormat hhmm = new java.text.SimpleDateFormat("HH:mm");
            for (int k = 0; k < 6; k++) {
                frames.add(hhmm.format(new java.util.Date((1797336000L + 600 * k) * 1000)));
            }
            for (int i = 0; i < 30 && time.getText().length() == 0; i++) {  // the answer, then the images come in
                ServicesJobTest.runStartedServices();
            }
            List<String> seen = playing(time, frames);
            StartTest.show(main, "area_monitor_radar");
            assertTrue("the radar does not step through its frames: " + seen, seen.size() >= 3);
            GroundOverlay radar = null;
            for (Object overlay : overlays(map)) {
                radar = overlay instanceof GroundOverlay && ((GroundOverlay) overlay).isVisible() ? (GroundOverlay) overlay : radar;
            }
            assertNotNull("no radar frame on the map", radar);
            assertNotNull("the radar frame has no image", radar.getImage().getBitmap());
            assertTrue("the radar is not over SJW", radar.getBounds().contains(new LatLng(38.2807, 114.6973)));
            // the bar's six marks split the frames' span (50 minutes) in seven
            assertReadable(bar, hhmm.format(new java.util.Date((1797336000L + 3000 / 7) * 1000)));
            assertReadable(bar, hhmm.format(new java.util.Date((1797336000L + 3000 / 7 * 6) * 1000)));
            // Play (selected while playing) pauses on one frame, and plays on when tapped again
            View play = bar.findViewById(R.id.btn_play);
            Screens.tap(play);
            assertTrue("Play does not pause", !play.isSelected() && playing(time, frames).size() == 1);
            assertEquals("the stopped button does not show play", R.mipmap.btn_play, shownPicture(play));
            Screens.tap(play);
            assertTrue("Play does not play on", play.isSelected() && playing(time, frames).size() >= 3);
            assertEquals("the playing button does not show pause", R.mipmap.btn_pause, shownPicture(play));
        }
    }

    /** The user leaves the screen for another app and comes back to it. */
    private static void leaveAndComeBack(Activity screen) throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        ShadowLooper.idleMainLooper();
        Method resume = Activity.class.getDeclaredMethod("performResume", boolean.class, String.class);
        resume.setAccessible(true);
        resume.invoke(screen, false, "back");
    }

    /** The plane of this number is on the map and moves within twelve seconds (the feed steps every five). */
    private static void assertMovesOn(MapView map, String title) throws Exception {
        LatLng from = null;
        for (int i = 0; i < 120; i++) {
            Marker plane = planeOnMap(map, title);
            if (plane != null && from == null) {
                from = plane.getPosition();
            } else if (plane != null && !from.equals(plane.getPosition())) {
                return;
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        throw new AssertionError("plane " + title + " stays at " + from);
    }

    /** The resource of the picture that an image button shows in its present state. */
    static int shownPicture(View button) {
        return Shadows.shadowOf(((android.widget.ImageButton) button).getDrawable().getCurrent()).getCreatedFromResId();
    }

    /** The frame times the radar bar shows over two seconds (it shows a frame each 0.3 seconds), each a frame's. */
    static List<String> playing(TextView time, List<String> frames) throws Exception {
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            String shown = time.getText().toString();
            assertTrue("not a frame's time: " + shown, time.isShown() && frames.contains(shown));
            if (!seen.contains(shown)) {
                seen.add(shown);
            }
        }
        return seen;
    }

    /** Taps the area tab's settings button and returns the area settings it opens, on their plane page. */
    private static Activity openSettings(Activity main) throws Exception {
        Screens.tap(main.findViewById(R.id.btn_setting));
        Activity settings = StartTest.follow(main);
        StartTest.show(settings, "area_settings");
        assertTrue(settings.findViewById(R.id.btn_left).isSelected());
        Screens.whole((View) settings.findViewById(R.id.btn_left).getParent());  // the plane / car tabs read whole
        return settings;
    }

    /** Taps the settings' route row and returns the airport picker it opens, with its search field on the screen. */
    private static Activity routes(Activity settings) throws Exception {
        Screens.tap(Screens.withText(settings.findViewById(R.id.view_pager), settings.getString(R.string.flight_line)));
        Activity airports = StartTest.follow(settings);
        Screens.onScreen(airports.findViewById(R.id.edit_query));
        return airports;
    }

    /** Leaves the airport picker by the back key; the settings get what it returns. */
    private static void back(Activity settings, Activity airports) {
        airports.onBackPressed();
        Shadows.shadowOf(settings).receiveResult(airports.getIntent(), Shadows.shadowOf(airports).getResultCode(), Shadows.shadowOf(airports).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** On the settings' airline row: this choice (include or exclude) of 3U; the row reads it, and Confirm. */
    private static String filter3U(Activity main, Activity settings, int choice, int reads) throws Exception {
        View page = settings.findViewById(R.id.view_pager);
        Screens.tap(Screens.withText(page, settings.getString(R.string.airline)));
        Activity airline = StartTest.follow(settings);
        Screens.tap(Screens.withText(airline.getWindow().getDecorView(), airline.getString(choice)));
        ((TextView) airline.findViewById(R.id.et_flight_company_code)).setText("3U");
        StartTest.show(airline, "area_settings_airline");
        airline.onBackPressed();
        Shadows.shadowOf(settings).receiveResult(airline.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(airline).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertReadable(page, settings.getString(reads) + "3U");
        Screens.tap(settings.findViewById(R.id.btn_confirm));
        Shadows.shadowOf(main).receiveResult(settings.getIntent(), Shadows.shadowOf(settings).getResultCode(), Shadows.shadowOf(settings).getResultIntent());
        return settings.getString(reads) + "3U";
    }

    /** After a new filter: the plane of this number comes into the air on the map (within ten seconds), the other not. */
    private static void assertInTheAir(MapView map, String shown, String hidden) throws Exception {
        for (int i = 0; i < 100 && planeOnMap(map, shown) == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertNotNull("no plane " + shown + " on the map", planeOnMap(map, shown));
        assertNull("plane " + hidden + " on the map", planeOnMap(map, hidden));
    }

    /**
     * Taps the shown plane of this aircraft number on the map (a marker of that title, or a stand's plane), waiting
     * up to ten seconds for it (the ADS-B feed sends its planes every few seconds).
     */
    static void tap(MapView map, String title) throws Exception {
        Marker plane = null;
        for (int i = 0; i < 100 && plane == null; i++) {
            plane = planeOnMap(map, title);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertNotNull("no plane " + title + " on the map", plane);
        Point at = map.getMap().getProjection().toScreenLocation(plane.getPosition());
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
    }

    private static Marker planeOnMap(MapView map, String title) {
        Marker plane = null;
        for (Marker marker : map.getMap().getMapScreenMarkers()) {
            Object stand = marker.getObject();
            if (marker.isVisible() && (title.equals(marker.getTitle()) || stand instanceof ModelAreaParkingView
                    && ((ModelAreaParkingView) stand).getModelAreaParkingDynamic() != null
                    && title.equals(((ModelAreaParkingView) stand).getModelAreaParkingDynamic().getAircraft_num()))) {
                plane = marker;
            }
        }
        return plane;
    }

    /** The text is on the screen in this part: its view and parents shown, with a size, inside the window. */
    private static void assertReadable(View part, String text) {
        View view = Screens.withText(part, text);
        assertTrue(text + " is not shown with a size", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(new Rect()));
    }

    /**
     * The visible texts on the map's screen, and its visible stand planes as "plane FNUM at STAND" (the stand-in map
     * keeps its overlays to itself: read by reflection).
     */
    static List<String> shownTexts(MapView map) throws Exception {
        List<String> shown = new ArrayList<>();
        for (Object overlay : overlays(map)) {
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

    /** What the map holds (the stand-in map keeps its overlays to itself: read by reflection). */
    private static List<?> overlays(MapView map) throws Exception {
        Method overlays = AMap.class.getDeclaredMethod("overlaySnapshot");
        overlays.setAccessible(true);
        return (List<?>) overlays.invoke(map.getMap());
    }
}
