package com.zenverio.android.framework.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The statistics rate chart: entries up to the current x are drawn solid, the rest dashed, the dashed part starting
 * at the last solid point so the two lines join.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RateLineChartTest {

    /**
     * The domestic and international rates (CountryRateChartAdapter) go onto a chart already on screen after the
     * airport's, which here has fewer points: the x axis then reaches the last point of the longest line.
     */
    @Test
    public void laterLinesWidenTheAxis() {
        RateLineChart chart = new RateLineChart(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1080, 600);
        chart.clear();
        chart.setCurrentXValue(4f);
        for (int days : new int[] {5, 10, 10}) {
            List<Entry> rates = new ArrayList<>();
            for (int day = 0; day < days; day++) {
                rates.add(new Entry(day, 80 + day, day));
            }
            chart.appendData(rates, 0xff299aff, false);
        }

        assertEquals(9f, chart.getXChartMax(), 0);
    }

    @Test
    public void solidUpToNowDashedAfter() {
        RateLineChart chart = new RateLineChart(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        List<Entry> rates = new ArrayList<>();
        for (int hour = 0; hour < 10; hour++) {
            rates.add(new Entry(hour, 50 + hour));
        }
        chart.setCurrentXValue(4f);
        chart.appendData(rates, 0xff299aff);

        List<ILineDataSet> sets = chart.getData().getDataSets();
        assertEquals(2, sets.size());
        LineDataSet solid = (LineDataSet) sets.get(0);
        LineDataSet dashed = (LineDataSet) sets.get(1);
        assertFalse(solid.isDashedLineEnabled());
        assertTrue(dashed.isDashedLineEnabled());
        assertEquals(5, solid.getEntryCount());
        assertEquals(4f, solid.getEntryForIndex(4).getX(), 0);
        assertEquals(6, dashed.getEntryCount());
        assertEquals(4f, dashed.getEntryForIndex(0).getX(), 0);
        assertEquals(9f, dashed.getEntryForIndex(5).getX(), 0);
    }
}
