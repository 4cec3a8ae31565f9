package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.zenverio.goms.kmg.common.service.ServiceLoadWeaRadarImage;
import com.zenverio.goms.kmg.common.service.SoftConfigService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather tab: after login, a click on the tab shows the weather of the airports the user follows, as the
 * stand-in server computes it from data/airport_weather.json joined with data/airport_attention.json
 * (target/screenshots/weather.png); a row opens that airport's weather detail (target/screenshots/weather_detail.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherTabTest {

    @Test
    public void weatherTabShowsTheFollowedAirportsWeatherAndOpensTheDetail() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_weather).performClick();
            ShadowLooper.idleMainLooper();
            main = StartTest.follow(main);
            StartTest.show(main, "weather");
            List<String> texts = visibleTexts(main.getWindow().getDecorView(), new ArrayList<>());
            assertTrue(texts.toString(), texts.contains("昆明长水 KMG"));
            assertTrue(texts.toString(), texts.contains("1030hPa"));
            assertTrue(texts.toString(), texts.contains("雷雨影响，进离港航班延误"));

            // A row opens the airport's weather detail: flow, METAR and warnings of the same data.
            ListView list = main.findViewById(R.id.list_view);
            list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
            Activity detail = StartTest.follow(main);
            StartTest.show(detail, "weather_detail");
            texts = visibleTexts(detail.getWindow().getDecorView(), new ArrayList<>());
            assertTrue(texts.toString(), texts.contains("成都双流"));
            assertTrue(texts.toString(), texts.contains("大面积延误"));
            assertTrue(texts.toString(), texts.contains("成都市气象台发布雷电橙色预警"));
            // the AOC block: CTU's notes of the AOC list (weather_special_cases.json), their count (a badge) and the newest;
            // its button opens that list
            assertNotNull("no count badge", ((TextView) detail.findViewById(R.id.aoc_count)).getCompoundDrawables()[0]);
            assertTrue(texts.toString(), texts.contains("02L跑道关闭维护，预计次日01:00恢复"));
            View aocButton = detail.findViewById(R.id.btn_aoc_detail);
            aocButton.requestRectangleOnScreen(new android.graphics.Rect(0, 0, aocButton.getWidth(), aocButton.getHeight()), true);
            ShadowLooper.idleMainLooper();
            Screens.tap(aocButton);
            Activity aoc = StartTest.follow(detail);
            String notes = visibleTexts(aoc.getWindow().getDecorView(), new ArrayList<>()).toString();
            assertTrue(notes, notes.contains("02L跑道关闭维护，预计次日01:00恢复") && notes.contains("雷雨影响，进离港航班延误"));
            aoc.finish();
            // the radar map below: the start button shows play, the location button a picture of its own; a finger on
            // start plays CTU's frames (airport_weather.json) and the pause/play button shows pause; a tap there
            // pauses on one frame, another plays on; location brings a map moved away back over CTU
            View start = Screens.withContentDescription(detail.getWindow().getDecorView(), detail.getString(R.string.play));
            detail.findViewById(R.id.airdrome_detail_scrollview).scrollTo(0, detail.findViewById(R.id.layout_map).getTop());
            View location = Screens.withContentDescription(detail.getWindow().getDecorView(), detail.getString(R.string.locate_airport));
            assertEquals(R.mipmap.btn_play, AreaMonitorTest.shownPicture(start));
            assertEquals(R.drawable.ic_weather_my_location, AreaMonitorTest.shownPicture(location));
            TextView time = detail.findViewById(R.id.play_time);
            List<String> frames = new ArrayList<>();
            for (int k = 0; k < 3; k++) {
                frames.add(new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date((1797336000L + 600 * k) * 1000)));
            }
            Screens.tap(start);
            runStartedService(detail, ServiceLoadWeaRadarImage.class);  // it fetches the frames' images
            assertTrue("the radar does not play", AreaMonitorTest.playing(time, frames).size() == 3);
            View pauseOrPlay = Screens.withContentDescription(detail.getWindow().getDecorView(), detail.getString(R.string.pause));
            assertEquals("the playing radar does not show pause", R.mipmap.btn_pause, AreaMonitorTest.shownPicture(pauseOrPlay));
            StartTest.show(detail, "weather_detail_radar");
            Screens.tap(pauseOrPlay);
            assertTrue("the radar does not pause", AreaMonitorTest.playing(time, frames).size() == 1);
            assertEquals(detail.getString(R.string.play), pauseOrPlay.getContentDescription());
            Screens.tap(pauseOrPlay);
            assertTrue("the radar does not play on", AreaMonitorTest.playing(time, frames).size() >= 2);
            AMap map = ((MapView) detail.findViewById(R.id.map)).getMap();
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 5));  // as a drag leaves it
            Screens.tap(location);
            LatLng at = map.getCameraPosition().target;
            assertTrue("not back over CTU: " + at, Math.abs(at.latitude - 30.58) < 0.1 && Math.abs(at.longitude - 103.95) < 0.1);

            // The detail's menu of weather products: each screen shows what the server has for the airport.
            detail.findViewById(R.id.menu).performClick();
            Activity menu = StartTest.follow(detail);
            GridView grid = menu.findViewById(R.id.grid_view);
            StartTest.show(menu, "weather_menu");
            String[] shown = {"METAR ZUUU 150700Z", "雷雨影响，进离港航班延误", "四川盆地", "Weather update time: 2026-12-15",
                    "Weather update time: 2026-12-15", "Weather update time: 2026-12-15", "预计未来3小时双流区"};
            for (int i = 0; i < shown.length; i++) {
                grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
                Activity product = StartTest.follow(menu);
                String all = visibleTexts(product.getWindow().getDecorView(), new ArrayList<>()).toString();
                WebView web = product.findViewById(R.id.weather_web);
                if (web != null) {
                    all = Shadows.shadowOf(web).getLastLoadData().data;
                }
                assertTrue(i + ": " + all, all.contains(shown[i]));
                product.finish();
            }
        }
    }

    /** A followed airport for which the server has no weather (XIY of 13800000010) shows its row with dashes. */
    @Test
    public void aFollowedAirportWithoutWeatherShowsItsRow() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000010", "test1234", false);
            Screens.tap(main.findViewById(R.id.radio_weather));
            main = StartTest.follow(main);
            StartTest.show(main, "weather_without_weather");
            List<String> texts = visibleTexts(main.getWindow().getDecorView(), new ArrayList<>());
            assertTrue(texts.toString(), texts.contains("西安咸阳 XIY") && texts.contains("--min"));
        }
    }

    /** The add button of the weather tab opens the airport picker; the airport picked there is followed. */
    @Test
    public void anAirportPickedInThePickerIsFollowed() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_weather).performClick();
            main = StartTest.follow(main);
            // the main screen starts SoftConfigService, which loads the airport dictionary
            runStartedService(main, SoftConfigService.class);
            main.findViewById(R.id.btn_add).performClick();
            ShadowActivity.IntentForResult asked = Shadows.shadowOf(main).getNextStartedActivityForResult();
            Shadows.shadowOf(main).getNextStartedActivity();
            Activity picker = StartTest.follow(StartTest.open(
                    Class.forName(asked.intent.getComponent().getClassName()).asSubclass(Activity.class), asked.intent));
            StartTest.show(picker, "weather_picker");
            // a search without a match says so
            EditText query = picker.findViewById(R.id.edit_query);
            // one search field: the one the airport picker reads
            Screens.onScreen(query);
            assertTrue("no second search field", !picker.findViewById(R.id.et_search).isShown());
            query.setText("zzqq");
            ShadowLooper.idleMainLooper();
            StartTest.show(picker, "weather_picker_no_result");
            Screens.onScreen(Screens.withText(picker.getWindow().getDecorView(), picker.getString(R.string.no_search_result)));
            query.setText("");
            ShadowLooper.idleMainLooper();
            RecyclerView list = picker.findViewById(R.id.recycler_view);
            // the picker shows a screenful of airports, not a single row
            assertTrue(list.getChildCount() + " rows laid out", list.getChildCount() >= 5);
            for (int i = 0; i < 5; i++) {
                Screens.onScreen(list.getChildAt(i));
            }
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            ShadowLooper.idleMainLooper();
            MineTabTest.tap(list, "上海浦东");
            picker.onBackPressed();
            Shadows.shadowOf(main).receiveResult(asked.intent, Shadows.shadowOf(picker).getResultCode(),
                    Shadows.shadowOf(picker).getResultIntent());
            main = StartTest.follow(main);
            ListView followed = main.findViewById(R.id.list_view);
            followed.setSelection(followed.getCount() - 1);
            ShadowLooper.idleMainLooper();
            List<String> texts = visibleTexts(main.getWindow().getDecorView(), new ArrayList<>());
            assertTrue(texts.toString(), texts.contains("上海浦东 PVG"));
        }
    }

    /** Runs the app's pending starts of a service, as the system does when the manifest declares it. */
    static void runStartedService(Activity any, Class<? extends Service> service) throws Exception {
        for (Intent started; (started = Shadows.shadowOf(any.getApplication()).getNextStartedService()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(service.getName())) {
                assertNotNull(service + " is not declared", any.getPackageManager().resolveService(started, 0));
                Robolectric.buildService(service, started).create().startCommand(0, 1);
            }
        }
        StartTest.follow(any);
    }

    static List<String> visibleTexts(View view, List<String> into) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                into.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    visibleTexts(((ViewGroup) view).getChildAt(i), into);
                }
            }
        }
        return into;
    }
}
