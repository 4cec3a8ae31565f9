/*
 * Holds two lists of the same airport bean type, relevance_delay_airport_array and
 * relevance_special_airport_array, as public fields that also have getters and setters. Each
 * RelevanceDelayAirportArrayBean carries an airport name and code, and paired forg and fdst rates
 * as doubles with their counts as strings. It also carries depstatus, depspeed and arrspeed, and a
 * SpecialContentBean with a message and a start and end time held as longs.
 */
package com.zenverio.goms.kmg.module.statistics.data;

import java.util.List;

public class ModelDelayedAndAocAirport {
    public List<RelevanceDelayAirportArrayBean> relevance_delay_airport_array;
    public List<RelevanceDelayAirportArrayBean> relevance_special_airport_array;

    public List<RelevanceDelayAirportArrayBean> getRelevance_delay_airport_array() {
        return relevance_delay_airport_array;
    }

    public void setRelevance_delay_airport_array(List<RelevanceDelayAirportArrayBean> relevance_delay_airport_array) {
        this.relevance_delay_airport_array = relevance_delay_airport_array;
    }

    public List<RelevanceDelayAirportArrayBean> getRelevance_special_airport_array() {
        return relevance_special_airport_array;
    }

    public void setRelevance_special_airport_array(List<RelevanceDelayAirportArrayBean> relevance_special_airport_array) {
        this.relevance_special_airport_array = relevance_special_airport_array;
    }

    public static class RelevanceDelayAirportArrayBean {
        public SpecialContentBean special_content;
        public String depstatus;
        public double forg_rate;
        public double fdst_rate;
        public String forg_delay_count;
        public String forg_count;
        public String fdst_delay_count;
        public String fdst_count;
        public String depspeed;
        public String arrspeed;
        public String airport_name;
        public String airport_code;
    }

    public static class SpecialContentBean {
        public String msg_content;
        /**
         * Both times default to 0 when they are absent from the data.
         */
        public long valid_start_time;
        public long valid_end_time;
    }
}
