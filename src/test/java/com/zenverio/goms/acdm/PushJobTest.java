package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenverio.goms.kmg.util.FlightNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * Pushes as the push service delivers them: a broadcast of cn.jpush.android.intent.MESSAGE_RECEIVED with the
 * message's title, body and extras, sent to the app's package, which the manifest's PushReceiver takes. Each type
 * that it routes posts a notification whose tap opens that type's screen (the travel pushes through TravelReceiver).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushJobTest {

    @Test
    public void eachPushTypeReachesTheReceiverAndItsNotificationOpensItsScreen() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            StartTest.startAndLogIn("13800000001", "test1234", false);
            String detail = FlightNavigator.getFlightDetailClass().getName();
            String kmg = "com.zenverio.goms.kmg.activity.";
            String[][] cases = {
                    {"{\"action\":\"info_annoucement\"}", kmg + "ActivityMyMessage"},
                    {"{\"action\":\"info_feedback\",\"info_id\":8101}", kmg + "ActivityTaskDetail"},
                    {"{\"action\":\"flight_dynamic\"}", kmg + "ActivityFlightDynamic"},
                    {"{\"action\":\"flight_group\",\"group_id\":\"5001\"}", detail},
                    {"{\"action\":\"flight_push_dynamic\",\"fid\":\"5001\"}", detail},
                    {"{\"action\":\"capse_action\"}", kmg + "CapseActivity"},
                    {"{\"action\":\"departures_warning\"}", kmg + "WarningDetailsDeparturesActivity"},
                    {"{\"action\":\"parking_repair\"}", kmg + "ActivityMaintenancePlan"},
                    {"{\"action\":\"deicing_mission\"}", "com.zenverio.goms.kmg.module.talent.ui.TaskListActivity"},
                    {"{\"action\":\"taxi\",\"oid\":7,\"status\":1}", "com.zenverio.goms.travel.activity.DriverTravelActivity"},
                    {"{\"action\":\"other\"}", kmg + "ActivityMain"},
            };
            for (String[] c : cases) {
                deliver(c[0], "Push body", c[0]);
                Intent[] opened = tapIntents(c[0]);
                for (Intent each : opened) {
                    assertNotNull(c[0] + ": nothing answers " + each,
                            RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(each, 0));
                }
                assertEquals(c[0], c[1], opened[opened.length - 1].getComponent().getClassName());
            }
            // The feedback push's screen asks for its message (info_feedback.json 8101) and shows its text.
            Intent[] tap = tapIntents(cases[1][0]);
            Intent feedback = tap[tap.length - 1];
            Activity task = StartTest.follow(StartTest.open(
                    Class.forName(feedback.getComponent().getClassName()).asSubclass(Activity.class), feedback));
            StartTest.show(task, "push_feedback");
            View text = Screens.withText(task.getWindow().getDecorView(), "Bridge 103 needs a check before boarding");
            assertTrue("the message's text is not shown", text.isShown() && text.getWidth() > 0 && text.getHeight() > 0);
            // A second feedback push (8102) tapped while that screen is on top: the tap's intent is single-top, so
            // the open screen takes it as a new intent and shows the new message in place of the first one.
            String second = "{\"action\":\"info_feedback\",\"info_id\":8102}";
            deliver(second, "Push body", second);
            Intent[] secondTap = tapIntents(second);
            Intent next = secondTap[secondTap.length - 1];
            assertTrue("single top", (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(task, next);
            StartTest.follow(task);
            StartTest.show(task, "push_feedback_second");
            String shown = MineTabTest.texts(task.getWindow().getDecorView());
            assertTrue(shown, !task.isFinishing() && shown.contains("Gate A12 changed to A14")
                    && !shown.contains("Bridge 103 needs a check before boarding"));
        }
    }

    /** Sends a push as the push service does: its broadcast to the app's package, with title, body and extras. */
    static void deliver(String title, String message, String extras) {
        Context app = RuntimeEnvironment.getApplication();
        // The notifications show the launcher icon; Robolectric's package manager knows it only when told.
        Shadows.shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(),
                app.getDrawable(R.mipmap.ic_launcher));
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.TITLE", title)
                .putExtra("cn.jpush.android.MESSAGE", message)
                .putExtra("cn.jpush.android.EXTRA", extras));
        ShadowLooper.idleMainLooper();
    }

    /** The intents that a tap on the notification titled so starts (its task stack, the screen last); one a title. */
    static Intent[] tapIntents(String title) {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification found = null;
        for (Notification n : Shadows.shadowOf(manager).getAllNotifications()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                found = n;
            }
        }
        assertNotNull("no notification for " + title, found);
        ShadowPendingIntent tap = Shadows.shadowOf(found.contentIntent);
        return tap.getSavedIntents() != null ? tap.getSavedIntents() : new Intent[] {tap.getSavedIntent()};
    }
}
