package com.zenverio.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.LatLng;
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
import org.robolectric.annotation.Config;

/**
 * The radar: AdsbSocketClient validates with a token from the stand-in server, AdsbDataClient subscribes an area
 * and gets planes from the "~" FlightlocBatch messages, and queries one aircraft's trace.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdsbRadarTest {

    private static final LatLng SW = new LatLng(20, 98);
    private static final LatLng NE = new LatLng(30, 108);

    @After
    public void tearDown() {
        AdsbSocketClient.getInstance().destroy();
    }

    private static String token(ServerStandIn server) throws Exception {
        String key = ParamSigner.INSTANCE.sign("k-1001-local", Collections.singletonMap("uid", 1001));
        Request request = new Request.Builder()
                .url(server.baseUrl + "/radar/radar/get_websocket_token?uid=1001&key=" + key).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return new JSONObject(body).getJSONObject("data").getString("token");
    }

    @Test
    public void planesArriveAndTraceIsAnswered() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            AppConfig.setServerUrl(false, "A-TrackerPro");
            AdsbSocketClient.getInstance().setCredentials(token(server), "YOUR_APP_ID");
            BlockingQueue<AdsbPlane> planes = new LinkedBlockingQueue<>();
            AdsbDataClient client = new AdsbDataClient(planes::add);
            client.subscribePlanes(SW, NE, null, false, null);

            AdsbPlane plane;
            do {
                plane = planes.poll(15, TimeUnit.SECONDS);
                assertNotNull("no plane arrived", plane);
            } while (!"B-6651".equals(plane.getAnum()));
            assertEquals("MU5701", plane.getFnum());
            assertEquals("KMG", plane.getOrg());
            assertTrue(plane.getLat() > 25 && plane.getLat() < 26);
            assertNotNull(plane.getLatLng());

            BlockingQueue<Object[]> traces = new LinkedBlockingQueue<>();
            AdsbDataClient.FlightTraceCallback done = (ok, anum, path) -> traces.add(new Object[] {ok, anum, path});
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
            assertEquals(2, path.getRoutePoints().size());

            client.queryFlightTrace("B-0000", null, 0, 0, 0, null, null, null, done);
            trace = traces.poll(10, TimeUnit.SECONDS);
            assertNotNull("no answer for an unknown aircraft", trace);
            assertEquals(false, trace[0]);
            assertNull(trace[2]);
        }
    }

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

            AdsbSocketClient.getInstance().destroy();
            AdsbSocketClient.getInstance().reconnect();
            desc = failures.descs.poll(15, TimeUnit.SECONDS);
            assertEquals("", desc);
        } finally {
            EventBus.getDefault().unregister(failures);
        }
    }
}
