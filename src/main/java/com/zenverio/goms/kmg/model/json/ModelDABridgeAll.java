/*
 * Same shape as ModelDABridgeAirdrome, except that the chart holds ModelDAXY points whose x is a
 * String, and the rows are ModelDABridgeAllItem. Both lists are null until set.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDABridgeAll {
    private List<ModelDAXY> chart;
    private List<ModelDABridgeAllItem> list;

    public List<ModelDAXY> getChart() {
        return chart;
    }

    public void setChart(List<ModelDAXY> chart) {
        this.chart = chart;
    }

    public List<ModelDABridgeAllItem> getList() {
        return list;
    }

    public void setList(List<ModelDABridgeAllItem> list) {
        this.list = list;
    }

}
