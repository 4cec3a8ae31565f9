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
        private String chart;
        private List<Object> item;

        public String getChart() {
            return chart;
        }

        public void setChart(String chart) {
            this.chart = chart;
        }

        public List<Object> getItem() {
            return item;
        }

        public void setItem(List<Object> item) {
            this.item = item;
        }

    }
    public static class ItemModel {

        // TODO method component1()
        // TODO method component2()
    }
}
