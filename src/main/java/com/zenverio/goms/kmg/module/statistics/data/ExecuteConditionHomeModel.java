package com.zenverio.goms.kmg.module.statistics.data;

import java.util.List;

public class ExecuteConditionHomeModel {
    private ExecuteConditionHomeModel.ChildModel inModel;
    private ExecuteConditionHomeModel.ChildModel outModel;

    public ExecuteConditionHomeModel.ChildModel getInModel() {
        return inModel;
    }

    public void setInModel(ExecuteConditionHomeModel.ChildModel inModel) {
        this.inModel = inModel;
    }

    public ExecuteConditionHomeModel.ChildModel getOutModel() {
        return outModel;
    }

    public void setOutModel(ExecuteConditionHomeModel.ChildModel outModel) {
        this.outModel = outModel;
    }

    public static class ChildModel {
        private ChartModel chart;
        private List<ItemModel> item;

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

        public String component1() {
            return status;
        }

        public int component2() {
            return status_num;
        }
    }
}
