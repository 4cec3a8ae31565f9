/*
 * Pairs a chart of ModelDAXY points with a list of named on-time rows. The two lists are
 * independent fields with no check that they line up, and both are null until set.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDADepartOnTimeRate {
    private List<ModelDAXY> chart;
    private List<ModelDADepartOnTimeRateItem> list;

    public List<ModelDAXY> getChart() {
        return chart;
    }

    public void setChart(List<ModelDAXY> chart) {
        this.chart = chart;
    }

    public List<ModelDADepartOnTimeRateItem> getList() {
        return list;
    }

    public void setList(List<ModelDADepartOnTimeRateItem> list) {
        this.list = list;
    }

}
