package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAbnormalFlight;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAirline;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBoardingGate;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingException;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingParking;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingProcessGuard;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingPush;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTerminal;
import com.zenverio.goms.kmg.module.flight.ui.animation.FlightGuideDialog;
import com.zenverio.goms.kmg.util.FlightListSettingManager;
import com.zenverio.goms.kmg.view.SwitchButton;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The flight tab (shown first after the login): its list asks the stand-in server for the airport's flights and
 * shows them; the test looks for a flight number of stubs/server/data/flights.json laid out on the screen
 * (target/screenshots/flight.png). A setting saved on the list's settings screen changes the list on return:
 * VIP only, then terminal T2 and airline MU.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FlightTabTest {

    @Test
    public void flightTabShowsTheServersFlights() throws Exception {
        // A test run before this one in the same JVM leaves its login behind: in SessionManager's memory and in
        // the preferences of the context ConfigStore keeps statically.
        ConfigStore.clearUserConfig();
        SessionManager.clearUser();
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_flight).performClick();
            ShadowLooper.idleMainLooper();
            main = StartTest.follow(main);
            StartTest.show(main, "flight");
            // a new user's first visit to the departures shows the flight guide over the whole screen, its
            // picture shown; its Close turns it off for good (it doesn't come back with the departures below)
            android.app.Dialog guide = ShadowDialog.getLatestDialog();
            assertTrue("no flight guide", guide instanceof FlightGuideDialog && guide.isShowing());
            View over = guide.getWindow().getDecorView();
            assertTrue("the guide is " + over.getWidth() + " x " + over.getHeight(),
                    over.getWidth() == main.getWindow().getDecorView().getWidth()
                    && over.getHeight() == main.getWindow().getDecorView().getHeight());
            Screens.onScreen(guide.findViewById(R.id.rl_guide));
            Screens.tap(Screens.withContentDescription(over, main.getString(R.string.close_dialog)));
            assertTrue("Close leaves the guide shown", !guide.isShowing());
            assertTrue("flight MU5701 of flights.json is shown", shows(main.getWindow().getDecorView(), "MU5701"));
            // the list's header and rows read whole (no word cut), here and on the arrivals with their statuses
            RecyclerView list = FlightListDayTest.shownList(main.getWindow().getDecorView());
            Screens.whole((View) list.getParent().getParent().getParent());
            // the search button's search for "MU57" lists MU's flights, their words whole under their headers
            main.findViewById(R.id.mBtnSearch).performClick();
            Activity search = StartTest.follow(main);
            TextView key = search.findViewById(R.id.etSearch);
            key.setText("MU57");
            key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            StartTest.follow(search);
            StartTest.show(search, "flight_search");
            RecyclerView found = search.findViewById(R.id.rcFlightSearch);
            Screens.whole(found);
            ViewGroup header = (ViewGroup) Screens.withText(found, search.getString(R.string.flight_search_col_from)).getParent();
            overColumns(header, (ViewGroup) found.getChildAt(found.indexOfChild(header) + 1));
            // the day picked in the calendar is the day searched: the 1st of this month (the 2nd on a 1st)
            Calendar today = Calendar.getInstance();
            int day = today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
            Screens.tap(search.findViewById(R.id.tvCalendar));
            Activity calendar = SendEventTest.forResult(search);
            tapDay(calendar, today, day);
            SendEventTest.giveResult(search, calendar);
            assertEquals(String.format("%02d-%02d", today.get(Calendar.MONTH) + 1, day),
                    ((TextView) search.findViewById(R.id.tvCalendar)).getText().toString());
            search.finish();

            // List settings: on the arrivals, the settings button's screen saves "VIP flight" only (Normal flight
            // unticked); on return the list shows the VIP arrival KY8231 and no longer CZ3401.
            main.findViewById(R.id.btnFlightIn).performClick();
            StartTest.follow(main);
            list = FlightListDayTest.shownList(main.getWindow().getDecorView());
            Screens.whole((View) list.getParent().getParent().getParent());
            List<String> arrivals = FlightListDayTest.fnums(list);
            assertTrue(arrivals.toString(), arrivals.contains("CZ3401") && arrivals.contains("KY8231"));
            while (Shadows.shadowOf(main.getApplication()).getNextStartedService() != null) {
                // the services started so far are not this job's
            }
            main.findViewById(R.id.mBtnSetting).performClick();
            Activity settings = SendEventTest.forResult(main);
            // the screen fetches the stands and gates first (ParkingAndBoardGateService); the system runs it
            Intent service = Shadows.shadowOf(settings.getApplication()).getNextStartedService();
            Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                    .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
            StartTest.follow(settings);
            Screens.whole(settings.findViewById(R.id.title_name));
            String normal = settings.getString(R.string.normal_flight);
            View buttons = Screens.withText(settings.getWindow().getDecorView(), normal);
            while (!(buttons instanceof RecyclerView)) {
                buttons = (View) buttons.getParent();
            }
            MineTabTest.tap((RecyclerView) buttons, normal);
            StartTest.show(settings, "flight_list_settings");
            settings.findViewById(R.id.btn_save).performClick();
            StartTest.follow(settings);
            SendEventTest.giveResult(main, settings);
            StartTest.show(main, "flight_vip");
            arrivals = FlightListDayTest.fnums(FlightListDayTest.shownList(main.getWindow().getDecorView()));
            assertTrue(arrivals.toString(), arrivals.contains("KY8231") && !arrivals.contains("CZ3401"));
            // back to the departures: the app keeps the direction for the process (FlightTabSettings), where later
            // tests start their list
            main.findViewById(R.id.btnFlightOut).performClick();
            StartTest.follow(main);
            assertTrue("the guide is back", !(ShadowDialog.getLatestDialog() instanceof FlightGuideDialog)
                    || ShadowDialog.getLatestDialog() == guide && !guide.isShowing());

            // on the departures: the reopened settings read back "Normal flight" unticked (ticked again here);
            // terminal T2 alone (T1 unticked) and the airline MU picked on the airline screen leave MU's T2
            // departures (MU572x), not MU5701 (T1) nor 3U8861 (T2, another airline)
            main.findViewById(R.id.mBtnSetting).performClick();
            settings = SendEventTest.forResult(main);
            RecyclerView rows = settings.findViewById(R.id.recycler_view);
            View normalButton = Screens.withText(rows, normal);
            assertTrue("Normal flight read back unticked", !normalButton.isSelected());
            // the push row (the stand-in's notice settings) opens its screen: of the arrivals' pushes,
            // "Arrival delayed" is on and "Landed" off; "Landed" turned on by a tap on its words (not its
            // switch) is saved with the settings below
            Activity pushes = pushScreen(settings);
            assertTrue("Arrival delayed off", pushToggle(pushes, "Arrival delayed").isChecked());
            SwitchButton landed = pushToggle(pushes, "Landed");
            assertTrue("Landed on", !landed.isChecked());
            Screens.tap(Screens.withText(pushes.getWindow().getDecorView(), "Landed"));
            assertTrue("Landed not turned on", landed.isChecked());
            StartTest.show(pushes, "flight_push_settings");
            pushes.onBackPressed();
            SendEventTest.giveResult(settings, pushes);
            MineTabTest.tap(grid(normalButton), normal);
            scrollTo(rows, ModelFlightListSettingTerminal.class);
            MineTabTest.tap(grid(Screens.withText(rows, "T1")), "T1");
            // the gate picker: each gate's tick stands before its name, on its line
            scrollTo(rows, ModelFlightListSettingBoardingGate.class);
            Screens.tap(Screens.withText(rows, settings.getString(R.string.select_boarding_gate)));
            Activity gates = StartTest.follow(settings);
            StartTest.show(gates, "flight_list_gates");
            View gate = ((ListView) gates.findViewById(R.id.list_view)).getChildAt(1);
            View tick = Screens.onScreen(gate.findViewById(R.id.iv_select));
            View gateName = Screens.onScreen(gate.findViewById(R.id.tv_name));
            assertTrue("tick before the name", tick.getRight() <= gateName.getLeft() && tick.getTop() < gateName.getBottom());
            gates.finish();
            // the stand picker: a title bar with its title and Finish; a stand's tick takes a finger's tap
            scrollTo(rows, ModelFlightListSettingParking.class);
            Screens.tap(Screens.withText(rows, settings.getString(R.string.select_parking)));
            Activity stands = StartTest.follow(settings);
            View finish = Screens.withText(stands.getWindow().getDecorView(), stands.getString(R.string.finish));
            View title = Screens.onScreen(stands.findViewById(R.id.title_name));
            assertTrue("title and Finish on one bar", finish.getParent() == title.getParent()
                    && finish.getTop() < title.getBottom() && title.getTop() < finish.getBottom());
            Screens.tap(Screens.withText(stands.findViewById(R.id.recyclerView), "Contact stand"));
            View stand = (View) Screens.withText(stands.findViewById(R.id.recyclerView), "101").getParent();
            boolean ticked = stand.findViewById(R.id.btnSelect).isSelected();
            Screens.tap(stand.findViewById(R.id.btnSelect));
            StartTest.show(stands, "flight_list_stands");
            assertTrue("stand 101 toggled", stand.findViewById(R.id.btnSelect).isSelected() != ticked);
            stands.finish();
            while (Shadows.shadowOf(main.getApplication()).getNextStartedService() != null) {
                // not this job's
            }
            scrollTo(rows, ModelFlightListSettingAirline.class);
            Screens.tap(Screens.withText(rows, settings.getString(R.string.select_airline)));
            Activity airlines = SendEventTest.forResult(settings);
            service = Shadows.shadowOf(settings.getApplication()).getNextStartedService();
            Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                    .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
            StartTest.follow(airlines);
            StartTest.show(airlines, "flight_list_airlines");
            // a tap on the airline's row (its name) picks it
            Screens.tap(Screens.withText(airlines.findViewById(R.id.recycler_view), "China Eastern"));
            airlines.onBackPressed();
            SendEventTest.giveResult(settings, airlines);
            // the airline row's Include / Exclude show the choice; Exclude tapped, then Include again (MU only)
            View airlineRow = Screens.withText(rows, settings.getString(R.string.select_airline));
            while (airlineRow.getParent() != rows) {
                airlineRow = (View) airlineRow.getParent();
            }
            View include = Screens.withText(airlineRow, settings.getString(R.string.flight_list_setting_include));
            View exclude = Screens.withText(airlineRow, settings.getString(R.string.flight_list_setting_exclude));
            assertTrue("Include chosen at first", include.isSelected() && !exclude.isSelected());
            Screens.tap(exclude);
            assertTrue("Exclude chosen", exclude.isSelected() && !include.isSelected());
            Screens.tap(include);
            assertTrue("Include chosen again", include.isSelected() && !exclude.isSelected());
            StartTest.show(settings, "flight_list_settings_t2_mu");
            Screens.tap(settings.findViewById(R.id.btn_save));
            StartTest.follow(settings);
            SendEventTest.giveResult(main, settings);
            StartTest.show(main, "flight_t2_mu");
            List<String> departures = FlightListDayTest.fnums(FlightListDayTest.shownList(main.getWindow().getDecorView()));
            assertTrue(departures.toString(), departures.contains("MU5720") && !departures.contains("MU5701")
                    && !departures.contains("3U8861"));
            // the tab counts are the filtered ones: 8 of the day's 12 departures
            String shown = MineTabTest.texts(main.getWindow().getDecorView());
            assertTrue(shown, shown.contains("(8)") && !shown.contains("(12)"));
            // the process-state row's button lists the stand-in's process nodes (flight_nodes.json); with
            // "Boarding start" and "Crew arrived" alone picked, the save sends them as process_status (with the list
            // settings that the list is asked by) and the list keeps the flights whose last node is one of them:
            // MU5720 and MU5721, not MU5722 (fuelling) nor MU5723 (no node)
            while (Shadows.shadowOf(main.getApplication()).getNextStartedService() != null) {
                // not this job's
            }
            main.findViewById(R.id.mBtnSetting).performClick();
            settings = SendEventTest.forResult(main);
            rows = settings.findViewById(R.id.recycler_view);
            // the push screen reads back "Landed" on, as saved
            pushes = pushScreen(settings);
            assertTrue("Landed read back off", pushToggle(pushes, "Landed").isChecked());
            pushes.onBackPressed();
            SendEventTest.giveResult(settings, pushes);
            scrollTo(rows, ModelFlightListSettingProcessGuard.class);
            Screens.tap(Screens.withText(rows, settings.getString(R.string.select_process_state)));
            Activity states = SendEventTest.forResult(settings);
            ServicesJobTest.runStartedServices();  // ServiceProcessGuardTest: the nodes (form/nodeFlightBeforeList)
            StartTest.follow(states);
            StartTest.show(states, "flight_list_process_states");
            View nodes = states.findViewById(R.id.list_view);
            for (String node : new String[] {"On block", "Boarding start", "Crew arrived", "Fuelling finished", "Bridge docked"}) {
                Screens.onScreen(Screens.withText(nodes, node));
            }
            for (String pick : new String[] {states.getString(R.string.place_all), "Boarding start", "Crew arrived"}) {
                Screens.tap(Screens.withText(nodes, pick));
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            states.onBackPressed();
            SendEventTest.giveResult(settings, states);
            Screens.onScreen(Screens.withText(rows, "Crew arrived"));
            Screens.tap(settings.findViewById(R.id.btn_save));
            StartTest.follow(settings);
            SendEventTest.giveResult(main, settings);
            assertEquals("boarding_start,crew_arrive",
                    FlightListSettingManager.getInstance().buildQueryParams(false).get("process_status"));
            departures = FlightListDayTest.fnums(FlightListDayTest.shownList(main.getWindow().getDecorView()));
            assertTrue(departures.toString(), departures.contains("MU5720") && departures.contains("MU5721")
                    && !departures.contains("MU5722") && !departures.contains("MU5723"));
            // the followed flight's status and times read whole beside its Est bar
            Screens.tap(((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.flightMainTabLayout)).getTabAt(1).view);
            View followed = Screens.withText(StartTest.follow(main).getWindow().getDecorView(), "3U8861");
            while (followed.getId() != R.id.itemLayout) {
                followed = (View) followed.getParent();
            }
            StartTest.show(main, "flight_followed");
            Screens.whole(followed.findViewById(R.id.flight_status));
            Screens.whole((View) followed.findViewById(R.id.depart_time_blow).getParent().getParent());
            // the previous day's button lists the flight followed on that day (3U8911), not today's
            RecyclerView followedList = grid(followed);
            Screens.tap(near(followedList, R.id.last_day));
            StartTest.follow(main);
            StartTest.show(main, "flight_followed_day_before");
            String before = MineTabTest.texts(followedList);
            assertTrue(before, before.contains("3U8911") && !before.contains("3U8861"));
        }
    }

    /** Each header cell stands over its column of the row: the same count, the same horizontal centres. */
    private static void overColumns(ViewGroup header, ViewGroup row) {
        assertEquals(row.getChildCount(), header.getChildCount());
        int[] cell = new int[2];
        int[] column = new int[2];
        for (int i = 0; i < row.getChildCount(); i++) {
            header.getChildAt(i).getLocationOnScreen(cell);
            row.getChildAt(i).getLocationOnScreen(column);
            assertEquals("header cell " + i, column[0] + row.getChildAt(i).getWidth() / 2f,
                    cell[0] + header.getChildAt(i).getWidth() / 2f, 2);
        }
    }

    /** Taps the settings' push row: the push screen it opens (its arrivals shown first). */
    private static Activity pushScreen(Activity settings) throws Exception {
        RecyclerView rows = settings.findViewById(R.id.recycler_view);
        scrollTo(rows, ModelFlightListSettingPush.class);
        Screens.tap(Screens.withText(rows, settings.getString(R.string.flight_push_setting)));
        return SendEventTest.forResult(settings);
    }

    /** The switch under this push's name on the push screen. */
    private static SwitchButton pushToggle(Activity pushes, String push) {
        View name = Screens.onScreen(Screens.withText(pushes.getWindow().getDecorView(), push));
        return (SwitchButton) Screens.onScreen(((ViewGroup) name.getParent()).getChildAt(1));
    }

    /** Taps this day in the calendar's month of that day, where its grid draws the day (7 columns from Sunday). */
    static void tapDay(Activity calendar, Calendar month, int day) {
        ListView months = calendar.findViewById(R.id.pickerView);
        int at = (month.get(Calendar.YEAR) - 2014) * 12 + month.get(Calendar.MONTH) - Calendar.NOVEMBER;
        months.setSelection(at);  // the user scrolls to the month
        ShadowLooper.idleMainLooper();
        View grid = months.getChildAt(at - months.getFirstVisiblePosition());
        Calendar first = (Calendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int slot = first.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        float dp = calendar.getResources().getDisplayMetrics().density;
        float cell = grid.getWidth() / 7f;
        int[] corner = new int[2];
        grid.getLocationInWindow(corner);
        float x = corner[0] + cell * (slot % 7) + cell / 2;
        float y = corner[1] + 40 * dp + 44 * dp * (slot / 7) + 22 * dp;
        long now = android.os.SystemClock.uptimeMillis();
        grid.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        grid.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Scrolls the settings list to its row of this kind. */
    private static void scrollTo(RecyclerView rows, Class<?> kind) {
        List<?> items = ((MultiTypeAdapter) rows.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (kind.isInstance(items.get(i))) {
                rows.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + kind.getSimpleName());
    }

    /** The flight list of the page that the pager shows. */
    private static RecyclerView onScreenList(View root) {
        androidx.viewpager.widget.ViewPager pager = root.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return FlightListDayTest.shownList(pager.getChildAt(i));
            }
        }
        throw new AssertionError("no page shown");
    }

    /** A finger pulling the list down from its top and let go, with nothing else run meanwhile. */
    private static void pull(View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= 12; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, now + i * 30, action, at[0] + list.getWidth() / 2f, at[1] + 10 + i * 40, 0);
            list.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The view of this id nearest above the view (e.g. the day button of the list that shows it). */
    private static View near(View view, int id) {
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    /** The grid of choice buttons that holds this button. */
    private static RecyclerView grid(View button) {
        View view = button;
        while (!(view instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return (RecyclerView) view;
    }

    /**
     * A user of KMG and PVG who picks PVG (an airport of the main flight list) on the login's airport list sees PVG's
     * flights in the first tab, also on a later start, whose tabs are the ones that the first start fetched from the
     * server and kept, with their time sorts.
     */
    @Test
    public void mainListAirportOpensItsFlightList() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            StartTest.forgetLogin();
            Activity login = StartTest.launch();
            ((TextView) login.findViewById(R.id.login_user_name)).setText("13800000002");
            ((TextView) login.findViewById(R.id.login_password)).setText("test5678");
            login.findViewById(R.id.login_login_btn).performClick();
            Activity picker = StartTest.follow(login);
            StartTest.show(picker, "airport_picker");
            Screens.tapTarget(Screens.withText(picker.getWindow().getDecorView(), "Shanghai Pudong/PVG")).performClick();
            Shadows.shadowOf(login).receiveResult(picker.getIntent(), Shadows.shadowOf(picker).getResultCode(),
                    Shadows.shadowOf(picker).getResultIntent());
            Activity first = StartTest.follow(login);
            assertTrue("PVG arrival CZ3523 is shown after the pick", shows(first.getWindow().getDecorView(), "CZ3523"));
            // a later start, still logged in; a tab loads again only 30 s after its last load (RequestThrottler, real time)
            Thread.sleep(31_000);
            Activity main = StartTest.launch();
            assertEquals("com.zenverio.goms.kmg.activity.ActivityMain", main.getClass().getName());
            StartTest.show(main, "flight_pvg");
            assertTrue("PVG arrival CZ3523 of flights.json is shown in the first tab (all in)", shows(main.getWindow().getDecorView(), "CZ3523"));
            // each tab's header reads whole, each cell over its column of the rows
            RecyclerView pvg = FlightListDayTest.shownList(main.getWindow().getDecorView());
            ViewGroup pager = (ViewGroup) pvg.getParent().getParent().getParent();
            for (int i = 0; i < pager.getChildCount(); i++) {
                Screens.whole(pager.getChildAt(i).findViewById(R.id.labelLayout));
            }
            View pvgRow = Screens.withText(pvg, "CZ3523");
            while (pvgRow.getId() != R.id.itemLayout) {
                pvgRow = (View) pvgRow.getParent();
            }
            overColumns((ViewGroup) ((View) pvg.getParent().getParent()).findViewById(R.id.labelLayout), (ViewGroup) pvgRow);
            // a long press on CZ3523 offers "Add service progress", whose screen lists, on its All tab, the
            // flight's nodes of flight_nodes.json, each with its time
            Screens.longPress(pvgRow);
            android.app.Dialog menu = ShadowDialog.getLatestDialog();
            Screens.tap(Screens.withText(menu.getWindow().getDecorView(), main.getString(R.string.add_safeguard_progress)));
            Activity process = StartTest.follow(main);
            Screens.tap(Screens.withText(process.getWindow().getDecorView(), process.getString(R.string.process_tab_all)));
            StartTest.follow(process);
            StartTest.show(process, "flight_pvg_process");
            String onBlock = MineTabTest.texts(ProcessNodeEntryTest.row(process.getWindow().getDecorView(), "On block"));
            String docked = MineTabTest.texts(ProcessNodeEntryTest.row(process.getWindow().getDecorView(), "Bridge docked"));
            assertTrue(onBlock + " / " + docked, onBlock.contains("23:18") && docked.contains("23:20"));
            TextView name = ProcessNodeEntryTest.row(process.getWindow().getDecorView(), "On block").findViewById(R.id.tvProcessNodeName);
            assertTrue("the node's name reads on its ground", Math.abs(android.graphics.Color.luminance(name.getCurrentTextColor())
                    - android.graphics.Color.luminance(((android.graphics.drawable.GradientDrawable) name.getBackground()).getColor().getDefaultColor())) > 0.3f);
            process.finish();
            // the time-sort button lists the tab's sort fields of the server's tab list, each ascending and descending
            main.findViewById(R.id.btnTimeSort).performClick();
            Activity sorts = StartTest.follow(main);
            StartTest.show(sorts, "flight_sorts");
            assertEquals(4, ((RecyclerView) sorts.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
            sorts.finish();
            // on this (legacy) list: the settings reset to their first choices ("Not done" among them), then
            // "Executed" picked instead (and "Not done" unticked): the departures' refresh lists CA1884 (gone) alone, not
            // MU5101
            Screens.tap(((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).view);
            StartTest.follow(main);
            Screens.tap(main.findViewById(R.id.btnSetting));
            Activity settings = SendEventTest.forResult(main);
            ServicesJobTest.runStartedServices();  // the stands and gates (ParkingAndBoardGateService)
            StartTest.follow(settings);
            Screens.tap(settings.findViewById(R.id.btn_reset));
            StartTest.follow(settings);
            RecyclerView rows = settings.findViewById(R.id.recycler_view);
            // the VIP row's choices read apart; "Level 1" (MU5101's level) unticked for the VIP list below
            RecyclerView levels = grid(Screens.withText(rows, settings.getString(R.string.vip_1)));
            Set<String> words = new HashSet<>();
            for (int i = 0; i < levels.getChildCount(); i++) {
                words.add(MineTabTest.texts(levels.getChildAt(i)));
            }
            assertEquals(words.toString(), levels.getChildCount(), words.size());
            MineTabTest.tap(levels, settings.getString(R.string.vip_1));
            scrollTo(rows, ModelFlightListSettingAbnormalFlight.class);
            RecyclerView executed = grid(Screens.withText(rows, settings.getString(R.string.unexecuted)));
            MineTabTest.tap(executed, settings.getString(R.string.executed));
            MineTabTest.tap(executed, settings.getString(R.string.unexecuted));
            StartTest.show(settings, "flight_pvg_settings_executed");
            Screens.tap(settings.findViewById(R.id.btn_save));
            StartTest.follow(settings);
            SendEventTest.giveResult(main, settings);
            Screens.tap(main.findViewById(R.id.btnRefresh));
            StartTest.follow(main);
            StartTest.show(main, "flight_pvg_executed");
            String departures = MineTabTest.texts(onScreenList(main.getWindow().getDecorView()));
            assertTrue(departures, departures.contains("CA1884") && !departures.contains("MU5101"));
            // CA1884 shows its own "Crew arrived" and no "Boarding start" yet, a node of PVG's departures; a
            // tap on its empty time records it
            String boarded = ProcessNodeEntryTest.recordByTap(main, onScreenList(main.getWindow().getDecorView()), "CA1884", "Boarding start");
            assertTrue(boarded, boarded.matches("(?s).*Crew arrived\n23:10.*Boarding start\n\\d\\d:\\d\\d.*"));
            // a delay range typed in minutes, with Executed unticked and no status ticked ("All" twice): 30
            // with no end asks for the end and saves nothing; 30 to 90 ticks "Delayed" and lists only the flights
            // delayed 30 to 90 minutes: CA1884 (90) of the departures, CZ3523 (40) of the arrivals, not MU5101 (on
            // time) nor HO1252 (150)
            Screens.tap(main.findViewById(R.id.btnSetting));
            settings = SendEventTest.forResult(main);
            ServicesJobTest.runStartedServices();
            StartTest.follow(settings);
            rows = settings.findViewById(R.id.recycler_view);
            scrollTo(rows, ModelFlightListSettingAbnormalFlight.class);
            MineTabTest.tap(grid(Screens.withText(rows, settings.getString(R.string.executed))), settings.getString(R.string.executed));
            scrollTo(rows, ModelFlightListSettingException.class);
            RecyclerView statuses = grid(Screens.withText(rows, settings.getString(R.string.flight_status_4)));
            MineTabTest.tap(statuses, settings.getString(R.string.place_all));
            MineTabTest.tap(statuses, settings.getString(R.string.place_all));
            TextView from = rows.findViewById(R.id.edittext_delay_min);
            TextView to = rows.findViewById(R.id.edittext_delay_max);
            Screens.tap(from);
            from.setText("30");
            Screens.tap(settings.findViewById(R.id.btn_save));
            assertEquals(settings.getString(R.string.forget_input_max_time), ShadowToast.getTextOfLatestToast());
            assertTrue("saved with no end", !settings.isFinishing());
            Screens.tap(to);
            to.setText("90");
            StartTest.show(settings, "flight_pvg_settings_delay");
            Screens.tap(settings.findViewById(R.id.btn_save));
            StartTest.follow(settings);
            SendEventTest.giveResult(main, settings);
            Screens.tap(main.findViewById(R.id.btnRefresh));
            StartTest.follow(main);
            departures = MineTabTest.texts(onScreenList(main.getWindow().getDecorView()));
            assertTrue(departures, departures.contains("CA1884") && !departures.contains("MU5101"));
            Screens.tap(((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(0).view);
            StartTest.follow(main);
            String delayedArrivals = MineTabTest.texts(onScreenList(main.getWindow().getDecorView()));
            assertTrue(delayedArrivals, delayedArrivals.contains("CZ3523") && !delayedArrivals.contains("HO1252"));
            // the search button opens the flight query, which offers its queries for a typed key word
            main.findViewById(R.id.btnSearch).performClick();
            Activity query = StartTest.follow(main);
            assertEquals("com.zenverio.goms.kmg.activity.ActivityFlightQuery", query.getClass().getName());
            ((TextView) query.findViewById(R.id.flight_number)).setText("cz35");
            ShadowLooper.idleMainLooper();
            StartTest.show(query, "flight_query");
            // the query by flight number finds today's CZ3523 by part of its number, in a row with its labels
            Screens.tap(Screens.withText(query.getWindow().getDecorView(), query.getString(R.string.query_by_flight_num)));
            Activity found = StartTest.follow(query);
            StartTest.show(found, "flight_query_result");
            View row = Screens.tapTarget(Screens.onScreen(Screens.withText(found.getWindow().getDecorView(), "CZ3523")));
            Screens.onScreen(Screens.withText(row, found.getString(R.string.flight_query_sched_arr)));
            Screens.onScreen(Screens.withText(row, found.getString(R.string.detail_parking)));
            Screens.onScreen(Screens.withText(row, "503"));  // CZ3523's stand (flights.json)
            // a query that matches no flight says so
            ((TextView) query.findViewById(R.id.flight_number)).setText("zz99");
            ShadowLooper.idleMainLooper();
            Screens.tap(Screens.withText(query.getWindow().getDecorView(), query.getString(R.string.query_by_flight_num)));
            Activity none = StartTest.follow(query);
            StartTest.show(none, "flight_query_no_result");
            Screens.onScreen(Screens.withText(none.getWindow().getDecorView(), none.getString(R.string.flight_query_no_result)));
            // the query by stand finds the flight at that stand
            ((TextView) query.findViewById(R.id.flight_number)).setText("503");
            ShadowLooper.idleMainLooper();
            Screens.tap(Screens.withText(query.getWindow().getDecorView(), query.getString(R.string.query_by_parking)));
            Activity atStand = StartTest.follow(query);
            StartTest.show(atStand, "flight_query_stand");
            Screens.onScreen(Screens.withText(atStand.getWindow().getDecorView(), "CZ3523"));
            // the query by route, from here (PVG) to Beijing (PEK) picked on the airport list (fetched by
            // ServiceAirdromeList, which the system runs), lists MU5101 alone, not CA1884 (PVG to KMG)
            Screens.tap(query.findViewById(R.id.radio_query_route));
            StartTest.follow(query);
            Screens.tap(query.findViewById(R.id.layout_destination));
            Activity airports = SendEventTest.forResult(query);
            ServicesJobTest.runStartedServices();
            StartTest.follow(airports);
            StartTest.show(airports, "flight_query_airports");
            Screens.tap(Screens.withText(airports.getWindow().getDecorView(), "PEK"));
            Shadows.shadowOf(query).receiveResult(airports.getIntent(), Shadows.shadowOf(airports).getResultCode(),
                    Shadows.shadowOf(airports).getResultIntent());
            Activity route = StartTest.follow(query);
            StartTest.show(route, "flight_query_route");
            String routeRows = MineTabTest.texts(route.getWindow().getDecorView());
            assertTrue(routeRows, routeRows.contains("MU5101") && !routeRows.contains("CA1884"));
            // the VIP button (the right one, beside the attention list) shows the day's VIP list of the server
            main.findViewById(R.id.btnFlightListRight).performClick();
            main = StartTest.follow(main);
            StartTest.show(main, "flight_pvg_vip");
            assertNotNull("no VIP list was asked for", server.logged("get_vip_list -> 200"));
            Screens.onScreen(GroundTaskJobTest.shown(main.getWindow().getDecorView(), R.id.selected_date));
            // the VIP flight HO1252 is today's; the next day has none. MU5101, of the level
            // unticked above, is left out
            View vip = main.findViewById(R.id.vipFLightRecyclerView);
            assertTrue(MineTabTest.texts(vip), MineTabTest.texts(vip).contains("HO1252") && !MineTabTest.texts(vip).contains("MU5101"));
            // the day before asked for and the list pulled down while its answer is on the way: the pull's header goes
            // back all the same; the next day button comes back to today
            near(vip, R.id.last_day).performClick();
            pull(vip);
            Screens.frames(4000);  // the header's way back moves on with the clock
            assertFalse("the pull still spins", ((PtrFrameLayout) main.findViewById(R.id.vipFlightPtrFrameLayout)).isRefreshing());
            Screens.tap(near(vip, R.id.next_day));
            StartTest.follow(main);
            // the next day and at once back: today's flights show under today, not the next day's answer
            near(vip, R.id.next_day).performClick();
            near(vip, R.id.last_day).performClick();
            StartTest.follow(main);
            StartTest.show(main, "flight_pvg_vip_back_today");
            assertTrue(MineTabTest.texts(vip), near(vip, R.id.selected_date_today).isShown() && MineTabTest.texts(vip).contains("HO1252"));
            Screens.tap(near(vip, R.id.next_day));
            StartTest.follow(main);
            StartTest.show(main, "flight_pvg_vip_next_day");
            assertTrue(MineTabTest.texts(vip), !MineTabTest.texts(vip).contains("HO1252"));
        }
    }

    /** The flight search for an airport's Chinese name ("北京首都" of airports.json) opens that airport's screen. */
    @Test
    public void searchForAnAirportsChineseNameOpensTheAirport() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_flight).performClick();
            main = StartTest.follow(main);
            main.findViewById(R.id.mBtnSearch).performClick();
            Activity search = StartTest.follow(main);
            TextView key = search.findViewById(R.id.etSearch);
            key.setText("北京首都");
            key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Activity airport = StartTest.follow(search);
            assertEquals("com.zenverio.goms.kmg.activity.ActivityWAirdromeDetail",
                    airport.getClass().getName());
        }
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && view.getWidth() > 0 && view.getHeight() > 0
                && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
