package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.zenverio.goms.travel.activity.ScanCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Shuttle-bus scan (HGH): the area map's scan icon starts the implicit action com.zenverio.goms.travel.scan_code; the
 * manifest routes it to the travel scanner screen, which opens the code scanner at once and sends the code it returns
 * (bus_info) to v4/travel/scan_code; the riding code and bus of stubs/server/data (riding_notices, shuttle_cars) are
 * accepted, an unknown code refused, and the result screen says which.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScanCodeJobTest {

    @Test
    public void scanIconSendsTheScannedCodeAndShowsWhetherItIsAccepted() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000014", "test1234", false);
            // the user allows the camera when the icon asks
            Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            main.findViewById(R.id.radio_monitor).performClick();
            main = StartTest.follow(main);

            Activity shown = scan(main, "notice_id=N1&car_id=C1");
            StartTest.show(shown, "scan_accepted");
            TextView outcome = IceJobTest.onScreen(shown.findViewById(R.id.tvScanCode));
            assertEquals(shown.getString(R.string.scanSuccessText), outcome.getText().toString());

            shown = scan(main, "notice_id=N9&car_id=C1");
            StartTest.show(shown, "scan_refused");
            outcome = IceJobTest.onScreen(shown.findViewById(R.id.tvScanCode));
            assertEquals(shown.getString(R.string.scanFailureText), outcome.getText().toString());
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("unknown riding code"));
        }
    }

    @After
    public void leaveTheScreens() {
        StartTest.leaveScreens();
    }

    /** Taps the area map's scan icon; the scanner it opens returns the code; returns the screen shown then. */
    private static Activity scan(Activity main, String code) throws Exception {
        GroundTaskJobTest.shown(main.getWindow().getDecorView(), R.id.iv_scan_code).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull("the scan icon starts nothing", next);
        String screen = main.getPackageManager().resolveActivity(next, 0).activityInfo.name;
        assertEquals(ScanCodeActivity.class.getName(), screen);

        Activity scanScreen = StartTest.open(ScanCodeActivity.class, next.setClassName(main, screen));
        ShadowActivity.IntentForResult scanner = Shadows.shadowOf(scanScreen).getNextStartedActivityForResult();
        assertNotNull("the scanner screen opens nothing", scanner);
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        Shadows.shadowOf(scanScreen).getNextStartedActivity();  // the same start, so follow() won't open it again
        Intent result = new Intent().putExtra(CaptureActivity.SCAN_RESULT, code).putExtra(CaptureActivity.SCAN_RESULT_FORMAT, "QR_CODE");
        Shadows.shadowOf(scanScreen).receiveResult(scanner.intent, Activity.RESULT_OK, result);
        return StartTest.follow(scanScreen);
    }
}
