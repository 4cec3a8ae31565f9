package com.zenverio.goms.kmg.module.statistics.data;

import java.util.ArrayList;

public class FlightProcessModel {
    private ArrayList<FlightProcessModel.GridItemModel> items;

    public ArrayList<FlightProcessModel.GridItemModel> getItems() {
        return items;
    }

    public void setItems(ArrayList<FlightProcessModel.GridItemModel> items) {
        this.items = items;
    }

    public static class GridItemModel {
        private String value;
        private String name;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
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
