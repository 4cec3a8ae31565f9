package com.zenverio.goms.kmg.model;

import java.util.List;

/**
 * The "country" on-time statistic: one ranking row per place, pairing the domestic and the
 * international entry of that rank.
 */
public class ModelDAFlightOnTimeCountry {
    private List<ModelDAFlightOnTimeCountryItem> ranking_list;

    public List<ModelDAFlightOnTimeCountryItem> getRanking_list() {
        return ranking_list;
    }

    public void setRanking_list(List<ModelDAFlightOnTimeCountryItem> ranking_list) {
        this.ranking_list = ranking_list;
    }

}
