package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics tab: after login, a click on the centre tab shows the statistics home with the tabs the stand-in
 * server lists for the airport (data/statistics_tabs.json) and, on its first tab, today's plan execution
 * (data/statistics_live.json) (target/screenshots/statistics.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StatisticsTabTest {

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
            assertTrue(texts.toString(), texts.contains("62.4%"));
            assertTrue(texts.toString(), texts.contains("221"));
        }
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
