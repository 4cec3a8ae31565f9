package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.kmg.module.emergency.data.IEmergencyApi;
import com.zenverio.goms.kmg.module.emergency.ui.EmergencyDialogActivity;
import com.zenverio.goms.kmg.module.emergency.ui.EmergencyDutyListActivity;
import com.zenverio.goms.kmg.module.emergency.ui.EmergencyListActivity;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.stream.Stream;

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
            Activity list = StartTest.open(EmergencyListActivity.class, next);
            Activity detail = StartTest.follow(list);

            StartTest.show(list, "emergency_list");
            String texts = MineTabTest.texts(list.getWindow().getDecorView());
            assertTrue(texts, texts.indexOf("Aircraft fire on stand 12") >= 0
                    && texts.indexOf("Fuel spill on taxiway B") > texts.indexOf("Aircraft fire on stand 12"));

            StartTest.show(detail, "emergency_detail");
            assertEquals("Aircraft fire on stand 12",
                    ((TextView) detail.findViewById(R.id.emergencyDetailTitle)).getText().toString());

            // The duty roster (EmergencyDutyListActivity; nothing in the app starts it, so it is started by class as an
            // entry would): today's people of emergency_duty.json, then the next day's and the day before's by the arrows.
            Activity duty = StartTest.follow(StartTest.open(EmergencyDutyListActivity.class,
                    new Intent(main, EmergencyDutyListActivity.class)));
            StartTest.show(duty, "emergency_duty");
            texts = MineTabTest.texts(duty.findViewById(R.id.dutyListRecyclerView));
            assertTrue(texts, texts.contains("Wang Qiang") && texts.contains("Chen Jie") && !texts.contains("Zhao Lei"));
            Screens.tap(duty.findViewById(R.id.nextDayButton));
            StartTest.follow(duty);
            texts = MineTabTest.texts(duty.findViewById(R.id.dutyListRecyclerView));
            assertTrue(texts, texts.contains("Zhao Lei") && texts.contains("Liu Fang") && !texts.contains("Wang Qiang"));
            Screens.tap(duty.findViewById(R.id.lastDayButton));
            Screens.tap(duty.findViewById(R.id.lastDayButton));
            StartTest.follow(duty);
            texts = MineTabTest.texts(duty.findViewById(R.id.dutyListRecyclerView));
            assertTrue(texts, texts.contains("Sun Yu") && !texts.contains("Wang Qiang") && !texts.contains("Zhao Lei"));
        }
    }

    /**
     * A push for a notice that the server holds unconfirmed (a copy of the data with e1 unconfirmed), sent without an
     * attachment, opens its dialog with the title and no file part; back is refused until the page's confirm button is
     * tapped, which confirms it on the server and closes the dialog.
     */
    @Test
    public void unconfirmedNoticeIsConfirmedInItsDialog() throws Exception {
        Path data = Files.createTempDirectory("emergency-data");
        try (Stream<Path> files = Files.list(new File("stubs/server/data").toPath())) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
        }
        Path emergencies = data.resolve("emergencies.json");
        Files.writeString(emergencies, Files.readString(emergencies).replaceFirst("\"confirmed\": 1", "\"confirmed\": 0"));
        System.setProperty("goms.server.data", data.toString());
        try (ServerStandIn server = ServerStandIn.start()) {
            System.clearProperty("goms.server.data");
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            assertEquals(1, unconfirmed());
            PushJobTest.deliver("Emergency", "Aircraft fire on stand 12",
                    "{\"action\":\"emergency_rescue_msg\",\"msg_id\":\"e1\",\"title\":\"Aircraft fire on stand 12\"}");
            Intent next = Shadows.shadowOf(main).getNextStartedActivity();
            if (next == null) {
                next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("the push started nothing", next);
            assertEquals(EmergencyDialogActivity.class.getName(), next.getComponent().getClassName());
            Activity dialog = StartTest.open(EmergencyDialogActivity.class, next);
            StartTest.show(dialog, "emergency_dialog");
            Screens.onScreen(Screens.withText(dialog.getWindow().getDecorView(), "Aircraft fire on stand 12"));
            assertTrue("an attachment part is shown", !dialog.findViewById(R.id.emergencyDetailWebView).isShown()
                    && !dialog.findViewById(R.id.emergencyDetailImage).isShown()
                    && !dialog.findViewById(R.id.emergencyDetailProgress).isShown());

            dialog.onBackPressed();
            assertTrue("back closed an unconfirmed notice", !dialog.isFinishing());
            Screens.tap(dialog.findViewById(R.id.emergencyDetailConfirm));
            StartTest.follow(dialog);
            assertTrue("the confirmed dialog stays open", dialog.isFinishing());
            assertEquals(0, unconfirmed());
        } finally {
            System.clearProperty("goms.server.data");
        }
    }

    /** How many notices the server holds unconfirmed (the query that the app's polling sends). */
    private static int unconfirmed() {
        return HttpManager.getRetrofit().create(IEmergencyApi.class).getUnConfirmedEmergency(RequestParams.buildParams(
                Collections.singletonMap("uid", SessionManager.getUid()), null, true, null)).blockingFirst().size();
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
