package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.client.android.CaptureActivity;
import com.zenverio.goms.travel.activity.ScanCodeActivity;
import com.zenverio.goms.util.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The area map's scan icon starts the implicit action com.zenverio.goms.travel.scan_code; the manifest routes it to
 * the travel scanner screen, which opens the code scanner at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeJobTest {

    @Test
    public void scanActionOpensTheScanner() {
        Activity map = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.startActivityIfResolvable(map, "com.zenverio.goms.travel.scan_code");
        Intent next = Shadows.shadowOf(map).getNextStartedActivity();
        assertNotNull("the action resolves to nothing", next);
        String screen = map.getPackageManager().resolveActivity(next, 0).activityInfo.name;
        assertEquals(ScanCodeActivity.class.getName(), screen);

        Activity scan = Robolectric.buildActivity(ScanCodeActivity.class, next.setClassName(map, screen)).setup().get();
        Intent scanner = Shadows.shadowOf(scan).getNextStartedActivity();
        assertNotNull("the scanner screen opens nothing", scanner);
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
    }
}
