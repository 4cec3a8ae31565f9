/*
 * Holds a list of keyed ChildModel entries, each with a chart value and a list of status items.
 * getInModel and getOutModel look up the entries keyed in and out, and the mode type is fixed to
 * execute.
 */
package com.zenverio.goms.kmg.module.statistics.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行实况：计划执行情况（进港 / 出港）
 */
public class ExecuteConditionHomeModel extends RunLiveBaseModel {
    public static final String IN = "in";
    public static final String OUT = "out";

    private ArrayList<ExecuteConditionHomeModel.ChildModel> items;

    public ExecuteConditionHomeModel(ArrayList<ExecuteConditionHomeModel.ChildModel> items) {
        this.items = items;
    }

    /**
     * Returns the first entry whose key equals the argument, or null when the list is null or no
     * key matches, so callers of getInModel and getOutModel must check for null.
     */
    private ExecuteConditionHomeModel.ChildModel find(String key) {
        if (items == null) {
            return null;
        }
        for (ExecuteConditionHomeModel.ChildModel model : items) {
            if (key.equals(model.getKey())) {
                return model;
            }
        }
        return null;
    }

    //进港
    public ExecuteConditionHomeModel.ChildModel getInModel() {
        return find(IN);
    }

    //出港
    public ExecuteConditionHomeModel.ChildModel getOutModel() {
        return find(OUT);
    }

    @Override
    public String getModeType() {
        return "execute";
    }

    @Override
    public void setModeType(String value) {
    }

    public static class ChildModel {
        private String key;
        private ChartModel chart;
        private List<ItemModel> item;

        public String getKey() {
            return key;
        }

        public ChartModel getChart() {
            return chart;
        }

        public void setChart(ChartModel chart) {
            this.chart = chart;
        }

        public List<ItemModel> getItem() {
            return item;
        }

        public void setItem(List<ItemModel> item) {
            this.item = item;
        }

    }
    public static class ChartModel {
        private String value;

        public String getValue() {
            return value;
        }
    }

    public static class ItemModel {
        private String status;
        private int status_num;

        /**
         * component1 and component2 let Kotlin destructure an item into its status and count.
         */
        public String component1() {
            return status;
        }

        public int component2() {
            return status_num;
        }
    }
}
