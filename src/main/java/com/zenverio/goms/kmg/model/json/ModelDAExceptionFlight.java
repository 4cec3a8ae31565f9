/*
 * Holds two lists that are null until set: abnormal_percent, points of type ModelDAXYColorStr each
 * with a double y, String x and String color, and statistic_data_list, rows of
 * ModelDAExceptionFlightItem.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAExceptionFlight {
    private List<ModelDAXYColorStr> abnormal_percent;
    private List<ModelDAExceptionFlightItem> statistic_data_list;

    public List<ModelDAXYColorStr> getAbnormal_percent() {
        return abnormal_percent;
    }

    public void setAbnormal_percent(List<ModelDAXYColorStr> abnormal_percent) {
        this.abnormal_percent = abnormal_percent;
    }

    public List<ModelDAExceptionFlightItem> getStatistic_data_list() {
        return statistic_data_list;
    }

    public void setStatistic_data_list(List<ModelDAExceptionFlightItem> statistic_data_list) {
        this.statistic_data_list = statistic_data_list;
    }

}
