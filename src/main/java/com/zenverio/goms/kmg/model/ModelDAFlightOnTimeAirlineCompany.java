/*
 * Pairs two lists: chart entries as ModelFlightOnTimeAirlineCompanyChart and ranking rows as
 * ModelDAFlightOnTimeAirlineCompanyItem. The class does not link the lists by index or size. Each
 * list is null until set and is returned as stored.
 */
package com.zenverio.goms.kmg.model;

import com.zenverio.goms.kmg.model.json.ModelFlightOnTimeAirlineCompanyChart;

import java.util.List;

public class ModelDAFlightOnTimeAirlineCompany {
    private List<ModelFlightOnTimeAirlineCompanyChart> statistic_data_list;
    private List<ModelDAFlightOnTimeAirlineCompanyItem> ranking_list;

    public List<ModelFlightOnTimeAirlineCompanyChart> getStatistic_data_list() {
        return statistic_data_list;
    }

    public void setStatistic_data_list(List<ModelFlightOnTimeAirlineCompanyChart> statistic_data_list) {
        this.statistic_data_list = statistic_data_list;
    }

    public List<ModelDAFlightOnTimeAirlineCompanyItem> getRanking_list() {
        return ranking_list;
    }

    public void setRanking_list(List<ModelDAFlightOnTimeAirlineCompanyItem> ranking_list) {
        this.ranking_list = ranking_list;
    }

}
