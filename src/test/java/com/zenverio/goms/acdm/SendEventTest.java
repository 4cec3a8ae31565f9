package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Send event (KMG, flight MU5701): the department picker lists the server's departments (ServiceDepartmentList); "All"
 * shows as "All", and unticking one after all were ticked leaves the others; an event to "All" is sent (form/infoCommit)
 * and My messages lists it with the sender's department and name, and opens it with every department's receipt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SendEventTest {

    @Test
    public void anEventSentToAPickedDepartmentReachesMyMessages() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.follow(StartTest.startAndLogIn("13800000001", "test1234", false));
            ProcessNodeEntryTest.row(main.getWindow().getDecorView(), "MU5701").performClick();
            Activity detail = StartTest.follow(main);
            detail.findViewById(R.id.send_event).performClick();
            Activity send = forResult(detail);

            while (Shadows.shadowOf(send.getApplication()).getNextStartedService() != null) {
                // the services started so far are not this job's
            }
            send.findViewById(R.id.layout_department).performClick();
            Activity picker = forResult(send);
            // the picker starts ServiceDepartmentList; the system runs it
            Intent service = Shadows.shadowOf(picker.getApplication()).getNextStartedService();
            assertNotNull(service);
            Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                    .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
            StartTest.follow(picker);
            RecyclerView list = picker.findViewById(R.id.recyclerView);
            String texts = MineTabTest.texts(list);
            assertTrue(texts, texts.contains("Operations") && texts.contains("Ground handling"));
            // the title bar (back, title, search) over the list: search opens its bar in the title's place, cancel closes it
            Screens.onScreen(picker.findViewById(R.id.action_back));
            Screens.onScreen(Screens.withText(picker.getWindow().getDecorView(), picker.getString(R.string.send_department)));
            Screens.tap(Screens.withContentDescription(picker.getWindow().getDecorView(), picker.getString(R.string.search_department)));
            Screens.onScreen(picker.findViewById(R.id.edit_word));
            Screens.tap(Screens.withText(picker.getWindow().getDecorView(), picker.getString(R.string.cancel)));
            Screens.onScreen(list.getChildAt(0));
            int[] bar = new int[2];
            int[] first = new int[2];
            picker.findViewById(R.id.action_query).getLocationInWindow(bar);
            list.getChildAt(0).getLocationInWindow(first);
            assertTrue("list under the bar", first[1] >= bar[1] + picker.findViewById(R.id.action_query).getHeight());
            ProcessNodeEntryTest.row(list, "All").findViewById(R.id.btnSelect).performClick();
            picker.findViewById(R.id.btn_confirm).performClick();
            giveResult(send, picker);
            assertEquals("All", department(send));
            StartTest.show(send, "send_event_all");
            // all were ticked: unticking one leaves the others, not "All"
            send.findViewById(R.id.layout_department).performClick();
            picker = forResult(send);
            list = picker.findViewById(R.id.recyclerView);
            ProcessNodeEntryTest.row(list, "Operations").findViewById(R.id.btnSelect).performClick();
            StartTest.show(picker, "send_event_departments");
            picker.findViewById(R.id.btn_confirm).performClick();
            giveResult(send, picker);
            assertEquals("Ground handling", department(send));
            // then "All" again: the app sends it without an id, which reaches every department
            send.findViewById(R.id.layout_department).performClick();
            picker = forResult(send);
            ProcessNodeEntryTest.row(picker.findViewById(R.id.recyclerView), "All").findViewById(R.id.btnSelect).performClick();
            picker.findViewById(R.id.btn_confirm).performClick();
            giveResult(send, picker);
            assertEquals("All", department(send));

            send.findViewById(R.id.tv_content).performClick();
            Activity content = forResult(send);
            ((EditText) content.findViewById(R.id.et_content)).setText("Stand 101 blocked by a tug");
            content.findViewById(R.id.title_text_right).performClick();
            giveResult(send, content);
            Screens.tap(send.findViewById(R.id.btn_message_feedback));  // receivers must confirm: the receipts are listed
            send.findViewById(R.id.btn_submit).performClick();
            StartTest.follow(send);
            assertTrue("sent", send.isFinishing());

            detail.finish();
            main.findViewById(R.id.radio_mine).performClick();
            StartTest.follow(main);
            MineTabTest.tap(main.findViewById(R.id.mine_list), main.getString(R.string.mine_my_message));
            Activity messages = StartTest.follow(main);
            texts = MineTabTest.texts(messages.getWindow().getDecorView());
            assertTrue(texts, texts.contains("Stand 101 blocked by a tug") && texts.contains("Operations  Li Wei"));
            ((RecyclerView) messages.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
            Activity message = StartTest.follow(messages);
            StartTest.show(message, "send_event_receipts");
            texts = MineTabTest.texts(message.findViewById(R.id.recycler_view));
            assertTrue(texts, texts.contains("Operations") && texts.contains("Apron control") && texts.contains("Ground handling"));
            TextView chip = (TextView) Screens.withText(message.findViewById(R.id.recycler_view), "Waiting to confirm");
            assertTrue("chip at " + MineTabTest.contrast(chip), MineTabTest.contrast(chip) >= 4.5);
        }
    }

    /** The department that the send screen shows, with a size. */
    private static String department(Activity send) {
        TextView view = send.findViewById(R.id.tv_department);
        assertTrue("not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        return view.getText().toString();
    }

    /** The activity that the caller started for a result, created as the system would. */
    static Activity forResult(Activity caller) throws Exception {
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull(started);
        Shadows.shadowOf(caller).getNextStartedActivity();  // taken here, so that follow() doesn't start it again
        Activity shown = StartTest.open(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent);
        StartTest.follow(shown);
        return shown;
    }

    /** Hands the finished activity's result to its caller. */
    static void giveResult(Activity caller, Activity finished) throws Exception {
        assertTrue(finished.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(finished);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        StartTest.follow(caller);
    }
}
