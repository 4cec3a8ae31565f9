package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.activity.SelectPositionActivity;
import com.zenverio.goms.travel.model.LocationBO;
import com.zenverio.goms.travel.model.db.TravelDatabase;
import com.zenverio.goms.travel.utils.ReportJobService;
import com.zenverio.goms.travel.utils.ReportService;
import com.zenverio.goms.travel.utils.UserPrefs;
import com.zenverio.goms.util.sign.ParamSigner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The travel job (in-airport car service): the area map's travel button, shown at HGH, starts the implicit action
 * com.zenverio.goms.travel.user_protocol (FragmentRadar / FragmentAreaMonitor); after agreeing, the passenger
 * 13800000014 (travel_users.json: not a driver) picks two sites of travel_sites.json and a passenger count, publishes
 * the trip, and the trip the server stored (travel_orders.json) is listed in the passenger's history.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TravelJobTest {

    /** The travel user of an earlier test is cached (UserPrefs, static) and would decide driver or passenger. */
    @Before
    public void forgetAnEarlierTestsTravelUser() throws Exception {
        Field cached = UserPrefs.class.getDeclaredField("currentUser");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    @Test
    public void passengerPublishesATripThatTheHistoryLists() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity travel = openTravel("13800000014", "test1234");
            StartTest.show(travel, "travel");

            pickSite(travel, R.id.tv_dep, "Terminal 1 Departures");
            pickSite(travel, R.id.tv_arr, "Cargo Gate 3");
            Screens.withText(travel.getWindow().getDecorView(), travel.getString(R.string.passengers_2)).performClick();
            StartTest.show(travel, "travel_filled");
            assertTrue("2 people not selected", ((RadioButton) travel.findViewById(R.id.rb_passenger2)).isChecked());
            travel.findViewById(R.id.common_button).performClick();
            settle();
            StartTest.show(travel, "travel_published");
            // The server took the trip: the panel that waits for a driver (with its countdown) replaces the form.
            assertTrue("no waiting panel after publishing", travel.findViewById(R.id.surplus_wait_time).isShown());
            // its seconds read with their unit, "Publish again" waits for no driver to come, and he cancels the trip
            Screens.onScreen(Screens.withText(travel.findViewById(R.id.layout_countdown), travel.getString(R.string.seconds_left)));
            assertTrue("'Publish again' shows while waiting", !travel.findViewById(R.id.common_button).isShown());
            Screens.tap(Screens.withText(travel.getWindow().getDecorView(), travel.getString(R.string.cancel_trip)));
            settle();
            String detail = call(server, "v4/travel/order/detail", "1014", "k-1014-local", UserPrefs.getTravelId());
            assertTrue(detail, detail.contains("\"status\":4"));

            // The title bar's "my" icon opens the personal centre: its message entry opens the messages, its history
            // row lists the passenger's trips.
            travel.findViewById(R.id.IV_MY_SUIPAI).performClick();
            Activity center = StartTest.follow(travel);
            StartTest.show(center, "travel_center");
            Screens.tap(Screens.withText(center.getWindow().getDecorView(), center.getString(R.string.newsTitle)));
            Activity news = StartTest.follow(center);
            assertEquals(com.zenverio.goms.travel.activity.NewsActivity.class, news.getClass());
            news.finish();
            MineTabTest.tap(center.findViewById(R.id.recycle), center.getString(TravelStrings.titleHistoryItinerary));
            Activity history = StartTest.follow(center);
            StartTest.show(history, "travel_history");
            String texts = MineTabTest.texts(history.getWindow().getDecorView());
            assertTrue(texts, texts.contains("Terminal 1 Departures") && texts.contains("Cargo Gate 3"));
            // a drag at its end loads the trips after the last one (its oid): none, so no trip shows twice
            drag(history.findViewById(R.id.historyRecyclerView));
            List<?> rows = ((com.drakeet.multitype.MultiTypeAdapter) ((RecyclerView) history.findViewById(R.id.historyRecyclerView))
                    .getAdapter()).getItems();
            assertEquals(rows.toString(), 3, rows.stream().filter(r -> r instanceof com.zenverio.goms.travel.model.OrderBO).count());

            // Under it, his two finished trips with Sun Hao (travel_orders.json 504, 503): he rates each, 2 and 5 stars
            // with his words; opened again, each one's 'view evaluation' shows what he gave it.
            RecyclerView trips = history.findViewById(R.id.historyRecyclerView);
            rate(history, trips.getChildAt(1), 0.3f, "Came late");
            rate(history, trips.getChildAt(2), 0.9f, "Kind driver");
            View shown = viewEvaluation(history, trips.getChildAt(1));
            assertEquals(2f, ((RatingBar) shown.findViewById(R.id.rating_bar)).getRating(), 0.01);
            assertEquals("Came late", ((TextView) shown.findViewById(R.id.tv_remark)).getText().toString());
            shown = viewEvaluation(history, trips.getChildAt(2));
            assertEquals(5f, ((RatingBar) shown.findViewById(R.id.rating_bar)).getRating(), 0.01);
            assertEquals("Kind driver", ((TextView) shown.findViewById(R.id.tv_remark)).getText().toString());
        }
    }

    /**
     * Opens the finished trip of the history's row, rates it (a touch this far along its stars) and writes his words;
     * the rated trip's travel screen keeps a title that names it.
     */
    private static void rate(Activity history, View row, float along, String words) throws Exception {
        Screens.tap(row);
        Activity trip = StartTest.follow(history);
        Screens.tap(trip.findViewById(R.id.tvEvaluation));
        View popup = popup(trip);
        touch(popup.findViewById(R.id.rating_bar), along);
        ((TextView) popup.findViewById(R.id.et_remark)).setText(words);
        touch(popup.findViewById(R.id.btn_submit), 0.5f);
        settle();
        assertEquals(trip.getString(R.string.TITLE_TRAVEL), ((TextView) trip.findViewById(R.id.TITLE_NAME)).getText().toString());
        trip.onBackPressed();
    }

    /**
     * Opens the trip of the history's row again and taps its 'view evaluation': the popup that shows it. The trip's
     * card shows Sun Hao's finished trips (503-505) and their average grade (4, 2 and 5).
     */
    private static View viewEvaluation(Activity history, View row) throws Exception {
        Screens.tap(row);
        Activity trip = StartTest.follow(history);
        assertEquals("3.7 3单", ((TextView) trip.findViewById(R.id.tvGrade)).getText() + " "
                + ((TextView) trip.findViewById(R.id.tvOrderCount)).getText());
        Screens.tap(trip.findViewById(R.id.layoutViewEvaluation));
        settle();
        View popup = popup(trip);
        trip.onBackPressed();
        return popup;
    }

    /** The popup window shown last, laid out over the screen's width as its window lays it out. */
    static View popup(Activity activity) {
        ShadowLooper.idleMainLooper();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no popup shown", popup != null && popup.isShowing());
        View content = popup.getContentView();
        if (content.getHeight() == 0) {
            content.measure(View.MeasureSpec.makeMeasureSpec(activity.getWindow().getDecorView().getWidth(),
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        }
        return content;
    }

    /** A finger's tap on the view, this far along its width (0.5: its centre). */
    static void touch(View view, float along) {
        assertTrue("no room to tap: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        float x = view.getWidth() * along;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A finger's drag up the list, as at its end to load more; the requests come back. */
    private static void drag(View list) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 200, 0));
        settle();
    }

    /** Takes the pending service starts; whether ReportService's is among them. */
    private static boolean startedReportService(Activity any) {
        boolean report = false;
        for (Intent started; (started = Shadows.shadowOf(any.getApplication()).getNextStartedService()) != null; ) {
            report |= started.getComponent() != null
                    && started.getComponent().getClassName().equals(ReportService.class.getName());
        }
        return report;
    }

    /** The parameters of a job run, as the job scheduler hands them over (its widest constructor, blank values). */
    private static JobParameters jobParameters() throws Exception {
        java.lang.reflect.Constructor<?> widest = JobParameters.class.getDeclaredConstructors()[0];
        for (java.lang.reflect.Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            widest = c.getParameterCount() > widest.getParameterCount() ? c : widest;
        }
        Object[] args = new Object[widest.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = widest.getParameterTypes()[i];
            args[i] = type == boolean.class ? false : type == int.class ? 0 : type == long.class ? (Object) 0L : null;
        }
        widest.setAccessible(true);
        return (JobParameters) widest.newInstance(args);
    }

    /**
     * The driver 13800000018 at HGH (travel_users.json) sees the trips waiting for a driver (travel_orders.json: Zhao Min's,
     * status 0) whole, grabs one, and the server hands it to him: his trip tab then lists it, he picks the passenger up
     * and drops him off, and the finished trip leaves the tab. Before, he goes off duty and on again with his switch, and
     * changes his car's licence plate.
     */
    @Test
    public void driverGrabsAWaitingTrip() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity travel = openTravel("13800000018", "test1234");
            StartTest.show(travel, "travel_driver");
            // His personal centre's rank list: first by his 3 finished trips (travel_orders.json 503 to 505), second by
            // stars (505's 4 against Zhou Qiang's 5 of 501).
            Screens.tap(travel.findViewById(R.id.IV_MY_SUIPAI));
            Activity center = StartTest.follow(travel);
            assertEquals("Sun Hao 3, Zhou Qiang 1 | Zhou Qiang 5.0, Sun Hao 4.0", ranking(center));
            center.onBackPressed();
            // off duty and on again: the server keeps each (his travel user info reads it back)
            Screens.tap(travel.findViewById(R.id.switch_button));
            settle();
            StartTest.show(travel, "travel_driver_off_duty");
            assertTrue(call(server, "v4/travel/user/info", "1018", "k-1018-local", 0).contains("\"is_active\":\"0\""));
            Screens.tap(travel.findViewById(R.id.switch_button));
            settle();
            assertTrue(call(server, "v4/travel/user/info", "1018", "k-1018-local", 0).contains("\"is_active\":\"1\""));
            // "Change licence plate" opens his plates, his own (ZJ-A 5188) first; he types a new one and confirms it:
            // the server keeps it (the app sends it without its spaces) and his screen shows it
            Screens.tap(Screens.withText(travel.getWindow().getDecorView(), travel.getString(R.string.TITLE_LICENSE_PLATE)));
            Activity plates = StartTest.follow(travel);
            StartTest.show(plates, "travel_driver_plate");
            assertTrue(MineTabTest.texts(plates.findViewById(R.id.LICENSE_PLATE_LIST)).contains("ZJ-A 5188"));
            Screens.tap(plates.findViewById(R.id.ET_POSITION));
            ((TextView) plates.findViewById(R.id.ET_POSITION)).setText("ZJ-B 2046");
            Screens.tap(Screens.withText(plates.getWindow().getDecorView(), plates.getString(R.string.BUTTON_CONFIRM)));
            settle();
            assertTrue(call(server, "v4/travel/user/info", "1018", "k-1018-local", 0).contains("\"licence_plate\":\"ZJ-B2046\""));
            assertTrue(MineTabTest.texts(travel.findViewById(R.id.tv_licence_plate)).contains("ZJ-B2046"));
            RecyclerView grab = travel.findViewById(R.id.recycler_view);
            String texts = MineTabTest.texts(grab);
            assertTrue(texts, texts.contains("Zhao Min") && texts.contains("Apron Stand 120"));
            // a drag at the list's end loads more after the last trip (its oid): no trip twice
            drag(grab);
            texts = MineTabTest.texts(grab);
            assertEquals(texts, texts.indexOf("Zhao Min"), texts.lastIndexOf("Zhao Min"));
            grab.scrollToPosition(0);  // back at the top
            settle();
            View offered = grab.getChildAt(0);
            assertTrue("the trip's row is cut off: " + offered.getBottom() + " of " + grab.getHeight(),
                    offered.getHeight() > 0 && offered.getTop() >= 0 && offered.getBottom() <= grab.getHeight());

            Screens.tap(offered.findViewById(R.id.tv_order_detail));
            settle();
            StartTest.show(travel, "travel_driver_grabbed");
            assertTrue("the grabbed trip is still offered", !MineTabTest.texts(grab).contains("Zhao Min"));
            Screens.tap(Screens.tapTarget(Screens.withText(travel.getWindow().getDecorView(), "My trips")));
            settle();
            StartTest.show(travel, "travel_driver_trips");
            // The trip tab reads the driver's trips back from the server (v4/travel/order/list, view 1).
            texts = MineTabTest.texts(travel.findViewById(R.id.rv_order));
            assertTrue(texts, texts.contains("Zhao Min") && texts.contains("Apron Stand 120"));

            // He picks the passenger up: ReportService, which the pickup starts, stores each position that the
            // location service gives (here Kunming, 25.04 N 102.72 E) for the trip's upload.
            Shadows.shadowOf(travel.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            startedReportService(travel);
            ((RecyclerView) travel.findViewById(R.id.rv_order)).getChildAt(0)
                    .findViewById(R.id.tv_order_confirm).performClick();
            settle();
            Intent tracking = null;
            for (Intent started; (started = Shadows.shadowOf(travel.getApplication()).getNextStartedService()) != null; ) {
                tracking = ReportService.class.getName().equals(started.getComponent().getClassName()) ? started : tracking;
            }
            assertNotNull("the pickup started no ReportService", tracking);
            ServiceController<ReportService> service = Robolectric.buildService(ReportService.class, tracking).create();
            try {
                service.startCommand(0, 1);
                assertTrue("no wake lock held while tracking", ShadowPowerManager.getLatestWakeLock().isHeld());
                Location here = new Location(LocationManager.GPS_PROVIDER);
                here.setLatitude(25.04);
                here.setLongitude(102.72);
                here.setTime(System.currentTimeMillis());
                Shadows.shadowOf((LocationManager) travel.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
                List<LocationBO> stored = Collections.emptyList();
                for (int i = 0; i < 50 && stored.isEmpty(); i++) {
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    Thread.sleep(30);
                    stored = TravelDatabase.getDatabase(travel).locationDao().getList(tracking.getIntExtra("id", 0));
                }
                assertTrue("no position stored", !stored.isEmpty());
                assertEquals(25.04, stored.get(0).getLatitude(), 0.01);
                assertEquals(102.72, stored.get(0).getLongitude(), 0.01);
            } finally {
                service.destroy();
            }
            assertTrue("the wake lock outlives the service", !ShadowPowerManager.getLatestWakeLock().isHeld());
            // The system restarts the tracking job's service of a killed app without an intent: its next run starts
            // no tracking, as no order was named.
            ServiceController<ReportJobService> job = Robolectric.buildService(ReportJobService.class).create();
            job.get().onStartCommand(null, 0, 1);
            job.get().onStartJob(jobParameters());
            assertTrue("tracking started for no order", !startedReportService(travel));
            job.destroy();
            // He drops the passenger off: the finished trip leaves his trips in process (is_processing 1).
            ((RecyclerView) travel.findViewById(R.id.rv_order)).getChildAt(0).findViewById(R.id.tv_order_end).performClick();
            settle();
            StartTest.show(travel, "travel_driver_ended");
            texts = MineTabTest.texts(travel.findViewById(R.id.rv_order));
            assertTrue(texts, !texts.contains("Zhao Min"));
            // The app opened again uploads the stored points (the welcome screen's broadcast); then he picks up his
            // next passenger (506): the trip's points, once uploaded, stay out of the store.
            int oid = tracking.getIntExtra("id", 0);
            service = Robolectric.buildService(ReportService.class, ReportService.Companion.uploadAllIntent()).create();
            try {
                service.startCommand(0, 1);
                assertNotNull("the stored points were not uploaded", server.logged("POST /v4/travel/report_positions -> 200"));
                settle();
                service.withIntent(ReportService.Companion.startTrackingIntent(506)).startCommand(0, 2);
                settle();
                assertEquals(0, TravelDatabase.getDatabase(travel).locationDao().getList(oid).size());
            } finally {
                service.destroy();
            }

            // Zhao Min rates the trip from her app: 5 stars and her words. His personal centre's evaluations then list hers
            // and Li Wei's earlier one (505: 4 stars) with his average, 4.5; its rank list counts the trip and her stars,
            // as do its own figures: 4 orders completed, rating 4.5.
            assertTrue(call(server, "v4/travel/order/evaluate", "1003", "k-1003-local", 502,
                    "grade", "5.0", "content", "Kind and on time").contains("\"code\":0"));
            Screens.tap(travel.findViewById(R.id.IV_MY_SUIPAI));
            center = StartTest.follow(travel);
            assertEquals("4 4.5", ((TextView) center.findViewById(R.id.completeCount)).getText() + " "
                    + ((TextView) center.findViewById(R.id.orderCount)).getText());
            MineTabTest.tap(center.findViewById(R.id.recycle), center.getString(TravelStrings.titleEvaluate));
            Activity evaluations = StartTest.follow(center);
            StartTest.show(evaluations, "travel_driver_evaluations");
            assertEquals("4.5", ((TextView) evaluations.findViewById(R.id.evaluateScore)).getText().toString());
            texts = MineTabTest.texts(evaluations.findViewById(R.id.evaluateRecyclerView));
            assertTrue(texts, texts.contains("Kind and on time") && texts.contains("Smooth ride, a little late"));
            evaluations.onBackPressed();
            assertEquals("Sun Hao 4, Zhou Qiang 1 | Zhou Qiang 5.0, Sun Hao 4.5", ranking(center));
        }
    }

    /**
     * The driver 13800000018 asks for the waiting trips from Apron Stand 120 only (travel_orders.json: Zhao Min's 502);
     * a drag at the list's end loads the trips after it with the same filter, so 506 (Terminal 1 to Cargo Gate 3) stays out.
     */
    @Test
    public void driversSiteFilterHoldsWhenMoreLoad() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity travel = openTravel("13800000018", "test1234");
            pickSite(travel, R.id.tv_dep, "Apron Stand 120");
            Screens.tap(travel.findViewById(R.id.common_button));
            settle();
            RecyclerView grab = travel.findViewById(R.id.recycler_view);
            String texts = MineTabTest.texts(grab);
            assertTrue(texts, texts.contains("Zhao Min") && !texts.contains("Cargo Gate 3"));
            drag(grab);
            texts = MineTabTest.texts(grab);
            assertTrue(texts, texts.contains("Zhao Min") && !texts.contains("Cargo Gate 3"));
        }
    }

    /** The rank list of his personal centre: the rows of its first tab (by orders) | of its second (by stars). */
    private static String ranking(Activity center) throws Exception {
        MineTabTest.tap(center.findViewById(R.id.recycle), center.getString(TravelStrings.titleRankList));
        Activity rank = StartTest.follow(center);
        StartTest.show(rank, "travel_rank_orders");
        String orders = rows(shownPage(rank));
        Screens.tap(Screens.tapTarget(Screens.withText(rank.getWindow().getDecorView(), rank.getString(TravelStrings.rankTabSecond))));
        settle();
        StartTest.show(rank, "travel_rank_stars");
        String stars = rows(shownPage(rank));
        rank.onBackPressed();
        return orders + " | " + stars;
    }

    /** The rows of a rank list's page, each its words on one line. */
    private static String rows(View page) {
        RecyclerView list = page.findViewById(R.id.recycle);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            all.append(i == 0 ? "" : ", ").append(MineTabTest.texts(list.getChildAt(i)).trim().replace('\n', ' '));
        }
        return all.toString();
    }

    /** The rank list's page that its pager shows. */
    private static View shownPage(Activity rank) {
        ViewPager pager = rank.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /**
     * The driver 13800000018 takes the passenger's new trip (from his app, signed with his key) and the server pushes
     * "taxi" to the passenger: the waiting panel names the driver and his car; the driver cancels the trip, and the
     * passenger's screen says so.
     */
    @Test
    public void passengerSeesTheDriverWhoTookTheTripAndCancelsIt() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity travel = openTravel("13800000014", "test1234");
            pickSite(travel, R.id.tv_dep, "Terminal 1 Departures");
            pickSite(travel, R.id.tv_arr, "Cargo Gate 3");
            travel.findViewById(R.id.common_button).performClick();
            settle();
            int oid = UserPrefs.getTravelId();
            assertTrue(call(server, "v4/travel/order/accept", "1018", "k-1018-local", oid).contains("\"code\":0"));
            PushJobTest.deliver("Trip", "A driver took your trip", "{\"action\":\"taxi\",\"oid\":" + oid + ",\"status\":1}");
            settle();
            StartTest.show(travel, "travel_driver_coming");
            String texts = MineTabTest.texts(travel.getWindow().getDecorView());
            assertTrue(texts, texts.contains("Sun Hao") && texts.contains("ZJ-A 5188"));

            // the driver cancels it from his app: the server keeps his cancel, and the passenger, told by the push, reads it
            assertTrue(call(server, "v4/travel/order/cancel", "1018", "k-1018-local", oid, "reason_id", "1").contains("\"code\":0"));
            PushJobTest.deliver("Trip", "The driver cancelled", "{\"action\":\"taxi\",\"oid\":" + oid + ",\"status\":5}");
            settle();
            StartTest.show(travel, "travel_driver_cancelled");
            Screens.onScreen(Screens.withText(travel.getWindow().getDecorView(), travel.getString(R.string.driverCancelTravel)));
        }
    }

    /** A signed request of the app of the given user (uid, api_public_key), as its RequestParams builds it. */
    private static String call(ServerStandIn server, String path, String uid, String secret, int oid, String... more)
            throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("oid", oid);
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < more.length; i += 2) {
            params.put(more[i], more[i + 1]);
            query.append('&').append(more[i]).append('=').append(URLEncoder.encode(more[i + 1], "UTF-8"));
        }
        String key = ParamSigner.INSTANCE.sign(secret, params);
        URL url = new URL(server.baseUrl + "/" + path + "?uid=" + uid + "&oid=" + oid + query + "&key=" + key);
        return new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Logs in, taps the area tab's travel button, then agrees to the terms. */
    private static Activity openTravel(String account, String password) throws Exception {
        Activity main = StartTest.startAndLogIn(account, password, false);
        // A driver's screen asks for the location (LocationUtil.checkLocationPermission): the user allows it.
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        main.findViewById(R.id.radio_monitor).performClick();
        main = StartTest.follow(main);
        View button = main.findViewById(R.id.iv_travel);
        assertTrue("no travel button on the area map", button.isShown() && button.getWidth() > 0);
        button.performClick();
        Intent implicit = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull("nothing handles the travel action", implicit);
        ResolveInfo handler = main.getPackageManager().resolveActivity(implicit, 0);
        Activity protocol = StartTest.open(
                Class.forName(handler.activityInfo.name).asSubclass(Activity.class), implicit);
        protocol.findViewById(R.id.btn_agree).performClick();
        Intent next = Shadows.shadowOf(protocol).getNextStartedActivity();
        shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        return StartTest.follow(shown.get());
    }

    private static ActivityController<? extends Activity> shown;

    /** The user leaves the travel screen: its fragments leave the event bus, where they would take the next test's trip. */
    @After
    public void leaveTheTravelScreen() {
        if (shown != null) {
            shown.pause().stop().destroy();
            shown = null;
        }
        StartTest.leaveScreens();
    }

    /** Taps a site field, picks the site in the picker the field opens, and hands the pick back. */
    private static void pickSite(Activity travel, int field, String site) throws Exception {
        travel.findViewById(field).performClick();
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(travel).getNextStartedActivityForResult();
        assertNotNull("the site field opens no picker", asked);
        Shadows.shadowOf(travel).getNextStartedActivity();  // the same start, so follow() won't open it again
        Activity picker = StartTest.open(SelectPositionActivity.class, asked.intent);
        settle();
        StartTest.show(picker, "travel_sites");
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        MineTabTest.tap(list, site);
        Shadows.shadowOf(travel).receiveResult(asked.intent, Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
        settle();
    }

    /** Idles the main looper while the requests (on Rx threads) come back. */
    private static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }
}
