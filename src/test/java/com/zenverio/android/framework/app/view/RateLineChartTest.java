package com.zenverio.android.framework.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
