/*
 * Holds the execution condition data as two plain lists: condition_percent, whose entries have a
 * float rateValue and a label x, and condition_data, whose rows have four string fields.
 * getChartItems and getListItems return the same list objects as the matching getters.
 */
package com.zenverio.goms.kmg.module.statistics.data;

import java.util.List;

/**
 * In/out execution condition: condition_percent are the rate rings of the chart (x and rateValue),
 * condition_data the rows of the table.
 */
public class ExecuteConditionModel {
    /**
     * Either list is null until it is set or filled from the data; nothing here substitutes an
     * empty list.
     */
    private List<ChartItemModel> condition_percent;
    private List<ListItemModel> condition_data;

    public List<ChartItemModel> getCondition_percent() {
        return condition_percent;
    }

    public void setCondition_percent(List<ChartItemModel> condition_percent) {
        this.condition_percent = condition_percent;
    }

    public List<ListItemModel> getCondition_data() {
        return condition_data;
    }

    public void setCondition_data(List<ListItemModel> condition_data) {
        this.condition_data = condition_data;
    }

    /**
     * The chart's items: condition_percent.
     */
    public List<ChartItemModel> getChartItems() {
        // Changes made through the returned list are seen through getCondition_percent as well.
        return condition_percent;
    }

    /**
     * The table's rows: condition_data.
     */
    public List<ListItemModel> getListItems() {
        return condition_data;
    }

    public static class ChartItemModel {
        /**
         * Defaults to 0f when the data has no value.
         */
        private float rateValue;
        private String x;

        public float getRateValue() {
            return rateValue;
        }

        public void setRateValue(float rateValue) {
            this.rateValue = rateValue;
        }

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

    }
    /**
     * All four fields are strings and null when absent; any numbers in them are not parsed here.
     */
    public static class ListItemModel {
        private String e1;
        private String e2;
        private String x;
        private String y;

        public String getE1() {
            return e1;
        }

        public void setE1(String e1) {
            this.e1 = e1;
        }

        public String getE2() {
            return e2;
        }

        public void setE2(String e2) {
            this.e2 = e2;
        }

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

        public String getY() {
            return y;
        }

        public void setY(String y) {
            this.y = y;
        }

    }
}
