package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.goms.kmg.activity.ActivityMain;
import com.zenverio.goms.task.NewTaskEvent;

import de.greenrobot.event.EventBus;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ground tasks (ZYI, the task server of ApiUrlProvider): the statistics home's menu switches the centre tab to the
 * tasks; the "unfinished" tab lists the user's tasks of ground_tasks.json with their flights; in a task's detail
 * the state pager receives the task and then moves it on, and the server keeps the new state; "Task history" lists
 * the finished ones.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroundTaskJobTest {

    @Test
    public void zyiUserReceivesAGroundTaskAndChangesItsState() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000017", "test1234", false);
            main.findViewById(R.id.radio_analysis).performClick();
            main = StartTest.follow(main);
            // ZYI has no tabs of its own (statistics_tabs.json): the statistics home shows its default ones
            StartTest.show(main, "statistics_default_tabs");
            String tabs = MineTabTest.texts(main.getWindow().getDecorView());
            assertTrue(tabs, tabs.contains("Live\n") && tabs.contains("Resource use")
                    && tabs.contains("Service quality") && tabs.contains("National airports"));
            shown(main.getWindow().getDecorView(), R.id.btnMenu).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            main = StartTest.follow(main);
            // not yet checked in, "Take tasks" shows the check-in button by its word
            Screens.onScreen(Screens.withText(main.getWindow().getDecorView(), main.getString(R.string.task_check_in)));
            Screens.tap(Screens.withText(main.getWindow().getDecorView(), "Unfinished"));
            main = StartTest.follow(main);
            StartTest.show(main, "ground_tasks");
            RecyclerView list = (RecyclerView) shown(main.getWindow().getDecorView(), R.id.recyclerView);
            String texts = MineTabTest.texts(list);
            // T7001 (to receive) and T7002 (started) are the user's; T7003 is another user's
            assertTrue(texts, texts.contains("CZ3455") && texts.contains("3U8792")
                    && list.getChildCount() == 2);

            View row = list.getChildAt(0);
            assertTrue(MineTabTest.texts(row), MineTabTest.texts(row).contains("CZ3455"));
            Screens.tap(row.findViewById(R.id.layout_item));
            Activity detail = StartTest.follow(main);
            StartTest.show(detail, "ground_task");
            // the tabs switch the passenger and the cargo part
            Screens.tap(detail.findViewById(R.id.task_list_btn_right));
            assertTrue(detail.findViewById(R.id.layout_goods).isShown() && !detail.findViewById(R.id.layout_passenger_label).isShown());
            Screens.tap(detail.findViewById(R.id.task_list_btn_left));
            assertTrue(detail.findViewById(R.id.task_list_btn_left).isSelected() && detail.findViewById(R.id.layout_passenger_label).isShown());
            ViewPager states = (ViewPager) ((ViewGroup) detail.findViewById(R.id.layout_container)).getChildAt(0);
            states.setCurrentItem(1);   // "start": the task is received
            StartTest.follow(detail);
            assertTrue(state(server).contains("\"status\":2"));
            states.setCurrentItem(0);   // "finish": the task moves on to state 3
            StartTest.follow(detail);
            StartTest.show(detail, "ground_task_changed");
            assertTrue(state(server), state(server).contains("\"userId\":\"1017\"") && state(server).contains("\"status\":\"3\""));

            // "Task history" lists the user's finished task (T7004, MU2461) alone
            detail.finish();
            Screens.tap(Screens.withText(main.getWindow().getDecorView(), main.getString(R.string.task_history)));
            Activity history = StartTest.follow(main);
            StartTest.show(history, "ground_task_history");
            texts = MineTabTest.texts(shown(history.getWindow().getDecorView(), R.id.recyclerView));
            assertTrue(texts, texts.contains("MU2461") && !texts.contains("CZ3455") && !texts.contains("3U8792"));
        }
    }

    /** A reload that finds nothing changed on the task server keeps the listed tasks. */
    @Test
    public void taskListKeepsItsTasksOnAReloadWithoutChanges() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000017", "test1234", false);
            main.findViewById(R.id.radio_analysis).performClick();
            main = StartTest.follow(main);
            shown(main.getWindow().getDecorView(), R.id.btnMenu).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            main = StartTest.follow(main);
            Screens.tap(Screens.withText(main.getWindow().getDecorView(), "Unfinished"));
            main = StartTest.follow(main);
            RecyclerView list = (RecyclerView) shown(main.getWindow().getDecorView(), R.id.recyclerView);
            int rows = list.getChildCount();
            assertTrue(rows > 0);
            EventBus.getDefault().post(new NewTaskEvent());
            main = StartTest.follow(main);
            assertEquals(MineTabTest.texts(list), rows, list.getChildCount());
        }
    }

    /** A "jc_task" push of task T7001, as the push service broadcasts it: its notification opens that task (CZ3455). */
    @Test
    public void taskPushOpensTheTasks() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            StartTest.startAndLogIn("13800000017", "test1234", false);
            PushJobTest.deliver("Ground task", "T7001",
                    "{\"action\":\"jc_task\",\"pushType\":1,\"operateType\":1,\"dataKey\":\"T7001\"}");
            Intent[] opened = PushJobTest.tapIntents("Ground task");
            Activity task = StartTest.follow(StartTest.open(ActivityMain.class, opened[opened.length - 1]));
            StartTest.show(task, "ground_task_push");
            assertEquals("com.zenverio.goms.ActivityTask", task.getClass().getName());
            assertTrue(MineTabTest.texts(task.getWindow().getDecorView()).contains("CZ3455"));
        }
    }

    /** T7001 as the task server now holds it, read with the request the app sends. */
    private static String state(ServerStandIn server) throws Exception {
        String all = new String(new URL(server.baseUrl + "/ground/task/list?userId=1017&lut=0").openStream().readAllBytes(),
                StandardCharsets.UTF_8);
        int at = all.indexOf("\"key\":\"T7001\"");
        return all.substring(at, all.indexOf('}', at));
    }

    /** The view with that id that is on screen (hidden fragments keep theirs). */
    static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
