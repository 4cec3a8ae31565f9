package com.zenverio.goms.kmg.view.chart;

import com.zenverio.goms.kmg.model.bean.WeatherInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Prepares weather points for the line charts, whose x value is the list index: null points are
 * dropped and the rest are put in time order.
 */
public final class ChartDataProcessor {

    private ChartDataProcessor() {
    }

    public static List<WeatherInfo> process(List<WeatherInfo> list) {
        List<WeatherInfo> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (WeatherInfo info : list) {
            if (info != null) {
                result.add(info);
            }
        }
        Collections.sort(result, new Comparator<WeatherInfo>() {
            @Override
            public int compare(WeatherInfo a, WeatherInfo b) {
                return Long.compare(a.getTime(), b.getTime());
            }
        });
        return result;
    }
}
