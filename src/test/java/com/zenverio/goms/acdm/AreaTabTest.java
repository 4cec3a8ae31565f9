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
import com.zenverio.goms.kmg.module.adsb.model.AirportLabelBO;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The area tab (radio_monitor): for the KMG account the main screen opens the radar map, whose planes come from the
 * stand-in server's ADS-B socket.io feed (stubs/server/data/adsb_planes.json). The test taps the plane B-6651 on
 * the map and expects its card to show the departing flight the server has for that aircraft (flights.json:
 * MU5701 to PEK). Screenshots: target/screenshots/area.png (map) and area_card.png (plane card).
 * Zoomed in on the airport, the map turns to its ground view: KMG's stands with the planes that
 * radar/radar/pull_airport_apron_dynamic puts on them (area_stands.png), and a stand's plane shows its next flight out.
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
        ConfigStore.updateAppValue("area.parking.place", "");  // and so do the stands it fetched (AreaMonitorTest's SJW)
    }

    /** The travel user of an earlier test is cached (UserPrefs, static) and would decide driver or passenger. */
    @Before
    public void forgetAnEarlierTestsTravelUser() throws Exception {
        java.lang.reflect.Field cached = com.zenverio.goms.travel.utils.UserPrefs.class.getDeclaredField("currentUser");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    @Test
    public void areaTabShowsTheServersPlanesAndAPlanesFlightCard() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            while (Shadows.shadowOf(main.getApplication()).getNextStartedService() != null) {
                // the login's services are not this job's
            }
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
            // the map type popup: Light after Satellite shows the light style's ground, Standard then the plain map's
            assertEquals(0xFF2E3B2F, pickMapType(main, R.string.area_map_satellite));
            assertEquals("Light after Satellite", 0xFFF6F8FA, pickMapType(main, R.string.area_map_light));
            StartTest.show(main, "area_map_light");
            assertEquals("Standard after Light", 0xFFF1EEE8, pickMapType(main, R.string.area_map_normal));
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

            // the airport labels button puts the airports' labels on the map; KMG's opens its card: arrivals and
            // departures per hour (airport_labels.json: 12 and 14), each once under its own word
            View labels = Screens.withContentDescription(root, main.getString(R.string.area_airport_labels));
            Screens.tap(labels);
            Marker kmg = null;
            for (int i = 0; i < 50 && kmg == null; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
                for (Marker marker : map.getMap().getMapScreenMarkers()) {
                    if (marker.isVisible() && marker.getObject() instanceof AirportLabelBO
                            && "KMG".equals(((AirportLabelBO) marker.getObject()).getIata())) {
                        kmg = marker;
                    }
                }
            }
            assertNotNull("no label of KMG on the map", kmg);
            at = map.getMap().getProjection().toScreenLocation(kmg.getPosition());
            now = SystemClock.uptimeMillis();
            map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y - 4, 0));
            map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y - 4, 0));
            main = StartTest.follow(main);
            StartTest.show(main, "area_airport_label");
            String rates = MineTabTest.texts(card);
            assertTrue(rates, rates.split("Arrivals per hour: 12", -1).length == 2 && rates.split("Departures per hour: 14", -1).length == 2);
            Screens.tap(labels);

            // zoomed in on the airport (the tab opened on it), the map turns to its ground view: the
            // stands (form/flightMonitorInit) with the planes of radar/radar/pull_airport_apron_dynamic on them, each
            // the aircraft of the flight arrived there (stubs/server/data/flights.json) and on to its next flight out
            ServicesJobTest.runStartedServices();  // the tab's: its stands (form/flightMonitorInit), kept when they come
            for (int i = 0; i < 100 && "".equals(ConfigStore.getAppValue("area.parking.place", "")); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(100);
            }
            pinch(map, 4, 300);  // 75 times as far apart: six zoom levels more than the tab's 9, on the airport still
            pinch(map, 4, 8);  // and one more: the stands' numbers come with the ground view's next settled zoom
            List<String> stands = AreaMonitorTest.shownTexts(map);
            for (int i = 0; i < 150 && !stands.contains("plane CZ3401 at 102"); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(100);
                stands = AreaMonitorTest.shownTexts(map);
            }
            StartTest.show(main, "area_stands");
            assertTrue("the stands and their planes: " + stands, stands.containsAll(java.util.Arrays.asList(
                    "101", "102", "plane KY8231 at 101", "plane CZ3401 at 102")));
            AreaMonitorTest.tap(map, "B-1234");  // the plane on 102: its card, on its next flight out
            main = StartTest.follow(main);
            StartTest.show(main, "area_stand_card");
            View standCard = main.findViewById(R.id.view_pager_plane);
            assertTrue("the stand's card does not show B-1234 on to CA1432 from stand 102", shows(standCard, "CA1432")
                    && shows(standCard, "B-1234") && shows(standCard, "102 stand"));

            // the radar shows Travel, Scan a code and Ground view. Ground view turns the map from its ground
            // view to the air view (zoom 12) and back: the airport at zoom 15 with its stands.
            root = main.getWindow().getDecorView();
            View groundView = Screens.withContentDescription(root, main.getString(R.string.area_ground_view));
            Screens.tap(groundView);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals("the air view", 12f, map.getMap().getCameraPosition().zoom, 0.01f);
            // a hotspot conflict warning (the IM socket's broadcast) that comes in the air view leaves its area
            // hidden there; the ground view shows it
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(main).sendBroadcast(new android.content
                    .Intent("hotspot_im_message").putExtra("json", "[{\"lv\":1,\"nm\":\"Taxiway A1 crossing\"}]"));
            ShadowLooper.idleMainLooper();
            assertEquals("conflict areas shown in the air view", 0, shownAreas(map));
            Screens.tap(groundView);
            stands = AreaMonitorTest.shownTexts(map);
            for (int i = 0; i < 100 && !stands.contains("plane CZ3401 at 102"); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(100);
                stands = AreaMonitorTest.shownTexts(map);
            }
            StartTest.show(main, "area_ground_view");
            assertEquals("the ground view", 15f, map.getMap().getCameraPosition().zoom, 0.01f);
            assertTrue("the ground view's stands: " + stands, stands.containsAll(java.util.Arrays.asList("101", "102")));
            assertEquals("the warned conflict area in the ground view", 1, shownAreas(map));
            // Scan a code opens the scanner screen once the user allows the camera
            Shadows.shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE);
            Screens.tap(Screens.withContentDescription(root, main.getString(R.string.area_scan_code)));
            android.content.Intent scan = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(com.zenverio.goms.travel.activity.ScanCodeActivity.class.getName(),
                    main.getPackageManager().resolveActivity(scan, 0).activityInfo.name);
            // Travel opens the car service's terms; agreed, its trip form for the stand-in's passenger Li Wei
            Screens.tap(Screens.withContentDescription(root, main.getString(R.string.area_travel)));
            android.content.Intent travel = Shadows.shadowOf(main).getNextStartedActivity();
            Activity terms = StartTest.open(Class.forName(main.getPackageManager().resolveActivity(travel, 0).activityInfo.name)
                    .asSubclass(Activity.class), travel);
            Screens.tap(terms.findViewById(R.id.btn_agree));
            Activity trip = StartTest.follow(terms);
            StartTest.show(trip, "area_travel");
            // its departure field lists the stand-in's sites (travel_sites.json)
            Screens.tap(trip.findViewById(R.id.tv_dep));
            org.robolectric.shadows.ShadowActivity.IntentForResult asked = Shadows.shadowOf(trip).getNextStartedActivityForResult();
            Shadows.shadowOf(trip).getNextStartedActivity();
            Activity sites = StartTest.follow(StartTest.open(com.zenverio.goms.travel.activity.SelectPositionActivity.class, asked.intent));
            Screens.onScreen(Screens.withText(sites.getWindow().getDecorView(), "Terminal 1 Departures"));
            StartTest.leaveScreens();
        }
    }

    /**
     * The map settings' airline codes: a code typed after a space is checked once the space is there, and the field
     * then reads the code without that space.
     */
    @Test
    public void mapSettingsTakeACodeTypedAfterASpace() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            Activity settings = StartTest.open(MapSettingActivity.class, MapSettingActivity.getIntent(main));
            android.widget.EditText codes = settings.findViewById(R.id.etCompanyFilter);
            codes.requestFocus();
            for (char typed : " MU".toCharArray()) {
                codes.getText().insert(codes.getSelectionStart(), String.valueOf(typed));
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("MU", codes.getText().toString());
            StartTest.leaveScreens();
        }
    }

    /** Picks this type in the map type button's popup; the map's colour at its top left corner then. */
    private static int pickMapType(Activity main, int type) {
        Screens.tap(Screens.withContentDescription(main.getWindow().getDecorView(), main.getString(R.string.area_map_type)));
        Screens.tap(Screens.withText(TravelJobTest.popup(main), main.getString(type)));
        MapView map = main.findViewById(R.id.map_view);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(map.getWidth(), map.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        map.draw(new android.graphics.Canvas(drawn));
        return drawn.getPixel(1, 1);
    }

    /** Two fingers on the map's middle, this far apart, spread to that far apart (the stand-in map zooms in). */
    /** The map's shown areas (polygons; the stand-in map keeps its overlays to itself: read by reflection). */
    private static int shownAreas(MapView map) throws Exception {
        java.lang.reflect.Method overlays = com.amap.api.maps.AMap.class.getDeclaredMethod("overlaySnapshot");
        overlays.setAccessible(true);
        int shown = 0;
        for (Object overlay : (List<?>) overlays.invoke(map.getMap())) {
            shown += overlay instanceof com.amap.api.maps.model.Polygon && ((com.amap.api.maps.model.Polygon) overlay).isVisible() ? 1 : 0;
        }
        return shown;
    }

    private static void pinch(MapView map, float from, float to) {
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x - from / 2, y, 0));
        map.dispatchTouchEvent(fingers(now, now + 20, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                fingers, x, y, from));
        map.dispatchTouchEvent(fingers(now, now + 70, MotionEvent.ACTION_MOVE, fingers, x, y, to));
        map.dispatchTouchEvent(fingers(now, now + 90, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                fingers, x, y, to));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x - to / 2, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static MotionEvent fingers(long down, long at, int action, MotionEvent.PointerProperties[] fingers,
            float x, float y, float apart) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + (i == 0 ? -apart : apart) / 2;
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, at, action, 2, fingers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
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
