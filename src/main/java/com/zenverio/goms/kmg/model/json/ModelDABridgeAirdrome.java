/*
 * Pairs a table of per-item bridge rows with a chart series whose x values are longs. Both lists
 * start null, and the getters hand back the same list objects that were set.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDABridgeAirdrome {
    private List<ModelDABridgeAirdromeItem> list;
    private List<ModelDAXYLong> chart;

    public List<ModelDABridgeAirdromeItem> getList() {
        return list;
    }

    public void setList(List<ModelDABridgeAirdromeItem> list) {
        this.list = list;
    }

    public List<ModelDAXYLong> getChart() {
        return chart;
    }

    public void setChart(List<ModelDAXYLong> chart) {
        this.chart = chart;
    }

}
