package com.zenverio.goms.acdm;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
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
        }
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
