package com.zenverio.goms.kmg.adsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.acdm.ServerStandIn;
import com.zenverio.goms.kmg.module.adsb.model.FlightPlane;
import com.zenverio.goms.session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * ADS-B map: a plane on the map is matched to its departing flight (by aircraft number, any case) from the
 * stand-in server's departures, and its flight detail is loaded by fid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AirportViewModelTest {

    /**
     * The 25 ms sleep gives work on other threads time to finish, and idling then runs what is
     * queued on the main looper, so results handed to the main thread show up.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void planeOnTheMapFindsItsDepartingFlight() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            SessionManager.saveUser(server.logIn());
            AirportViewModel model = new AirportViewModel(RuntimeEnvironment.getApplication());
            model.requestParkingDynamic();
            // At most 200 rounds, about 5 s of sleep; a lookup that never succeeds is left to the
            // assertion below.
            for (int i = 0; i < 200 && model.findFlightPlane("b-30ac") == null; i++) {
                idle();
            }
            // Lowercase on purpose, while the detail loaded below reports the number as B-30AC.
            FlightPlane plane = model.findFlightPlane("b-30ac");
            assertNotNull("no departing flight for B-30AC", plane);
            assertEquals("3U8861", plane.getFnum());

            model.loadFlightDetail("5003");
            for (int i = 0; i < 200 && model.getFlightDetailLiveData().getValue() == null; i++) {
                idle();
            }
            assertEquals("B-30AC", model.getFlightDetailLiveData().getValue().getAircraft_num());
        }
    }
}
