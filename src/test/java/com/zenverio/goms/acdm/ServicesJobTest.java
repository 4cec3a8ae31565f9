package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.travel.utils.ReportService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The jobs that run through the app's services. Robolectric records a startService without running it, so each
 * test runs the services that the app started, as Android would, through the manifest's declaration of each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServicesJobTest {

    /**
     * After the login the IM service runs and connects to the server's IM socket; the app opened again starts the
     * travel position upload (KMG).
     */
    @Test
    public void imServiceConnectsAfterLogin() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            List<String> received = new ArrayList<>();
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    received.add(intent.getStringExtra("json"));
                }
            }, new IntentFilter("com.zenverio.goms.kmg.socket.receive.msg"));
            StartTest.startAndLogIn("13800000001", "test1234", false);
            runStartedServices();
            for (int i = 0; i < 100 && !received.toString().contains("\"connection\""); i++) {
                idle();
            }
            assertTrue(received.toString(), received.toString().contains("\"connection\""));

            // The app opened again while logged in at KMG: the welcome screen broadcasts
            // com.zenverio.goms.travel.data_reportAll, and the travel receiver starts ReportService's upload.
            StartTest.launch();
            boolean report = false;
            for (Intent started; (started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                report |= started.getComponent() != null
                        && started.getComponent().getClassName().equals(ReportService.class.getName());
            }
            assertTrue("the welcome screen's report broadcast started no ReportService", report);
        }
    }

    /** Logging out from the Mine tab sends the server's logout, once. */
    @Test
    public void logoutSendsTheServersLogout() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_mine).performClick();
            idle();
            runStartedServices();  // those of the login
            Screens.tap(main.findViewById(R.id.btn_logout));
            idle();
            runStartedServices();
            assertNotNull("the server got no logout", server.logged("/account/verify/logout -> 200 code 0"));
            idle();
            assertEquals("logouts sent", 1, server.count("/account/verify/logout"));
        }
    }

    /** The flight list's settings screen gets the parking and gate settings from its service, then lists them. */
    @Test
    public void flightListSettingsGetTheParkingAndGateSettings() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            runStartedServices();
            main.findViewById(R.id.mBtnSetting).performClick();
            Activity settings = StartTest.follow(main);
            assertEquals("com.zenverio.goms.kmg.activity.FlightListSettingActivity", settings.getClass().getName());
            runStartedServices();
            for (int i = 0; i < 50 && ((RecyclerView) settings.findViewById(R.id.recycler_view)).getAdapter() == null; i++) {
                idle();
            }
            RecyclerView list = settings.findViewById(R.id.recycler_view);
            assertTrue("no settings listed", list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        }
    }

    private static final List<Service> ran = new ArrayList<>();

    /** Ends the services that a test ran (the IM service keeps its socket and threads until then). */
    @After
    public void endServices() {
        for (Service service : ran) {
            service.onDestroy();
        }
        ran.clear();
    }

    /** Runs the services that the app has started since the last call, each as the manifest declares it. */
    static void runStartedServices() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            ResolveInfo declared = app.getPackageManager().resolveService(started, 0);
            assertNotNull("the manifest declares no service for " + started, declared);
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(declared.serviceInfo.name);
            ran.add(Robolectric.buildService(type, started).create().startCommand(0, 1).get());
        }
        idle();
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
