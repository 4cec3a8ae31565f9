package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.contrarywind.view.WheelView;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.zenverio.goms.kmg.common.service.ServiceAirline;
import com.zenverio.goms.kmg.module.statistics.view.CustomBarChart;
import com.zenverio.goms.kmg.view.chart.OnTimeLineChart;
import com.zenverio.goms.util.ConfigStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Stream;

/**
 * The statistics tab: after login, a click on the centre tab shows the statistics home with the tabs the stand-in
 * server lists for the airport (data/statistics_tabs.json) and, on its first tab, the live cards of today's flights
 * (target/screenshots/statistics.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StatisticsTabTest {

    /**
     * The live cards count today's KMG flights (flights.json): the departures' execution (none gone of 5) and counts,
     * the on-time rates (arrivals, departures, first departures), the average delays and the guarantee dials (TOBT,
     * CTOT, release). With a copy of the data where MU5701 has gone, MU5720 is cancelled, MU5721 goes an hour late and
     * KY8231 landed an hour late, they change, and each detail screen shows the same figures.
     */
    @Test
    public void statisticsTabShowsTheServersTabsAndTodaysExecution() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_analysis).performClick();
            ShadowLooper.idleMainLooper();
            main = StartTest.follow(main);
            StartTest.show(main, "statistics");
            List<String> texts = WeatherTabTest.visibleTexts(main.getWindow().getDecorView(), new ArrayList<>());
            assertTrue(texts.toString(), texts.contains("运行实况"));
            assertTrue(texts.toString(), texts.contains("全国机场"));
            assertEquals("0.0% 0 5 0 0 | 2/2 100.0% 4/5 80.0% 4/4 100.0% | 0min 5min | 100.0% 60.0% 80.0%", liveFigures(main));
        }
        Path data = Files.createTempDirectory("live-data");
        try (Stream<Path> files = Files.list(new File("stubs/server/data").toPath())) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
        }
        JSONArray flights = new JSONArray(Files.readString(data.resolve("flights.json")));
        for (int i = 0; i < flights.length(); i++) {
            JSONObject f = flights.getJSONObject(i);
            String fnum = "KMG".equals(f.getString("airport")) ? f.getString("fnum") : "";
            if (fnum.equals("MU5701")) {
                f.put("actual_deptime", f.getLong("estimated_deptime"));
            } else if (fnum.equals("MU5720")) {
                f.put("flight_status_code", 3);
            } else if (fnum.equals("MU5721")) {
                f.put("flight_status_code", 4).put("estimated_deptime", f.getLong("estimated_deptime") + 3600);
            } else if (fnum.equals("KY8231")) {
                f.put("actual_arrtime", f.getLong("actual_arrtime") + 3600);
            }
        }
        Files.writeString(data.resolve("flights.json"), flights.toString());
        System.setProperty("goms.server.data", data.toString());
        try (ServerStandIn server = ServerStandIn.start()) {
            System.clearProperty("goms.server.data");
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_analysis).performClick();
            main = StartTest.follow(main);
            StartTest.show(main, "statistics_changed");
            RecyclerView cards = liveCards(main);
            assertEquals("20.0% 1 3 1 0 | 1/2 50.0% 2/4 50.0% 2/3 66.7% | 65min 33min | 80.0% 60.0% 50.0%", liveFigures(main));
            cards.scrollToPosition(0);
            ShadowLooper.idleMainLooper();
            Activity execute = openLiveCard(main, cards, main.getString(R.string.implementation_status));
            assertEquals("20.0%", dials(execute.findViewById(R.id.chartRecyclerView)).get(0));
            Activity normal = openLiveCard(main, cards, main.getString(R.string.statistics_normal_rate));
            Screens.tap(Screens.withText(normal.getWindow().getDecorView(), normal.getString(R.string.initial_pass)));
            StartTest.follow(normal);
            assertShows(normal, "66.7%");
            Activity delay = openLiveCard(main, cards, main.getString(R.string.statistics_average_delay));
            assertEquals("1 flights 2 flights", ((PieChart) delay.findViewById(R.id.in_chart_view)).getCenterText() + " "
                    + ((PieChart) delay.findViewById(R.id.out_chart_view)).getCenterText());
        } finally {
            System.clearProperty("goms.server.data");
        }
    }

    /** The live tab's list of cards. */
    private static RecyclerView liveCards(Activity main) {
        View cards = Screens.withText(main.getWindow().getDecorView(), main.getString(R.string.statistics_normal_rate));
        while (!(cards instanceof RecyclerView)) {
            cards = (View) cards.getParent();
        }
        return (RecyclerView) cards;
    }

    /**
     * The live cards' figures as read: the departures' execution rate and counts (gone, not yet, cancelled, returned) |
     * each on-time rate's normal/counted flights and dial | the arrivals' and departures' average delay | the guarantee
     * dials.
     */
    private static String liveFigures(Activity main) {
        RecyclerView cards = liveCards(main);
        View out = scrollToCard(main, cards, main.getString(R.string.implementation_status)).findViewById(R.id.flightOutRate);
        StringBuilder figures = new StringBuilder(text(out, R.id.tvProcess));
        for (int id : new int[]{R.id.firstStatusItem, R.id.secondStatusItem, R.id.thirdStatusItem, R.id.fourthStatusItem}) {
            figures.append(' ').append(text(out.findViewById(id), R.id.status_num));
        }
        RecyclerView grid = scrollToCard(main, cards, main.getString(R.string.statistics_normal_rate)).findViewById(R.id.normalRateGrid);
        List<String> rates = dials(grid);
        figures.append(" |");
        for (int i = 0; i < grid.getChildCount(); i++) {
            figures.append(' ').append(text(grid.getChildAt(i), R.id.tvActualValue)).append(text(grid.getChildAt(i), R.id.tvTotalValue))
                    .append(' ').append(rates.get(i));
        }
        View delay = scrollToCard(main, cards, main.getString(R.string.statistics_average_delay));
        figures.append(" | ").append(text(delay.findViewById(R.id.inLayout), R.id.tvValue)).append(' ')
                .append(text(delay.findViewById(R.id.outLayout), R.id.tvValue));
        View ensure = scrollToCard(main, cards, main.getString(R.string.statistics_process_efficiency));
        return figures.append(" | ").append(String.join(" ", dials(ensure.findViewById(R.id.recyclerView)))).toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) Screens.onScreen(parent.findViewById(id))).getText().toString();
    }

    /** The percent that each dial of the list draws, in order. */
    private static List<String> dials(RecyclerView list) {
        List<String> drawn = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View dial = Screens.onScreen(list.getChildAt(i).findViewById(R.id.roundPercentView));
            List<String> texts = new ArrayList<>();
            dial.draw(new Canvas(Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    texts.add(text);
                }
            });
            drawn.add(texts.get(texts.size() - 1));
        }
        return drawn;
    }

    /**
     * KMG: the live tab's on-time card, the resource tab's stand card and the service tab's delay card open their
     * detail screens, each showing what the server answers (count/data/normal, v4/data_analysis/data_index/
     * get_parking_info, count/data/flight_delay_reason_list); so do the live tab's process, efficiency and history
     * cards (count/data/process, count/data/ensure, count/flight_data_statistics/flight_history_data_statistics).
     */
    @Test
    public void kmgCardsOpenTheirDetailScreens() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_analysis).performClick();
            main = StartTest.follow(main);
            main.findViewById(R.id.tvNormalRateMore).performClick();
            Activity normal = StartTest.follow(main);
            assertShows(normal, "北京方向");
            normalRatesFollowThePickedDays(normal);
            Screens.tapTarget(Screens.withText(main.getWindow().getDecorView(), "资源使用")).performClick();
            StartTest.follow(main);
            main.findViewById(R.id.tv_parking_occupied_status_more).performClick();
            assertShows(StartTest.follow(main), "近机位");
            Screens.tapTarget(Screens.withText(main.getWindow().getDecorView(), "服务质量")).performClick();
            StartTest.follow(main);
            main.findViewById(R.id.tv_analysis_of_delay_status_more).performClick();
            Activity delay = StartTest.follow(main);
            assertShows(delay, "天气");  // MU5805's reason (data/delay_reasons.json), delayed at 23:05
            assertShows(delay, "20:00");  // today's last span, 20:00 to 23:59

            // the live tab's process, efficiency and history cards open screens of the server's count/data/process
            // (today's departures in process by their last node), count/data/ensure (CTOT rate per destination and
            // airline) and the history figures per day
            Screens.tapTarget(Screens.withText(main.getWindow().getDecorView(), "运行实况")).performClick();
            StartTest.follow(main);
            View cards = liveCards(main);
            Activity process = openLiveCard(main, (RecyclerView) cards, main.getString(R.string.statistics_flight_process));
            StartTest.show(process, "statistics_process");
            assertReadable(process, "Fuelling finished");
            assertReadable(process, "1/5");
            // the card counts the same 5 departures in process (count/data/live from the flights)
            View inProcess = Screens.withText(cards, "保障中");
            assertEquals("5", ((TextView) ((View) inProcess.getParent()).findViewById(R.id.tvValue)).getText().toString());
            Screens.tapTarget(Screens.withText(process.getWindow().getDecorView(), process.getString(R.string.aoc_flight)))
                    .performClick();
            StartTest.follow(process);
            StartTest.show(process, "statistics_process_aoc");
            assertReadable(process, "MU5805");  // today's delayed departure
            StartTest.show(main, "statistics_cards");
            Activity ctot = openLiveCard(main, (RecyclerView) cards, main.getString(R.string.statistics_process_efficiency));
            StartTest.show(ctot, "statistics_ctot");
            assertReadable(ctot, "航点CTOT正常率");
            assertReadable(ctot, "航司CTOT正常率");
            CustomBarChart chart = ctot.findViewById(R.id.chart_1);
            assertTrue("no CTOT rates drawn", chart.isShown() && chart.getHeight() > 0 && chart.getData().getEntryCount() > 0);
            Activity history = openLiveCard(main, (RecyclerView) cards, main.getString(R.string.statistics_history_flight));
            StartTest.show(history, "statistics_history");
            RecyclerView days = history.findViewById(R.id.recycler_date);
            String day = ((TextView) ((ViewGroup) days.getChildAt(0)).getChildAt(0)).getText().toString();
            assertTrue("the first history row has no day: " + day, day.matches("\\d{4}-\\d{2}-\\d{2}"));
            assertReadable(history, day);
            assertReadable(history, "100.0%");

            // the hour card (the day's flights per hour): a tap on its legend explains the chart
            View hour = scrollToCard(main, (RecyclerView) cards, main.getString(R.string.hour_flight_title));
            StartTest.show(main, "statistics_hour");
            Screens.tap(hour.findViewById(R.id.ll_statistics_delay_cancel));
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // without departure delays (the stand-in sends none) it explains the green and yellow lines
            String explain = ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message))
                    .getText().toString();
            assertTrue(explain, explain.startsWith("The chart counts the day's flights hour by hour")
                    && explain.contains("Yellow: the delayed ones"));

            // Op. day (the switch's left half): KMG's operating day, 06:00 to 05:59 the next day, which began yesterday
            // before 06:00; the service tab then counts yesterday evening's flights, whose loads hold no passengers
            LocalDateTime opened = LocalDateTime.now(ZoneId.of("Asia/Shanghai"));
            boolean night = opened.getHour() < 6;
            Screens.tapTarget(Screens.withText(main.getWindow().getDecorView(), "服务质量")).performClick();
            StartTest.follow(main);
            assertShows(main, "158");  // today's arrival CZ3401: 152 adults, 5 children, 1 baby (flight_loads.json)
            View dayType = main.findViewById(R.id.textSwitchButton);
            int[] at = new int[2];
            dayType.getLocationInWindow(at);
            long now = SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, action,
                        at[0] + dayType.getWidth() / 4f, at[1] + dayType.getHeight() / 2f, 0));
            }
            StartTest.follow(main);
            assertEquals(!night, WeatherTabTest.visibleTexts(main.getWindow().getDecorView(), new ArrayList<>()).contains("158"));
            // and its delay card opens that day's delays in six spans of 4 hours from 06:00, the last to 05:59
            main.findViewById(R.id.tv_analysis_of_delay_status_more).performClick();
            List<String> hours = WeatherTabTest.visibleTexts(StartTest.follow(main).getWindow().getDecorView(), new ArrayList<>());
            assertEquals(hours.toString(), Arrays.asList(true, true, false), Arrays.asList(hours.contains("06:00"),
                    hours.contains("02:00"), hours.contains("00:00")));
            // the on-time card's More spans that operating day
            Screens.tapTarget(Screens.withText(main.getWindow().getDecorView(), "运行实况")).performClick();
            StartTest.follow(main);
            ((RecyclerView) cards).scrollToPosition(0);
            ShadowLooper.idleMainLooper();
            normal = openLiveCard(main, (RecyclerView) cards, main.getString(R.string.statistics_normal_rate));
            LocalDate business = opened.toLocalDate().minusDays(night ? 1 : 0);
            assertEquals(business.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + " 06:00 - "
                    + business.plusDays(1).format(DateTimeFormatter.ofPattern("MM/dd")) + " 05:59",
                    ((TextView) normal.findViewById(R.id.tvTime)).getText().toString());
            // and the guarantee card's More: its CTOT rates, yesterday evening's 3U alone, none of its three kept (today: 3U
            // 100.0, MU; the operating day from 06:00 adds tomorrow's CA1432)
            CustomBarChart airlines = openLiveCard(main, (RecyclerView) cards, main.getString(R.string.statistics_process_efficiency))
                    .findViewById(R.id.chart_2);
            assertEquals(night ? "3U 0.0 1" : "3U 100.0 3", airlines.getXAxis().getValueFormatter().getFormattedValue(0, airlines.getXAxis()) + " "
                    + airlines.getData().getDataSetByIndex(0).getEntryForIndex(0).getY() + " " + airlines.getData().getEntryCount());
        }
    }

    /**
     * The on-time rates' screen turned: its tabs come back from the saved state, and its date button still opens the
     * range picker of the page shown.
     */
    @Test
    public void normalRatesDateButtonWorksAfterTurning() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_analysis).performClick();
            main = StartTest.follow(main);
            main.findViewById(R.id.tvNormalRateMore).performClick();
            Activity normal = StartTest.follow(main);
            ActivityController<? extends Activity> turned = Robolectric.buildActivity(normal.getClass(), normal.getIntent()).setup();
            try {
                turned.recreate();
                StartTest.follow(turned.get());
                openRangeDialog(turned.get().findViewById(R.id.btnTimeRangeSingle));
            } finally {
                turned.pause().stop().destroy();
            }
        }
    }

    /**
     * The on-time rates (count/data/normal) by day over the days picked: the departures towards Guangzhou sum those
     * days' shipped flights (one yesterday, two tomorrow), a day earlier adds its own; the chart's colour keys are drawn;
     * the first departures tab says what each of its figures is.
     */
    private static void normalRatesFollowThePickedDays(Activity screen) throws Exception {
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
        for (int step = 0; step < 2; step++) {
            View dialog = openRangeDialog(Screens.withContentDescription(screen.getWindow().getDecorView(),
                    screen.getString(R.string.select_date)));
            Screens.tap(Screens.withText(dialog, "By day"));
            WheelView startDay = dialog.findViewById(R.id.startDay);
            if (step == 1) {
                Screens.tapOffCentre(startDay, (startDay.getCurrentItem() > 0 ? -1 : 1) * startDay.getHeight() / 5f);
            }
            LocalDate from = LocalDate.parse(picked(dialog, R.id.startYear, R.id.startMonth, R.id.startDay));
            LocalDate to = LocalDate.parse(picked(dialog, R.id.endYear, R.id.endMonth, R.id.endDay));
            Screens.tap(Screens.withText(dialog, "Confirm"));
            StartTest.follow(screen);
            int toCanton = 0;
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                toCanton += d.equals(today.minusDays(1)) ? 1 : d.equals(today.plusDays(1)) ? 2 : 0;
            }
            assertEquals(from + " - " + to, toCanton == 0 ? null : String.valueOf(toCanton), directionCount(screen, "广州方向"));
        }
        StartTest.show(screen, "statistics_normal_rate");
        View legend = screen.findViewById(R.id.legend_2);
        for (int id : new int[]{R.id.imgTop, R.id.imgBottom}) {
            assertTrue("a colour key without its square", Screens.onScreen(legend.findViewById(id)).getWidth() > 0);
        }
        Screens.tap(Screens.withText(screen.getWindow().getDecorView(), screen.getString(R.string.initial_pass)));
        StartTest.follow(screen);
        StartTest.show(screen, "statistics_first_departures");
        View row = Screens.onScreen(Screens.withText(screen.getWindow().getDecorView(), "东方航空"));
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        Screens.whole(row);
        for (String word : new String[]{"Planned", "Gone", "Normal", "Delayed", "Cancelled", "Returned", "Not gone"}) {
            Screens.onScreen(Screens.withText(row, word));
        }
    }

    /** The departures counted on the on-time rate's row of this direction (scrolled to), or null when it has none. */
    private static String directionCount(Activity screen, String direction) {
        RecyclerView list = (RecyclerView) Screens.onScreen(screen.findViewById(R.id.recyclerView));
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 20; i++) {
            if (WeatherTabTest.visibleTexts(list, new ArrayList<>()).contains(direction)) {
                View row = Screens.withText(list, direction);
                while (row.findViewById(R.id.tvFlightAmount) == null) {
                    row = (View) row.getParent();
                }
                return ((TextView) Screens.onScreen(row.findViewById(R.id.tvFlightAmount))).getText().toString();
            }
            list.scrollBy(0, list.getHeight() / 3);
            ShadowLooper.idleMainLooper();
        }
        return null;
    }

    /** Scrolls the live tab's cards to the card of this title and taps its "more" control: the screen it opens. */
    private static Activity openLiveCard(Activity main, RecyclerView cards, String title) throws Exception {
        View card = scrollToCard(main, cards, title);
        Screens.tapTarget(Screens.withText(card, main.getString(R.string.statistics_view_more))).performClick();
        return StartTest.follow(main);
    }

    /** Scrolls the live tab's cards to the card of this title: that card. */
    private static View scrollToCard(Activity main, RecyclerView cards, String title) {
        for (int i = 0; i < 20 && !WeatherTabTest.visibleTexts(cards, new ArrayList<>()).contains(title); i++) {
            cards.scrollBy(0, cards.getHeight() / 3);
            ShadowLooper.idleMainLooper();
        }
        View card = Screens.withText(cards, title);
        while (card.getParent() != cards) {
            card = (View) card.getParent();
        }
        cards.scrollBy(0, card.getTop());
        ShadowLooper.idleMainLooper();
        assertReadable(main, title);
        return card;
    }

    /** The text is on the screen: its view and parents shown, with a size, inside the window. */
    private static void assertReadable(Activity screen, String text) {
        View view = Screens.withText(screen.getWindow().getDecorView(), text);
        assertTrue(text + " is not shown with a size", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(new Rect()));
    }

    /** URC (legacy set): the statistics centre's stand chart labels each of today's 24 hours (parkingUseWarning) with its own hour. */
    @Test
    public void legacyStandChartLabelsEachHour() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000011", "test1234", false);
            main.findViewById(R.id.radio_analysis).performClick();
            main = StartTest.follow(main);
            BarLineChartBase<?> chart = main.findViewById(R.id.combined_chart);
            assertEquals(24, chart.getData().getEntryCount());
            XAxis axis = chart.getXAxis();
            List<String> labels = new ArrayList<>(), hours = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                labels.add(axis.getValueFormatter().getFormattedValue(i, axis));
                hours.add(String.format("%02d", i));
            }
            assertEquals(hours, labels);
        }
    }

    /**
     * URC (legacy set): the statistics centre shows the server's live data and stand warning; each item of its menu
     * opens a screen that shows the server's data.
     */
    @Test
    public void legacyDataAnalysisMenuOpensEachScreen() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000011", "test1234", false);
            main.findViewById(R.id.radio_analysis).performClick();
            main = StartTest.follow(main);
            StartTest.show(main, "statistics_urc");
            // Counted from today's URC flights (stubs/server/data/flights.json): 2 of the 3 arrivals executed on time
            Screens.onScreen(Screens.withText(main.getWindow().getDecorView(), "66.67%"));
            assertNotNull("no stand warning was asked for", server.logged("/form/parkingUseWarning -> 200"));
            // stands with a plane: 4 at most, from 8 to 10 o'clock
            assertShows(main, main.getString(R.string.max_parking_value, 4, "08时、09时"));
            // The stand block: of the 6 stands, 3 hold a plane now ("3 / 6"); near and remote stands show used/total in
            // cells that show whole.
            View standUse = main.findViewById(R.id.parking_progressbar).findViewById(R.id.layout_data_analysis_index_parking);
            assertEquals("3 / 6", String.join("", WeatherTabTest.visibleTexts(standUse, new ArrayList<>())));
            GridView stands = main.findViewById(R.id.grid_view_4);
            main.findViewById(R.id.scroll_view).scrollTo(0, main.findViewById(R.id.flight_parking_msg).getTop());
            ShadowLooper.idleMainLooper();
            StartTest.show(main, "statistics_urc_stands");
            for (int i = 0; i < 2; i++) {
                View cell = stands.getChildAt(i);
                Rect shown = new Rect();
                assertTrue("stand cell " + i + " is cut", cell.getGlobalVisibleRect(shown) && shown.height() == cell.getHeight());
                assertEquals(i == 0 ? "1/3" : "2/3", ((TextView) cell.findViewById(R.id.item_num)).getText().toString()
                        + ((TextView) cell.findViewById(R.id.item_num_2)).getText());
            }
            main.findViewById(R.id.btn_title_menu).performClick();
            Activity menu = StartTest.follow(main);
            StartTest.show(menu, "statistics_urc_menu");
            GridView grid = menu.findViewById(R.id.grid_view);
            // (the screens ask the stand-in's dated figures of today, by hour or by day, summed)
            String[] shown = {"取消", "22.22%", menu.getString(R.string.flight_ontime), "东方航空", "总计",
                    "Irregular flights-全部-MU", "3/", "占用1/空闲2"};
            assertEquals(shown.length, grid.getCount());
            for (int i = 0; i < shown.length; i++) {
                grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
                Activity screen = StartTest.follow(menu);
                if (i == 0) {  // a tap on the direction already chosen keeps it, and its title
                    Button chosen = screen.findViewById(screen.findViewById(R.id.btn_flight_in).isSelected() ? R.id.btn_flight_in : R.id.btn_flight_out);
                    String title = ((TextView) screen.findViewById(R.id.title_name)).getText().toString();
                    Screens.tap(chosen);
                    StartTest.follow(screen);
                    assertTrue("the chosen direction was left", chosen.isSelected());
                    assertEquals(title, ((TextView) screen.findViewById(R.id.title_name)).getText().toString());
                }
                if (i == 7) {  // the stand table's columns: its header, the totals, then one an hour
                    Screens.onScreen(Screens.withText(screen.getWindow().getDecorView(), "08时"));
                }
                if (i == 2) {  // the on-time rate's date button opens the range dialog with its wheels
                    View date = Screens.withText(screen.getWindow().getDecorView(), screen.getString(R.string.select_date));
                    Screens.tap(Screens.withText(openRangeDialog(date), "Cancel"));
                    // By day a year earlier (no figures), then over today: one bar, labelled once
                    for (int step : new int[]{-1, 1}) {
                        View day = openRangeDialog(date);
                        Screens.tap(Screens.withText(day, "By day"));
                        for (int id : new int[]{R.id.startYear, R.id.endYear}) {
                            Screens.tapOffCentre(day.findViewById(id), step * day.findViewById(id).getHeight() / 5f);
                        }
                        Screens.tap(Screens.withText(day, "Confirm"));
                        StartTest.follow(screen);
                    }
                    List<String> bars = new ArrayList<>();
                    Calendar start = Calendar.getInstance();
                    boolean night = start.get(Calendar.HOUR_OF_DAY) < 6;  // before 06:00 the business day began yesterday
                    if (night) {
                        start.add(Calendar.DAY_OF_MONTH, -1);
                        bars.add(String.format("%02d日", start.get(Calendar.DAY_OF_MONTH)));
                    }
                    bars.add(screen.getString(R.string.now));
                    assertEquals(bars, xLabels(screen.findViewById(R.id.on_time_combined_chart)));
                    // ⋮, Base airlines: a row per base airline, the range's arrivals summed (CZ today: 11 planned, 1 cancelled,
                    // 3 late; yesterday 15 executed, 14 normal)
                    Screens.tap(screen.findViewById(R.id.btn_more));
                    Screens.tap(Screens.withText(Shadows.shadowOf(screen.getApplication()).getLatestPopupWindow()
                            .getContentView(), screen.getString(R.string.base_airline)));
                    StartTest.follow(screen);
                    StartTest.show(screen, "statistics_urc_ontime_base_airlines");
                    View row = Screens.withText(screen.getWindow().getDecorView(), "南方航空");
                    while (row.getId() != R.id.layout_content) {
                        row = (View) row.getParent();
                    }
                    assertEquals(night ? List.of("No.1", "南方航空", "84.00%", "21", "25") : List.of("No.2", "南方航空", "70.00%", "7", "10"),
                            WeatherTabTest.visibleTexts(row, new ArrayList<>()));
                }
                if (i == 3) {  // the airline table's header reads as one row; More, '基地航司': the base airlines alone
                    // a year earlier (no figures) empties the airline rows, which the next range's answer fills again
                    View empty = openRangeDialog(Screens.withContentDescription(screen.getWindow().getDecorView(),
                            screen.getString(R.string.select_date)));
                    for (int id : new int[]{R.id.startYear, R.id.endYear}) {
                        Screens.tapOffCentre(empty.findViewById(id), -empty.findViewById(id).getHeight() / 5f);
                    }
                    Screens.tap(Screens.withText(empty, "Confirm"));
                    StartTest.follow(screen);
                    assertTrue(!WeatherTabTest.visibleTexts(screen.getWindow().getDecorView(), new ArrayList<>()).contains("四川航空"));
                    // By month over this month (the dialog keeps its wheels: a year on again): the on-time chart's one
                    // point, labelled with its month alone
                    View month = openRangeDialog(Screens.withContentDescription(screen.getWindow().getDecorView(),
                            screen.getString(R.string.select_date)));
                    Screens.tap(Screens.withText(month, "By month"));
                    for (int id : new int[]{R.id.startYear, R.id.endYear}) {
                        Screens.tapOffCentre(month.findViewById(id), month.findViewById(id).getHeight() / 5f);
                    }
                    Screens.tap(Screens.withText(month, "Confirm"));
                    StartTest.follow(screen);
                    OnTimeLineChart line = (OnTimeLineChart) Screens.onScreen(screen.findViewById(R.id.line_chart));
                    assertEquals(1, line.getData().getEntryCount());
                    assertEquals(List.of(String.format("%02d月", LocalDate.now(ZoneId.of("Asia/Shanghai")).getMonthValue())),
                            xLabels(line));
                    assertSideBySide(screen, "排名", "航司");
                    assertShows(screen, "四川航空");
                    Screens.tap(screen.findViewById(R.id.btn_more));
                    Screens.tap(Screens.withText(Shadows.shadowOf(screen.getApplication()).getLatestPopupWindow()
                            .getContentView(), "基地航司"));
                    StartTest.follow(screen);
                    StartTest.show(screen, "statistics_urc_base_airlines");
                    assertShows(screen, "东方航空");
                    assertShows(screen, "南方航空");
                    assertTrue(!WeatherTabTest.visibleTexts(screen.getWindow().getDecorView(), new ArrayList<>()).contains("四川航空"));
                }
                if (i == 1) {  // first departures: a header row, a row per airline; the pie's legend under the grid
                    StartTest.show(screen, "statistics_urc_first_departures");
                    assertSideBySide(screen, "航司名称", "计划始发");
                    assertSideBySide(screen, "No.2", "四川航空");
                    View counts = Screens.onScreen(screen.findViewById(R.id.grid_view));
                    int[] at = new int[2], legend = new int[2];
                    counts.getLocationInWindow(at);
                    Screens.onScreen(screen.findViewById(R.id.pie_legend_grid_view)).getLocationInWindow(legend);
                    assertTrue("the legend covers the grid", legend[1] >= at[1] + counts.getHeight());
                }
                if (i == 5) {  // irregular flights: a header row, a row per day
                    assertSideBySide(screen, "时间", "计划航班");
                    // the airline search says what it takes; once the airline service that the screen starts has
                    // run (as Android runs it), a typed code or Chinese name lists its airline and a code of none says so
                    TextView search = (TextView) Screens.onScreen(screen.findViewById(R.id.edit_query));
                    assertEquals("Airline code or name", String.valueOf(search.getHint()));
                    for (Intent started; (started = Shadows.shadowOf(screen.getApplication()).getNextStartedService()) != null; ) {
                        if (started.getComponent().getClassName().equals(ServiceAirline.class.getName())) {
                            Robolectric.buildService(ServiceAirline.class, started).create().startCommand(0, 1);
                        }
                    }
                    StartTest.follow(screen);
                    Screens.tap(search);
                    search.setText("MU");
                    ShadowLooper.idleMainLooper();
                    Screens.onScreen(Screens.withText(screen.getWindow().getDecorView(), "东方航空  MU"));
                    search.setText("zzqq");
                    ShadowLooper.idleMainLooper();
                    Screens.onScreen(Screens.withText(screen.getWindow().getDecorView(), "No match found"));
                    search.setText("东方");
                    ShadowLooper.idleMainLooper();
                    Screens.onScreen(Screens.withText(screen.getWindow().getDecorView(), "东方航空  MU"));
                    search.setText("");
                    // By day in the range dialog, the start day moved a row by finger, Confirm: the list is asked for
                    // the picked days, which the title shows
                    int asked = server.count("/form/abnormalFlightStatistic -> 200");
                    View dialog = openRangeDialog(Screens.withContentDescription(screen.getWindow().getDecorView(),
                            screen.getString(R.string.select_date)));
                    Screens.tap(Screens.withText(dialog, "By day"));
                    WheelView startDay = dialog.findViewById(R.id.startDay);
                    String before = picked(dialog, R.id.startYear, R.id.startMonth, R.id.startDay);
                    Screens.tapOffCentre(startDay, (startDay.getCurrentItem() > 0 ? -1 : 1) * startDay.getHeight() / 5f);
                    String range = picked(dialog, R.id.startYear, R.id.startMonth, R.id.startDay) + " - "
                            + picked(dialog, R.id.endYear, R.id.endMonth, R.id.endDay);
                    assertTrue("the start day did not move: " + range, !range.startsWith(before));
                    Screens.tap(Screens.withText(dialog, "Confirm"));
                    StartTest.follow(screen);
                    assertTrue("the picked range was not confirmed", !ShadowDialog.getLatestDialog().isShowing());
                    assertEquals(asked + 1, server.count("/form/abnormalFlightStatistic -> 200"));
                    assertEquals(range, ((TextView) screen.findViewById(R.id.update_time)).getText().toString());
                    // a row for each picked day that the stand-in holds figures of (the last six days), each day's
                    // flights summed: today's 47 planned, of which MU's 15 once MU is picked
                    StartTest.show(screen, "statistics_urc_irregular");
                    LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
                    List<String> days = new ArrayList<>();
                    for (LocalDate d = LocalDate.parse(range.substring(0, 10)); !d.isAfter(LocalDate.parse(range.substring(13))); d = d.plusDays(1)) {
                        if (!d.isAfter(today) && d.isAfter(today.minusDays(6))) {
                            days.add(d.toString());
                        }
                    }
                    assertEquals(days, irregularRows(screen, 1));
                    assertEquals("47", irregularRows(screen, 2).get(days.indexOf(today.toString())));
                    search.setText("MU");
                    ShadowLooper.idleMainLooper();
                    Screens.tap(Screens.withText(screen.getWindow().getDecorView(), "东方航空  MU"));
                    StartTest.follow(screen);
                    assertEquals(days, irregularRows(screen, 1));
                    assertEquals("15", irregularRows(screen, 2).get(days.indexOf(today.toString())));
                    // a year earlier (no figures) empties the rows and the pie's legend; a year on again shows them
                    for (int step : new int[]{-1, 1}) {
                        View again = openRangeDialog(Screens.withContentDescription(screen.getWindow().getDecorView(),
                                screen.getString(R.string.select_date)));
                        for (int id : new int[]{R.id.startYear, R.id.endYear}) {
                            Screens.tapOffCentre(again.findViewById(id), step * again.findViewById(id).getHeight() / 5f);
                        }
                        Screens.tap(Screens.withText(again, "Confirm"));
                        StartTest.follow(screen);
                        assertEquals(step < 0 ? new ArrayList<String>() : days, irregularRows(screen, 1));
                        assertEquals(step < 0 ? 0 : 5, ((GridView) screen.findViewById(R.id.grid_view)).getCount());
                    }
                    // the list the service cached outlives the test: later tests' pickers load it themselves
                    ConfigStore.updateAppValue(".user.airline.setting.", "");
                }
                assertShows(screen, shown[i]);
            }
            // A node recorded for MU2702 on its process screen (Flight tab, departures, its detail) moves it from its group of
            // "Fuelling finished" into the ground handling screen's "Crew arrived" group, then 2 of the 3 departures
            main.findViewById(R.id.radio_flight).performClick();
            main = StartTest.follow(main);
            Screens.tap(Screens.withText(main.getWindow().getDecorView(), main.getString(R.string.tab_all_out)));
            StartTest.follow(main);
            ProcessNodeEntryTest.row(main.getWindow().getDecorView(), "MU2702").performClick();
            Activity detail = StartTest.follow(main);
            detail.findViewById(R.id.layout_process).performClick();
            Activity process = StartTest.follow(detail);
            ViewPager pager = ProcessNodeEntryTest.row(process.getWindow().getDecorView(), "Crew arrived").findViewById(R.id.view_pager);
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            StartTest.follow(process);
            assertNotNull("no node was recorded", server.logged("/v5/flight/process/node_entry -> 200"));
            process.finish();
            detail.finish();
            // CZ6902 (gone: its detail found by the flight query) shows its own nodes (none recorded yet), not
            // PVG's CA1884's; one recorded by a tap on its empty time counts in URC's process ranking with MU2702's (2)
            Screens.tap(main.findViewById(R.id.btnSearch));
            Activity query = StartTest.follow(main);
            ((TextView) query.findViewById(R.id.flight_number)).setText("CZ6902");
            ShadowLooper.idleMainLooper();
            Screens.tap(Screens.withText(query.getWindow().getDecorView(), query.getString(R.string.query_by_flight_num)));
            Activity found = StartTest.follow(query);
            String crew = ProcessNodeEntryTest.recordByTap(() -> {
                Screens.tap(Screens.withText(found.getWindow().getDecorView(), "CZ6902"));
                Activity opened = StartTest.follow(found);
                Screens.tap(opened.findViewById(R.id.layout_process));
                return StartTest.follow(opened);
            }, "Crew arrived");
            found.finish();
            query.finish();
            assertTrue(crew, crew.matches("(?s).*Crew arrived\n ●\n\\d\\d:\\d\\d.*Fuelling finished\n\n--:--\n.*"));
            main.findViewById(R.id.radio_analysis).performClick();
            main = StartTest.follow(main);
            Screens.tap(main.findViewById(R.id.flight_safeguard));
            Activity guard = StartTest.follow(main);
            StartTest.show(guard, "statistics_urc_guard");
            assertEquals("2/3", ((TextView) ProcessNodeEntryTest.row(guard.getWindow().getDecorView(), "Crew arrived")
                    .findViewById(R.id.percent)).getText().toString());
            assertTrue(!WeatherTabTest.visibleTexts(guard.getWindow().getDecorView(), new ArrayList<>()).contains("Fuelling finished"));
            guard.finish();
            main.findViewById(R.id.radio_mine).performClick();
            main = StartTest.follow(main);
            MineTabTest.row(main.findViewById(R.id.mine_list), main.getString(R.string.ranking));
            MineTabTest.tap(main.findViewById(R.id.mine_list), main.getString(R.string.ranking));
            Activity rank = StartTest.follow(main);
            assertEquals("2", ((TextView) GroundTaskJobTest.shown(rank.getWindow().getDecorView(), R.id.tv_record_count)).getText().toString());
        }
    }

    /** The labels that the chart's x axis draws, from left to right. */
    private static List<String> xLabels(View chart) {
        Screens.onScreen(chart).draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        XAxis axis = ((BarLineChartBase<?>) chart).getXAxis();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < axis.mEntryCount; i++) {
            labels.add(axis.getFormattedLabel(i));
        }
        return labels;
    }

    /** The texts of this column (1: the day, 2: the planned flights) of the irregular-flights rows shown, header left out. */
    private static List<String> irregularRows(Activity screen, int column) {
        ViewGroup list = screen.findViewById(R.id.list_view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.layout_content);
            if (row.isShown()) {
                texts.add(((TextView) Screens.onScreen(row.findViewById(column == 1 ? R.id.content_1 : R.id.content_2))).getText().toString());
            }
        }
        return texts;
    }

    /**
     * A tap on a screen's date button opens the range dialog: its words whole, and start and end wheels of years,
     * months and days on the screen.
     */
    private static View openRangeDialog(View dateButton) {
        Screens.tap(dateButton);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.whole(dialog);
        for (int id : new int[]{R.id.startYear, R.id.startMonth, R.id.startDay, R.id.endYear, R.id.endMonth, R.id.endDay}) {
            assertTrue("an empty wheel", ((WheelView) Screens.onScreen(dialog.findViewById(id))).getItemsCount() > 0);
        }
        return dialog;
    }

    /** The date that a row of wheels shows in its middle, as yyyy-MM-dd. */
    private static String picked(View dialog, int... wheels) {
        List<String> parts = new ArrayList<>();
        for (int id : wheels) {
            WheelView wheel = dialog.findViewById(id);
            parts.add(wheel.getContentText(wheel.getCurrentItem()).replaceAll("\\D", ""));
        }
        return String.join("-", parts);
    }

    /** The two texts are on the screen in one row: the same top, the first left of the second. */
    private static void assertSideBySide(Activity screen, String left, String right) {
        int[] l = new int[2], r = new int[2];
        Screens.onScreen(Screens.withText(screen.getWindow().getDecorView(), left)).getLocationInWindow(l);
        Screens.onScreen(Screens.withText(screen.getWindow().getDecorView(), right)).getLocationInWindow(r);
        assertTrue(left + " " + java.util.Arrays.toString(l) + ", " + right + " " + java.util.Arrays.toString(r),
                l[1] == r[1] && l[0] < r[0]);
    }

    private static void assertShows(Activity screen, String text) {
        List<String> texts = WeatherTabTest.visibleTexts(screen.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(screen.getClass().getSimpleName() + " does not show " + text + ": " + texts, texts.contains(text));
    }

    /** For a KWE account the centre tab is the web statistics page that the server's config (v5/config/temp/lists) names. */
    @Test
    public void kweCentreTabIsTheWebStatisticsPage() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000015", "test1234", false);
            main.findViewById(R.id.radio_analysis).performClick();
            main = StartTest.follow(main);
            StartTest.show(main, "statistics_kwe");
            WebView page = findWebView(main.getWindow().getDecorView());
            assertNotNull("the centre tab shows no web page", page);
            assertEquals(server.baseUrl + "/files/kwe_statistics.html", Shadows.shadowOf(page).getLastLoadedUrl());
            // the page takes the area under the title bar (Robolectric's WebView keeps no frame: its provider sets it)
            View area = Screens.onScreen((View) page.getParent());
            assertEquals(area.getHeight(), page.getMeasuredHeight());
            assertEquals(area.getWidth(), page.getMeasuredWidth());
            // the dispatch button laid over each KWE screen leaves the tab bar its taps
            View weather = main.findViewById(R.id.radio_weather);
            int[] at = new int[2];
            weather.getLocationInWindow(at);
            float x = at[0] + weather.getWidth() / 2f;
            float y = at[1] + weather.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            ShadowLooper.idleMainLooper();
            assertTrue("a tap on the weather tab did not reach it", ((RadioButton) weather).isChecked());
        }
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView && view.isShown()) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
