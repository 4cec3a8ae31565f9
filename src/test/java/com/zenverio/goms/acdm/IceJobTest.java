package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenverio.goms.kmg.deice.DeiceViewModel;
import com.zenverio.goms.kmg.module.ice.pvg.data.FlightInfoModel;
import com.zenverio.goms.kmg.module.ice.pvg.data.PvgDeiceModel;
import com.zenverio.goms.kmg.view.CustomerViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * De-icing (KMG): the flight tab's "Task" title tab shows the de-icing missions of the vehicle the user is bound
 * to (stubs/server/data/deicing_*.json, flights of flights.json); receiving a mission and recording its
 * "vehicle ready" node in the task detail are sent to the server, stored, and shown on the next read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IceJobTest {

    @Test
    public void taskTabListsReceivesAndRecordsDeicingMissions() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_flight).performClick();
            ShadowLooper.idleMainLooper();
            main = StartTest.follow(main);
            // KMG's flight tab has the title tabs flight / attention / task (TaskTabSwitcher)
            TabLayout tabs = main.findViewById(R.id.flightMainTabLayout);
            TabLayout.Tab taskTab = null;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (MineTabTest.texts(tabs.getTabAt(i).getCustomView()).contains(main.getString(R.string.task))) {
                    taskTab = tabs.getTabAt(i);
                }
            }
            assertNotNull(MineTabTest.texts(tabs), taskTab);
            taskTab.view.performClick();
            main = StartTest.follow(main);
            StartTest.show(main, "ice_tasks");
            // vehicle DI-01 (deicing_crews.json) has the missions of MU5701 and 3U8861; MU5805 is another vehicle's
            String texts = MineTabTest.texts(main.getWindow().getDecorView());
            assertTrue(texts, texts.contains("DI-01") && texts.contains("MU5701") && texts.contains("3U8861")
                    && texts.contains("Two-step de-icing"));
            assertFalse(texts, texts.contains("MU5805"));

            // receive MU5701's mission: the list is read again and shows it received
            View card = card(main, "MU5701");
            TextView receive = card.findViewById(R.id.btnIceTaskReceive);
            assertEquals(View.VISIBLE, receive.getVisibility());
            receive.performClick();
            main = StartTest.follow(main);
            card = card(main, "MU5701");
            assertEquals(View.GONE, card.findViewById(R.id.btnIceTaskReceive).getVisibility());

            // its detail: record "vehicle ready" (the node's pager moved on, as a swipe does)
            card.performClick();
            Activity detail = StartTest.follow(main);
            StartTest.show(detail, "ice_detail");
            texts = MineTabTest.texts(detail.getWindow().getDecorView());
            assertTrue(texts, texts.contains("MU5701") && texts.contains("B-6651")
                    && texts.contains(detail.getString(R.string.vehicle_ready)));
            View node = row(detail.findViewById(R.id.iceDetailRecyclerView), detail.getString(R.string.vehicle_ready));
            String before = ((TextView) node.findViewById(R.id.tvNodeTime)).getText().toString();
            ((CustomerViewPager) node.findViewById(R.id.viewPager)).setCurrentItem(1, false);
            StartTest.follow(detail);
            detail.finish();

            // opened again, the detail reads the recorded time from the server
            card(main, "MU5701").performClick();
            Activity again = StartTest.follow(main);
            StartTest.show(again, "ice_detail_again");
            node = row(again.findViewById(R.id.iceDetailRecyclerView), again.getString(R.string.vehicle_ready));
            String after = ((TextView) node.findViewById(R.id.tvNodeTime)).getText().toString();
            // (shown in the airport's time, HH:mm)
            assertTrue(before + " -> " + after, !after.equals(before) && after.matches(".*\\d\\d:\\d\\d.*"));
        }
    }

    @Test
    public void goingOfflineAndBindingAnotherVehicleShowsItsMissions() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_flight).performClick();
            ShadowLooper.idleMainLooper();
            main = StartTest.follow(main);
            TabLayout tabs = main.findViewById(R.id.flightMainTabLayout);
            tabs.getTabAt(tabs.getTabCount() - 1).view.performClick();
            main = StartTest.follow(main);

            // the vehicle menu: "offline" unbinds DI-01, and the bind screen asks for a company and a vehicle
            main.findViewById(R.id.btnVehicleAction).performClick();
            pick(main, main.getString(R.string.offline));
            main = StartTest.follow(main);
            main.findViewById(R.id.tvCompany).performClick();
            pick(main, "Airport Operations");
            main.findViewById(R.id.tvIceVehicle).performClick();
            pick(main, "DI-02");
            StartTest.show(main, "ice_bind");
            main.findViewById(R.id.btnConfirm).performClick();
            main = StartTest.follow(main);
            StartTest.show(main, "ice_tasks_di02");
            // DI-02 has MU5805's mission (deicing_missions.json)
            String texts = MineTabTest.texts(main.getWindow().getDecorView());
            assertTrue(texts, texts.contains("DI-02") && texts.contains("MU5805"));
            assertFalse(texts, texts.contains("MU5701"));
        }
    }

    /**
     * De-icing at KHN: the flight tab's right-hand button shows the airport's missions with their stands; the stand
     * picker covers the list and says what its buttons do; a mission's detail records "Taxi in", read back later.
     */
    @Test
    public void khnTaskButtonListsMissionsAndTheDetailRecordsANode() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000016", "test1234", false);
            main.findViewById(R.id.btnFlightListRight).performClick();
            main = StartTest.follow(main);
            StartTest.show(main, "ice_khn");
            View decor = main.getWindow().getDecorView();
            String texts = MineTabTest.texts(decor);
            assertTrue(texts, texts.contains("CZ6581") && texts.contains("MU5152") && texts.contains("D1"));
            // the card's cells: every name above every value, so that each reads apart and whole
            ViewGroup cells = (ViewGroup) Screens.withText(card(main, "CZ6581"), "Scheduled depart time").getParent().getParent();
            for (int i = 0; i < cells.getChildCount(); i++) {
                for (int j = 0; j < cells.getChildCount(); j++) {
                    assertTrue(texts, cells.getChildAt(i).findViewById(R.id.tvName).getBottom()
                            <= cells.getChildAt(j).findViewById(R.id.tvValue).getTop());
                }
            }

            // the stand picker: over the list on a background of its own, cancel and confirm say so
            Screens.withText(decor, main.getString(R.string.change_ice_place)).performClick();
            main = StartTest.follow(main);
            StartTest.show(main, "ice_khn_stands");
            assertNotNull(main.findViewById(R.id.icePlaceFragment).getBackground());
            // a stand is a chip that a finger ticks: D2 tapped turns teal
            Screens.tap(Screens.withText(decor, "D2"));
            assertEquals(0xff47ccc4, ((android.graphics.drawable.GradientDrawable) ((View) Screens.withText(decor, "D2")
                    .getParent()).getBackground()).getColor().getDefaultColor());
            onScreen(Screens.withText(decor, main.getString(R.string.confirm)));
            onScreen(Screens.withText(decor, main.getString(R.string.cancel))).performClick();
            main = StartTest.follow(main);
            assertEquals(View.GONE, main.findViewById(R.id.icePlaceFragment).getVisibility());

            // CZ6581's detail: its flight and nodes; "Taxi in" recorded (the node's pager moved on, as a swipe does)
            card(main, "CZ6581").performClick();
            Activity detail = StartTest.follow(main);
            StartTest.show(detail, "ice_khn_detail");
            String slipInto = detail.getString(R.string.slip_into);
            texts = MineTabTest.texts(detail.getWindow().getDecorView());
            assertTrue(texts, texts.contains("CZ6581") && texts.contains("B-30A1") && texts.contains(slipInto));
            View node = row(detail.findViewById(R.id.iceDetailRecyclerView), slipInto);
            String before = ((TextView) node.findViewById(R.id.tvNodeTime)).getText().toString();
            ((CustomerViewPager) node.findViewById(R.id.viewPager)).setCurrentItem(1, false);
            StartTest.follow(detail);
            detail.finish();

            // opened again, the detail reads the recorded time from the server
            card(main, "CZ6581").performClick();
            Activity again = StartTest.follow(main);
            StartTest.show(again, "ice_khn_detail_again");
            TextView time = row(again.findViewById(R.id.iceDetailRecyclerView), slipInto).findViewById(R.id.tvNodeTime);
            String after = time.getText().toString();
            assertTrue(before + " -> " + after, !after.equals(before) && after.matches(".*\\d\\d:\\d\\d.*"));
            onScreen(time);
            // the end recorded before the start: the check message names both nodes as the rows do
            String end = again.getString(R.string.ice_end);
            ((CustomerViewPager) row(again.findViewById(R.id.iceDetailRecyclerView), end).findViewById(R.id.viewPager))
                    .setCurrentItem(1, false);
            StartTest.follow(again);
            TextView asked = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
            String words = asked.getText().toString();
            assertTrue(words, words.contains(again.getString(R.string.ice_start)) && words.contains(end));
        }
    }

    /**
     * PVG de-icing (DeiceViewModel; no screen uses it): MU5101's de-icing applied for at D12, its record read, submitted
     * with its start times and the fluids left empty (sent as ""), and read again: it reads back, the fluids without
     * a value.
     */
    @Test
    public void pvgDeicingSubmittedWithEmptyNumbersReadsBack() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            StartTest.startAndLogIn("13800000010", "test1234", false);
            DeiceViewModel deice = new DeiceViewModel(RuntimeEnvironment.getApplication());
            deice.getFlightInfo().setValue(new FlightInfoModel("5301", "MU5101", "B-1001", "A320", "MU", "D10", 0));
            deice.applyDeice2("D12");
            assertNotNull("no de-icing id", until(deice.getDeicingId()));
            deice.loadDeiceDetail();
            PvgDeiceModel record = until(deice.getPvgDeice());
            long now = System.currentTimeMillis() / 1000;
            record.setStart_time(now);
            record.setEst_finish_deicing(now + 900);
            deice.submitDeice2();
            assertEquals(Boolean.TRUE, until(deice.getSubmitSuccess()));
            deice.getPvgDeice().setValue(null);
            deice.loadDeiceDetail();
            record = until(deice.getPvgDeice());
            assertEquals(Long.valueOf(now + 900), record.getEst_finish_deicing());
            assertNull(record.getDeicing_fluid());
            assertEquals("D12", record.getDeicing_parking());
        }
    }

    /** The event's value once the server has answered (within ten seconds), or a failure. */
    private static <T> T until(androidx.lifecycle.LiveData<T> event) throws Exception {
        for (int i = 0; i < 100 && event.getValue() == null; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertNotNull("no answer read", event.getValue());
        return event.getValue();
    }

    /** The view is shown with a size, on screen (it and its parents visible). */
    static <T extends View> T onScreen(T view) {
        assertTrue(view + " not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(new Rect()));
        return view;
    }

    /** Taps the row of the popup window shown last that shows the given text. */
    private static void pick(Activity activity, String text) {
        ShadowLooper.idleMainLooper();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        assertTrue("popup not showing", popup.isShowing());
        View content = popup.getContentView();
        if (content.getHeight() == 0) {
            // (a popup window is not laid out by the test's looper: measure it as the window would)
            content.measure(View.MeasureSpec.makeMeasureSpec(activity.getWindow().getDecorView().getWidth(),
                    View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        }
        RecyclerView list = content.findViewById(R.id.recyclerView);
        if (list == null) {
            list = content.findViewById(R.id.iceRecyclerView);
        }
        row(list, text).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View card(Activity activity, String flight) {
        return row(activity.findViewById(R.id.iceRecyclerView), flight);
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (MineTabTest.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ":\n" + MineTabTest.texts(list));
    }
}
