/*
 * One test walks the flight list through its first page, a load-more drag, the Sort sheet and its
 * tick, and the previous-day button. Two static helpers are shared with FlightTabTest: shownList
 * finds the visible list, and fnums reads flight numbers from that list's adapter. Checks read the
 * MultiTypeAdapter's items rather than the row views, so flights scrolled off screen still count.
 */
package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.module.flight.model.data.FlightListBo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The flight list's day buttons, load-more and Sort (KMG): a drag at the end of the first page brings the flights after
 * it, and the previous-day button lists that day's flights of stubs/server/data/flights.json.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FlightListDayTest {

    @Test
    public void loadMoreAndPreviousDayShowOtherFlights() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.follow(StartTest.startAndLogIn("13800000001", "test1234", false));
            RecyclerView list = shownList(main.getWindow().getDecorView());
            List<String> first = fnums(list);
            assertTrue("first page of today: " + first, first.contains("MU5701") && !first.contains("MU5727"));

            // Moves to the last adapter position; the idle pass then runs the layout, so the drag
            // below starts at the list's end.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            ShadowLooper.idleMainLooper();
            long t = SystemClock.uptimeMillis();
            // The coordinates are local to the list because the events go straight to it, not
            // through the window.
            float x = list.getWidth() / 2f;
            float y = list.getHeight() / 2f;
            // The three events share down time t and are stamped 0, 50 and 100 ms later; the
            // finger moves 200 px up from the list's centre, which scrolls toward the end.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 200, 0));
            StartTest.follow(main);
            List<String> more = fnums(list);
            assertTrue("load-more appends the next page: " + more, more.contains("MU5701") && more.contains("MU5727"));

            // Sort (read out so): the sheet lists the departures' sorts; "latest first" reloads the list latest first,
            // and the reopened sheet ticks it; its Cancel closes it
            View sort = Screens.withContentDescription(main.getWindow().getDecorView(), main.getString(R.string.sort));
            Screens.tap(sort);
            View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            Screens.onScreen(Screens.withText(sheet, main.getString(R.string.sort_by_scheduled_deptime_asc)));
            String latest = main.getString(R.string.sort_by_scheduled_deptime_desc);
            Screens.tap(Screens.withText(sheet, latest));
            StartTest.follow(main);
            // The list is looked up anew, so the check reads whichever matching list is visible
            // after the reload.
            list = shownList(main.getWindow().getDecorView());
            // The new first flight must be the last flight of the two pages seen before the sort.
            assertEquals(more.get(more.size() - 1), fnums(list).get(0));
            // Starting at Long.MAX_VALUE lets the first flight pass; each next time must be no
            // later than the one before it. For example, 1200, 1100, 1100 passes, but 1100, 1200
            // fails.
            long last = Long.MAX_VALUE;
            for (Object item : ((com.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems()) {
                if (item instanceof FlightListBo.FlightInfo) {
                    assertTrue(fnums(list).toString(), ((FlightListBo.FlightInfo) item).getScheduled_deptime() <= last);
                    last = ((FlightListBo.FlightInfo) item).getScheduled_deptime();
                }
            }
            Screens.tap(sort);
            sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // The tick is searched in the parent of the option's text, that is, within that
            // option's own row.
            Screens.onScreen(((View) Screens.withText(sheet, latest).getParent()).findViewById(R.id.iv_tick));
            View byDefault = (View) Screens.withText(sheet, main.getString(R.string.sort_by_default)).getParent();
            assertFalse(byDefault.findViewById(R.id.iv_tick).isShown());
            Screens.tap(Screens.withText(sheet, main.getString(R.string.cancel)));
            // The latest dialog is still the sheet opened by the second tap, since no other dialog
            // opened in between.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            main.findViewById(R.id.btnPreviousDay).performClick();
            StartTest.follow(main);
            List<String> before = fnums(shownList(main.getWindow().getDecorView()));
            assertTrue("previous day: " + before, before.contains("3U8911"));
            assertFalse("previous day: " + before, before.contains("MU5701"));
        }
    }

    /**
     * Keeps only FlightInfo items, in adapter order, and skips every other item kind. An adapter
     * that is not a MultiTypeAdapter throws ClassCastException, and a null list throws
     * NullPointerException.
     */
    static List<String> fnums(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object item : ((com.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems()) {
            if (item instanceof FlightListBo.FlightInfo) {
                out.add(((FlightListBo.FlightInfo) item).getFnum());
            }
        }
        return out;
    }

    /**
     * A depth-first search that returns the first match in child order. An invisible or gone view
     * prunes its whole subtree. A matching id with zero size is not accepted, but its children are
     * still searched.
     */
    static RecyclerView shownList(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView && view.getId() == R.id.recycler_view && view.getWidth() > 0
                && view.getHeight() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing matches; callers dereference the result directly, so a missing list
        // fails there.
        return null;
    }
}
