package com.zenverio.goms.kmg.module.statistics.data;

public class ExecuteConditionModel {
    private String chartItems;
    private String listItems;

    public String getChartItems() {
        return chartItems;
    }

    public void setChartItems(String chartItems) {
        this.chartItems = chartItems;
    }

    public String getListItems() {
        return listItems;
    }

    public void setListItems(String listItems) {
        this.listItems = listItems;
    }

    public static class ChartItemModel {
        private String rateValue;
        private String x;

        public String getRateValue() {
            return rateValue;
        }

        public void setRateValue(String rateValue) {
            this.rateValue = rateValue;
        }

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

    }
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
