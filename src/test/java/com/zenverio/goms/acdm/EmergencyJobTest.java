package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenverio.goms.kmg.module.emergency.ui.EmergencyListActivity;
import com.zenverio.goms.util.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Emergency notices: an "emergency_rescue_msg" push without msg_id, delivered as the push service broadcasts it, opens the list (EmergencyListActivity) over the
 * visible screen; it lists emergencies.json of the stand-in server, newest first, and opens the newest one's detail.
 * The ZYI emergency button's implicit action reaches the same list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EmergencyJobTest {

    @Test
    public void pushOpensTheListAndTheNewestNotice() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            PushJobTest.deliver("Emergency", "Emergency rescue notice", "{\"action\":\"emergency_rescue_msg\"}");

            Intent next = Shadows.shadowOf(main).getNextStartedActivity();
            assertNotNull("the push started nothing", next);
            assertEquals(EmergencyListActivity.class.getName(), next.getComponent().getClassName());
            Activity list = Robolectric.buildActivity(EmergencyListActivity.class, next).setup().get();
            Activity detail = StartTest.follow(list);

            StartTest.show(list, "emergency_list");
            String texts = MineTabTest.texts(list.getWindow().getDecorView());
            assertTrue(texts, texts.indexOf("Aircraft fire on stand 12") >= 0
                    && texts.indexOf("Fuel spill on taxiway B") > texts.indexOf("Aircraft fire on stand 12"));

            StartTest.show(detail, "emergency_detail");
            assertEquals("Aircraft fire on stand 12",
                    ((TextView) detail.findViewById(R.id.emergencyDetailTitle)).getText().toString());
        }
    }

    /** ActivityBase's emergency button (shown at ZYI) starts the implicit action; the manifest routes it to the list. */
    @Test
    public void emergencyActionOpensTheList() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.startActivityIfResolvable(activity, "com.zenverio.goms.emergency.list");
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("the action resolves to nothing", next);
        assertEquals("com.zenverio.goms.emergency.list", next.getAction());
        assertEquals(EmergencyListActivity.class.getName(),
                activity.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }
}
