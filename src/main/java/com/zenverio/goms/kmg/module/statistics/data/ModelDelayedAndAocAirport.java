package com.zenverio.goms.kmg.module.statistics.data;

import java.util.List;

public class ModelDelayedAndAocAirport {
    private List<Object> relevance_delay_airport_array;
    private List<Object> relevance_special_airport_array;
    // TODO field relevance_delay_airport_array
    // TODO field relevance_special_airport_array

    public List<Object> getRelevance_delay_airport_array() {
        return relevance_delay_airport_array;
    }

    public void setRelevance_delay_airport_array(List<Object> relevance_delay_airport_array) {
        this.relevance_delay_airport_array = relevance_delay_airport_array;
    }

    public List<Object> getRelevance_special_airport_array() {
        return relevance_special_airport_array;
    }

    public void setRelevance_special_airport_array(List<Object> relevance_special_airport_array) {
        this.relevance_special_airport_array = relevance_special_airport_array;
    }

    public static class RelevanceDelayAirportArrayBean {
        // TODO field special_content
        // TODO field depstatus
        // TODO field forg_rate
        // TODO field fdst_rate
        // TODO field forg_delay_count
        // TODO field forg_count
        // TODO field fdst_delay_count
        // TODO field fdst_count
        // TODO field depspeed
        // TODO field arrspeed
        // TODO field airport_name
        // TODO field airport_code

    }
}
