package com.zenverio.goms.acdm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The talent-pool tasks of KMG: a "talent_task" push, as the push service broadcasts it (PushReceiver → TaskListHandler) posts a notification whose
 * tap opens TaskListActivity. Its "task pool" tab lists the open tasks of talent_tasks.json (its filter's "published by
 * me" only the user's own); taking one is sent to
 * the server (accept_task), stored there, and the task then shows under "my tasks" and leaves the pool.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TaskJobTest {

    @Test
    public void poolListsTheServersTasksAndATakenTaskMovesToMyTasks() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            StartTest.startAndLogIn("13800000001", "test1234", false);
            Activity list = openFromPush();
            StartTest.show(list, "task_pool");
            RecyclerView pool = poolList(list, 0);
            String texts = MineTabTest.texts(pool);
            assertTrue(texts, texts.contains("Marshalling check") && texts.contains("Gate boarding audit"));
            assertFalse(texts, texts.contains("Pushback towing"));
            // the filter, found by its word "Task types": its "published by me" (my_published) leaves the
            // user's own task, Apron FOD sweep; undone, all again; its Reset gives the bar its word back
            ViewPager pager = list.findViewById(R.id.taskListViewPager);
            View page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
            View bar = Screens.onScreen(Screens.withText(page, list.getString(R.string.task_types)));
            toggleMyPublished(list, bar);
            texts = MineTabTest.texts(poolList(list, 0));
            assertTrue(texts, texts.contains("Apron FOD sweep") && !texts.contains("Marshalling check"));
            toggleMyPublished(list, bar);
            texts = MineTabTest.texts(poolList(list, 0));
            assertTrue(texts, texts.contains("Apron FOD sweep") && texts.contains("Marshalling check"));
            Screens.tap(bar);
            TravelJobTest.touch(TravelJobTest.popup(list).findViewById(R.id.resetButton), 0.5f);
            idle();
            assertTrue(MineTabTest.texts(page), bar == Screens.withText(page, list.getString(R.string.task_types)));
            // its task types (init_data): Terminal > Boarding > Gate boarding audit picked and confirmed names the bar and
            // lists only that task; Reset all again, and so does a Confirm with nothing picked after it ('All types')
            Screens.tap(bar);
            View popup = TravelJobTest.popup(list);
            String types = MineTabTest.texts(popup.findViewById(R.id.taskTypeList));
            assertTrue(types, types.contains("Ramp") && types.contains("Terminal"));
            TravelJobTest.touch(Screens.tapTarget(Screens.withText(popup, "Terminal")), 0.5f);
            popup = TravelJobTest.popup(list);
            TravelJobTest.touch(Screens.withText(popup, "Gate boarding audit"), 0.5f);
            TravelJobTest.touch(popup.findViewById(R.id.confirmButton), 0.5f);
            idle();
            assertTrue(MineTabTest.texts(page), bar == Screens.withText(page, "Terminal/Boarding/Gate boarding audit"));
            texts = MineTabTest.texts(poolList(list, 0));
            assertTrue(texts, texts.contains("Gate boarding audit") && !texts.contains("Marshalling check") && !texts.contains("Apron FOD sweep"));
            Screens.tap(bar);
            TravelJobTest.touch(TravelJobTest.popup(list).findViewById(R.id.resetButton), 0.5f);
            idle();
            assertTrue(MineTabTest.texts(page), bar == Screens.withText(page, list.getString(R.string.task_types)));
            texts = MineTabTest.texts(poolList(list, 0));
            assertTrue(texts, texts.contains("Gate boarding audit") && texts.contains("Marshalling check") && texts.contains("Apron FOD sweep"));
            Screens.tap(bar);
            TravelJobTest.touch(TravelJobTest.popup(list).findViewById(R.id.confirmButton), 0.5f);
            idle();
            texts = MineTabTest.texts(poolList(list, 0));
            assertTrue(texts, bar == Screens.withText(page, "All types") && texts.contains("Gate boarding audit")
                    && texts.contains("Marshalling check") && texts.contains("Apron FOD sweep"));
            // a row reads as a row: its first words at its top, clear of the left edge
            ViewGroup words = ((com.zenverio.goms.kmg.databinding.TaskItemBinding) androidx.databinding.DataBindingUtil
                    .getBinding(rowShowing(pool, "Marshalling check"))).actionsLayout;
            View first = null;
            for (int i = 0; first == null || first.getVisibility() != View.VISIBLE; i++) {
                first = words.getChildAt(i);
            }
            float dp = list.getResources().getDisplayMetrics().density;
            assertTrue("first words at " + first.getLeft() + ", " + first.getTop(),
                    first.getTop() <= 16 * dp && first.getLeft() >= 8 * dp && first.getHeight() > 0);

            // Take "Marshalling check" from the pool: a left swipe on its row uncovers the take area (leftLayout), tapped by its word.
            View row = rowShowing(pool, "Marshalling check");
            swipeLeft(row);
            StartTest.show(list, "task_pool_swiped");
            View take = Screens.withText(row, list.getString(R.string.accept));
            com.zenverio.goms.kmg.databinding.TaskItemBinding binding = androidx.databinding.DataBindingUtil.getBinding(row);
            assertNotNull(binding);
            assertTrue("the row uncovers its take area", take.getWidth() > 0 && take.getHeight() > 0
                    && binding.actionsLayout.getTranslationX() <= 1 - binding.bodyFrame.getWidth());
            Screens.tapTarget(take).performClick();
            idle();
            StartTest.show(list, "task_pool_taken");
            texts = MineTabTest.texts(pool);
            assertFalse(texts, texts.contains("Marshalling check"));

            // "My tasks": the task accepted before and the one just taken, as the server now stores them.
            pager.setCurrentItem(1);
            idle();
            RecyclerView mine = poolList(list, 1);
            StartTest.show(list, "task_mine");
            texts = MineTabTest.texts(mine);
            assertTrue(texts, texts.contains("Marshalling check") && texts.contains("Pushback towing"));
        }
    }

    /**
     * A task's detail, opened from the pool (by task_id) and from "my tasks" (by user_task_id), shows the task on the screen;
     * taken from its detail, it reloads as taken (its notes field for the work).
     */
    @Test
    public void detailShowsFromThePoolAndFromMyTasks() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            StartTest.startAndLogIn("13800000001", "test1234", false);
            Activity list = openFromPush();
            String licence = list.getString(R.string.qualifications_name);
            StartTest.show(list, "task_pool");
            // the row reads its qualification type and its time as label and value, its type, score level, limit and status
            View item = rowShowing(poolList(list, 0), "Gate boarding audit");
            String row = MineTabTest.texts(item);
            assertTrue(row, row.contains("Qualification: Licence\n")
                    && row.matches("(?s).*Task time: \\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d-\\d{4}/.*") && row.contains("\nTerminal\n")
                    && row.contains("Score level: \nIntermediate\n") && row.contains("Score limit: \n70\n") && row.endsWith("Issue\n"));
            Screens.whole(item);
            Activity detail = openDetail(list, poolList(list, 0), "Gate boarding audit");
            StartTest.show(detail, "task_detail_pool");
            Screens.onScreen(Screens.withText(detail.getWindow().getDecorView(), licence + "B"));
            Screens.onScreen(Screens.withText(detail.getWindow().getDecorView(), "260102"));  // its number and description
            Screens.onScreen(Screens.withText(detail.getWindow().getDecorView(), list.getString(R.string.colon)
                    + "Check boarding at gates B1 to B6: boarding passes, the final call and the door closing time."));
            Screens.onScreen(Screens.withText(detail.getWindow().getDecorView(), "Level required: 2"));
            Screens.onScreen(Screens.withText(detail.getWindow().getDecorView(), "Intermediate"));  // its score level
            Screens.onScreen(Screens.withText(detail.getWindow().getDecorView(), "Grab: 1/3"));  // taken by 1 of at most 3
            // taken from the detail, it reloads as the user task that the take made (accept_task answers its id)
            Screens.tap(detail.findViewById(R.id.tvReceiptTask));
            idle();
            StartTest.show(detail, "task_detail_taken");
            assertTrue("the taken task did not reload as mine", detail.findViewById(R.id.etTask).isShown());
            Screens.onScreen(Screens.withText(detail.getWindow().getDecorView(), "Grab: 2/3"));  // one more taker

            ((ViewPager) list.findViewById(R.id.taskListViewPager)).setCurrentItem(1);
            idle();
            StartTest.show(list, "task_mine");
            detail = openDetail(list, poolList(list, 1), "Pushback towing");
            StartTest.show(detail, "task_detail_mine");
            Screens.onScreen(Screens.withText(detail.getWindow().getDecorView(), licence + "A"));
        }
    }

    /** Made anew (as on a turn of the device), the list still shows under "my tasks" a task just taken in the pool. */
    @Test
    public void aTaskTakenAfterTheListIsMadeAnewShowsUnderMyTasks() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            StartTest.startAndLogIn("13800000001", "test1234", false);
            Intent open = pushTapIntent();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(targetOf(open), open).setup();
            try {
                idle();
                controller.recreate();
                idle();
                Activity list = controller.get();
                View row = rowShowing(shownList(list, 0), "Marshalling check");
                swipeLeft(row);
                Screens.tapTarget(Screens.withText(row, list.getString(R.string.accept))).performClick();
                idle();
                ((ViewPager) list.findViewById(R.id.taskListViewPager)).setCurrentItem(1);
                idle();
                String texts = MineTabTest.texts(shownList(list, 1));
                assertTrue(texts, texts.contains("Marshalling check") && texts.contains("Pushback towing"));
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }

    /** The list of the page's fragment as the screen holds it (page 0 the pool, 1 "my tasks"). */
    private static RecyclerView shownList(Activity list, int page) {
        List<androidx.fragment.app.Fragment> shown = new java.util.ArrayList<>();
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.zenverio.goms.kmg.module.talent.ui.TaskPoolAndMyTaskFragment) {
                shown.add(f);
            }
        }
        return shown.get(page).getView().findViewById(R.id.recycleTask);
    }

    private static Activity openDetail(Activity list, RecyclerView tasks, String name) throws Exception {
        com.zenverio.goms.kmg.databinding.TaskItemBinding binding =
                androidx.databinding.DataBindingUtil.getBinding(rowShowing(tasks, name));
        binding.actionsLayout.performClick();
        return StartTest.follow(list);
    }

    /** Delivers the push as the push service broadcasts it and opens what the notification's tap opens. */
    private static Activity openFromPush() throws Exception {
        Intent open = pushTapIntent();
        Activity shown = StartTest.open(targetOf(open), open);
        idle();
        return shown;
    }

    /** Delivers the push as the push service broadcasts it; the intent that the notification's tap opens. */
    private static Intent pushTapIntent() throws Exception {
        PushJobTest.deliver("Talent pool", "New tasks", "{\"action\":\"talent_task\"}");
        idle();
        Intent[] intents = PushJobTest.tapIntents("Talent pool");
        return intents[intents.length - 1];
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> targetOf(Intent open) throws Exception {
        return (Class<? extends Activity>) Class.forName(open.getComponent().getClassName());
    }

    /** A left swipe on a task row uncovers its take area (leftLayout). */
    private static void swipeLeft(View row) throws Exception {
        long now = SystemClock.uptimeMillis();
        float x = row.getWidth() - 20, y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x - 150, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x - 400, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x - 400, y, 0));
        idle();
    }

    private static RecyclerView poolList(Activity list, int page) {
        ViewPager pager = list.findViewById(R.id.taskListViewPager);
        List<androidx.fragment.app.Fragment> fragments =
                ((androidx.fragment.app.FragmentActivity) list).getSupportFragmentManager().getFragments();
        androidx.fragment.app.Fragment f = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        assertTrue(fragments.toString(), f.getView() != null);
        return f.getView().findViewById(R.id.recycleTask);
    }

    /** Opens the pool's filter (its task-type bar), taps "published by me" and confirms: the pool reads again. */
    private static void toggleMyPublished(Activity list, View bar) throws Exception {
        Screens.tap(bar);
        View popup = TravelJobTest.popup(list);
        TravelJobTest.touch(Screens.withText(popup, list.getString(R.string.published_by_me)), 0.5f);
        TravelJobTest.touch(popup.findViewById(R.id.confirmButton), 0.5f);
        idle();
    }

    private static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (MineTabTest.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ":\n" + MineTabTest.texts(list));
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
