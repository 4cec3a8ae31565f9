/*
 * Gathers an on-time view into one object: a list of chart rows, one overall punctuality_rate as a
 * double, and coloured pie slices of type ModelDAXYColorStr.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAFlightOnTimeAirport {
    private List<ModelDAFlightOnTimeAirportChart> statistic_data_list;
    /**
     * Defaults to 0.0 when never set, so a missing rate reads the same as a rate of zero.
     */
    private double punctuality_rate;
    private List<ModelDAXYColorStr> pie_chart_data;

    public List<ModelDAFlightOnTimeAirportChart> getStatistic_data_list() {
        return statistic_data_list;
    }

    public void setStatistic_data_list(List<ModelDAFlightOnTimeAirportChart> statistic_data_list) {
        this.statistic_data_list = statistic_data_list;
    }

    public double getPunctuality_rate() {
        return punctuality_rate;
    }

    public void setPunctuality_rate(double punctuality_rate) {
        this.punctuality_rate = punctuality_rate;
    }

    public List<ModelDAXYColorStr> getPie_chart_data() {
        return pie_chart_data;
    }

    public void setPie_chart_data(List<ModelDAXYColorStr> pie_chart_data) {
        this.pie_chart_data = pie_chart_data;
    }

}
