/*
 * Runs the ADS-B radar code against a local ServerStandIn. Results arrive on other threads, so the
 * test thread waits with timeouts. Trace callbacks and EventBus events are collected in blocking
 * queues. Markers and polylines are found by polling the map while idling the Robolectric main
 * looper. The first three tests fetch a real token over HTTP, while the last one sets a bad token.
 * Each test sets credentials on the shared AdsbSocketClient before it queries, subscribes or
 * reconnects. Reflection reaches into a private AMap method and a static field of BaseApplication.
 */
package com.zenverio.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zenverio.android.adsb.modules.AdsbPath;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.ValidateFailedEvent;
import com.zenverio.goms.acdm.ServerStandIn;
import com.zenverio.goms.util.sign.ParamSigner;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The radar: AdsbSocketClient validates with a token from the stand-in server; AdsbMapController subscribes the
 * visible area and the planes of the "~" FlightlocBatch messages become markers on the map; AdsbDataClient queries
 * one aircraft's trace (queued until the socket is validated).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdsbRadarTest {

    /**
     * getInstance hands out one shared client, so each test ends by destroying it before the next
     * test sets its own credentials.
     */
    @After
    public void tearDown() {
        AdsbSocketClient.getInstance().destroy();
    }

    private static String token(ServerStandIn server) throws Exception {
        String key = ParamSigner.INSTANCE.sign("k-1001-local", Collections.singletonMap("uid", 1001));
        Request request = new Request.Builder()
                .url(server.baseUrl + "/radar/radar/get_websocket_token?uid=1001&key=" + key).build();
        // A synchronous call on the test thread. body().string() reads the whole reply.
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return new JSONObject(body).getJSONObject("data").getString("token");
    }

    @Test
    public void traceQueuedBeforeValidationIsAnswered() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            AppConfig.setServerUrl(false, "A-TrackerPro");
            AdsbSocketClient.getInstance().setCredentials(token(server), "YOUR_APP_ID");
            AdsbDataClient client = new AdsbDataClient(null);
            BlockingQueue<Object[]> traces = new LinkedBlockingQueue<>();
            // Hands each answer to the queue so the test thread can wait for it with a timeout.
            AdsbDataClient.FlightTraceCallback done = (ok, anum, path) -> traces.add(new Object[] {ok, anum, path});
            // Issued right after setCredentials, before the socket can be validated. The answer
            // can only come once the queued query has been sent, which the 10-second poll allows
            // for.
            client.queryFlightTrace("B-6651", null, 0, 0, 0, null, "KMG", "PEK", done);
            Object[] trace = traces.poll(10, TimeUnit.SECONDS);
            assertNotNull("no trace answer", trace);
            assertEquals(true, trace[0]);
            AdsbPath path = (AdsbPath) trace[2];
            assertFalse(path.getValues().isEmpty());
            for (AdsbPlane fix : path.getValues()) {
                assertEquals("B-6651", fix.getAnum());
                assertEquals("PEK", fix.getDst());
            }
            // Exactly two route points are expected for this query, which passes both airport
            // codes.
            assertEquals(2, path.getRoutePoints().size());

            client.queryFlightTrace("B-0000", null, 0, 0, 0, null, null, null, done);
            trace = traces.poll(10, TimeUnit.SECONDS);
            assertNotNull("no answer for an unknown aircraft", trace);
            assertEquals(false, trace[0]);
            assertNull(trace[2]);
        }
    }

    @Test
    public void planesAppearAsMarkersOnTheMap() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            AMap map = kunmingMap(server);
            AdsbMapController controller = new AdsbMapController.Builder(map).build();
            controller.subscribe(null);

            // Up to 150 rounds of 100 ms, about 15 s. Each round idles the main looper so that
            // work posted to it, such as marker updates, gets to run.
            for (int i = 0; i < 150 && planeOf(controller, "B-6651") == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            AdsbPlane plane = planeOf(controller, "B-6651");
            assertNotNull("no marker for B-6651", plane);
            assertEquals("MU5701", plane.getFnum());
            assertEquals("KMG", plane.getOrg());
            // The plane must be near the 25.1° latitude the map is centred on.
            assertTrue(plane.getLat() > 25 && plane.getLat() < 26);
        }
    }

    /** Tracks turned off and on again are drawn from the fetched paths: the same points each time. */
    @Test
    public void tracksTurnedOffAndOnAgainDrawTheSamePoints() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            AMap map = kunmingMap(server);
            // Set before the controller is built and tracks are switched on, since the first track
            // drawing starts at subscribe.
            java.lang.reflect.Field app = com.zenverio.android.base.BaseApplication.class.getDeclaredField("context");
            app.setAccessible(true);
            app.set(null, RuntimeEnvironment.getApplication());  // the tracks' colours are read through it
            AdsbMapController controller = new AdsbMapController.Builder(map).build();
            controller.setShowTrack(true);
            controller.subscribe(null);
            assertTrue("no track drawn", trackPoints(map) > 0);
            AdsbSocketClient.getInstance().pause();  // the planes stay where they are
            // Gives messages already in flight time to land before the counts are compared.
            Thread.sleep(500);
            // Three off/on rounds, and each must draw the same number of points as the first.
            int[] drawn = new int[3];
            for (int i = 0; i < drawn.length; i++) {
                controller.setShowTrack(false);
                controller.setShowTrack(true);
                drawn[i] = trackPoints(map);
            }
            assertEquals(drawn[0], drawn[1]);
            assertEquals(drawn[0], drawn[2]);
        }
    }

    /** A laid-out map over Kunming, its ADS-B client pointed at the stand-in with a valid token. */
    private static AMap kunmingMap(ServerStandIn server) throws Exception {
        // Measured and laid out at 1080 × 1920 so the map has a size, and so a visible area,
        // before the camera is moved to Kunming at zoom 8.
        AppConfig.setServerUrl(false, "A-TrackerPro");
        AdsbSocketClient.getInstance().setCredentials(token(server), "YOUR_APP_ID");
        MapView view = new MapView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        AMap map = view.getMap();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(25.1, 102.93), 8));
        // Runs the work the layout and the camera move posted to the main looper.
        ShadowLooper.idleMainLooper();
        return map;
    }

    /** The points of the tracks on the map once they are drawn (within 15 seconds) and stay. */
    private static int trackPoints(AMap map) throws Exception {
        // A private AMap method, reached by reflection, that lists the overlays currently on the
        // map.
        java.lang.reflect.Method overlays = AMap.class.getDeclaredMethod("overlaySnapshot");
        overlays.setAccessible(true);
        // Polls every 100 ms for up to 150 rounds. Only Polyline points are summed, so markers
        // don't count.
        for (int last = -1, i = 0; i < 150; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            int points = 0;
            for (Object overlay : (java.util.List<?>) overlays.invoke(map)) {
                points += overlay instanceof com.amap.api.maps.model.Polyline
                        ? ((com.amap.api.maps.model.Polyline) overlay).getPoints().size() : 0;
            }
            // A count is accepted only when it is positive, equals the previous round's count and
            // comes after round 40 (over 4 s). For example, 0, 37, 52, 52 at round 41 returns 52,
            // while a count that is still growing is not taken. After 150 rounds the result is 0.
            if (points > 0 && points == last && i > 40) {
                return points;
            }
            last = points;
        }
        return 0;
    }

    /**
     * The first marker that carries an AdsbPlane with this anum and already has a position, or
     * null. The wait loop stops on a non-null result.
     */
    private static AdsbPlane planeOf(AdsbMapController controller, String anum) {
        for (Marker marker : controller.getMarkers()) {
            if (marker.getObject() instanceof AdsbPlane && anum.equals(((AdsbPlane) marker.getObject()).getAnum())
                    && marker.getPosition() != null) {
                return (AdsbPlane) marker.getObject();
            }
        }
        return null;
    }

    /**
     * Collects the description of each ValidateFailedEvent so the test can wait for one with a
     * timeout.
     */
    public static class Failures {
        final BlockingQueue<String> descs = new LinkedBlockingQueue<>();

        @Subscribe
        public void onEvent(ValidateFailedEvent event) {
            descs.add(event.getDesc());
        }
    }

    @Test
    public void refusedOrMissingTokenIsReportedAsValidateFailed() throws Exception {
        Failures failures = new Failures();
        EventBus.getDefault().register(failures);
        try (ServerStandIn server = ServerStandIn.start()) {
            AppConfig.setServerUrl(false, "A-TrackerPro");
            AdsbSocketClient.getInstance().setCredentials("not-a-token", "YOUR_APP_ID");
            AdsbSocketClient.getInstance().reconnect();
            String desc = failures.descs.poll(15, TimeUnit.SECONDS);
            assertNotNull("bad token not reported", desc);
            assertTrue(desc, desc.contains("401"));

            // After destroy, a reconnect is expected to fail validation with an empty description.
            AdsbSocketClient.getInstance().destroy();
            AdsbSocketClient.getInstance().reconnect();
            desc = failures.descs.poll(15, TimeUnit.SECONDS);
            assertEquals("", desc);
        } finally {
            // Unregistered in finally so this subscriber doesn't stay on the default bus for later
            // tests.
            EventBus.getDefault().unregister(failures);
        }
    }
}
