/*
 * Wraps a grid of flight process items: a list of GridItemModel entries, each a name with a boxed
 * Double value, under the fixed mode type process.
 */
package com.zenverio.goms.kmg.module.statistics.data;

import java.util.ArrayList;

/**
 * 运行实况：航班流程
 */
public class FlightProcessModel extends RunLiveBaseModel {
    private ArrayList<FlightProcessModel.GridItemModel> items;

    public FlightProcessModel(ArrayList<FlightProcessModel.GridItemModel> items) {
        this.items = items;
    }

    @Override
    public String getModeType() {
        return "process";
    }

    @Override
    public void setModeType(String value) {
    }

    public ArrayList<FlightProcessModel.GridItemModel> getItems() {
        return items;
    }

    public void setItems(ArrayList<FlightProcessModel.GridItemModel> items) {
        this.items = items;
    }

    public static class GridItemModel {
        /**
         * A boxed Double, so it can hold null, unlike a primitive.
         */
        private Double value;
        private String name;

        public Double getValue() {
            return value;
        }

        public void setValue(Double value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
