/*
 * Draws AirportInOutDensityView onto a Recorder canvas under UTC and compares the x positions of
 * its vertical lines and its label texts with a three-hour window that ends at until. The screen
 * is 360 px wide at mdpi, the same width as the Recorder bitmap, and the expected positions put
 * one hour every 120 px.
 */
package com.zenverio.android.chart;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The arrivals/departures time bar: grid lines and HH:mm labels placed along a three-hour window across the screen
 * width; a label too close to an edge is left out; an empty window draws the frame only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class, qualifiers = "w360dp-h640dp-mdpi")
public class AirportInOutDensityViewTest {

    /** Records the vertical lines and the texts drawn. */
    static final class Recorder extends Canvas {
        final List<Integer> lines = new ArrayList<>();
        final List<String> texts = new ArrayList<>();

        Recorder() {
            super(Bitmap.createBitmap(360, 60, Bitmap.Config.ARGB_8888));
        }

        /**
         * Keeps only vertical lines (the same x at both ends), rounded to whole pixels, so
         * horizontal frame lines are not counted.
         */
        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            if (startX == stopX) {
                lines.add(Math.round(startX));
            }
        }

        /**
         * Every text is recorded in draw order, so the label list must match exactly, with nothing
         * extra.
         */
        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }
    }

    @Test
    public void gridAndLabelsFollowTheTimeWindow() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is global JVM state. UTC fixes the expected HH:mm texts whatever the
        // host's zone is, and the finally block puts the old zone back for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            drawWindow();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static void drawWindow() {
        AirportInOutDensityView view = new AirportInOutDensityView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        // Epoch seconds. In UTC, until falls on 01:00, so the window starts at 22:00, 10800
        // seconds earlier.
        long until = 1_700_010_000L;
        long start = until - 10800;
        view.setDataUntil(Arrays.asList(start, start + 3600, start + 7200), Arrays.asList(start + 3600, start + 5400), until);
        Recorder canvas = new Recorder();
        view.draw(canvas);

        // Grid lines at 23:00 (x 120) and 00:00 (x 240). The 22:00 and 01:00 marks sit on the
        // edges and get no label. The following 120 and 180 match start + 3600 and start + 5400
        // from the second list.
        assertEquals(Arrays.asList(120, 240, 120, 180), canvas.lines);
        assertEquals(Arrays.asList("23:00", "00:00"), canvas.texts);

        // After setDataRange with these values, no vertical line at all may be drawn.
        view.setDataRange(Arrays.asList(start), Arrays.asList(start), 0, until);
        canvas = new Recorder();
        view.draw(canvas);
        assertEquals(0, canvas.lines.size());
    }
}
