/*
 * Mirrors the nested service quality data as plain getter/setter beans: one top-level holder with
 * a list of delay reasons, a list of order keys and four nested beans. Every nested class is
 * static, so each can be created without an outer instance. No getter supplies a default, so
 * reference fields stay null and primitives stay 0 until set, and a reader must null-check each
 * list and nested bean before using it.
 */
package com.zenverio.goms.kmg.module.statistics.data;

import java.util.List;

/**
 * Service quality: the rows are listed by order (their keys); delay_reason is drawn as a pie,
 * cancelled_flight as hourly bars, dead_weight as counts and capes_server as a score table.
 * basic.status is the status of the whole page.
 */
public class ModelServiceQuality {
    private List<DelayReasonBean> delay_reason;
    /**
     * Keys that order the rows on screen; nothing here checks them against the other fields, so an
     * unknown or repeated key is kept as it is.
     */
    private List<String> order;
    private BasicBean basic;
    private CancelledFlightBean cancelled_flight;
    private DeadWeightBean dead_weight;
    private CapesServerBean capes_server;

    public List<DelayReasonBean> getDelay_reason() {
        return delay_reason;
    }

    public void setDelay_reason(List<DelayReasonBean> delay_reason) {
        this.delay_reason = delay_reason;
    }

    public List<String> getOrder() {
        return order;
    }

    public void setOrder(List<String> order) {
        this.order = order;
    }

    public BasicBean getBasic() {
        return basic;
    }

    public void setBasic(BasicBean basic) {
        this.basic = basic;
    }

    public CancelledFlightBean getCancelled_flight() {
        return cancelled_flight;
    }

    public void setCancelled_flight(CancelledFlightBean cancelled_flight) {
        this.cancelled_flight = cancelled_flight;
    }

    public DeadWeightBean getDead_weight() {
        return dead_weight;
    }

    public void setDead_weight(DeadWeightBean dead_weight) {
        this.dead_weight = dead_weight;
    }

    public CapesServerBean getCapes_server() {
        return capes_server;
    }

    public void setCapes_server(CapesServerBean capes_server) {
        this.capes_server = capes_server;
    }

    public static class BasicBean {
        /**
         * Page-wide status held as a bare int; this class gives none of its values a meaning.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * One delay reason: its name, flight count, share (text like "12.5%") and chart color.
     */
    public static class DelayReasonBean {
        private String delay_reason;
        private int count;
        /**
         * Kept as a String rather than a number, so any arithmetic on it first needs parsing,
         * including removing the percent sign; an unset rate stays null.
         */
        private String rate;
        /**
         * Colour as text; its format is not checked here.
         */
        private String color;

        public String getDelay_reason() {
            return delay_reason;
        }

        public void setDelay_reason(String delay_reason) {
            this.delay_reason = delay_reason;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    /**
     * Cancelled flights per hour of the day, inbound and outbound.
     */
    public static class CancelledFlightBean {
        /**
         * Elements are boxed Integers, so an element can be null and unboxing it throws
         * NullPointerException; the hourly length is not enforced, so a reader should check the
         * size before indexing.
         */
        private List<Integer> in_data;
        private List<Integer> out_data;

        public List<Integer> getIn_data() {
            return in_data;
        }

        public void setIn_data(List<Integer> in_data) {
            this.in_data = in_data;
        }

        public List<Integer> getOut_data() {
            return out_data;
        }

        public void setOut_data(List<Integer> out_data) {
            this.out_data = out_data;
        }

    }

    /**
     * The service scores (point out of 5, with the item's name) in list.data.
     */
    public static class CapesServerBean {
        /**
         * Scores sit two levels down, in list and then in its data, so both getList() and
         * getData() need null checks before iterating.
         */
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public static class ListBean {
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            public static class DataBean {
                /**
                 * Defaults to 0.0 when never set; the out-of-5 range is not enforced.
                 */
                private double point;
                private String name;

                public double getPoint() {
                    return point;
                }

                public void setPoint(double point) {
                    this.point = point;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

            }
        }
    }
    /**
     * People and weight totals, inbound and outbound, are each kept as a String and are neither
     * parsed nor validated, so numeric use needs the reader to parse them.
     */
    public static class DeadWeightBean {
        private String people_count_in;
        private String people_count_out;
        private String weight_count_in;
        private String weight_count_out;

        public String getPeople_count_in() {
            return people_count_in;
        }

        public void setPeople_count_in(String people_count_in) {
            this.people_count_in = people_count_in;
        }

        public String getPeople_count_out() {
            return people_count_out;
        }

        public void setPeople_count_out(String people_count_out) {
            this.people_count_out = people_count_out;
        }

        public String getWeight_count_in() {
            return weight_count_in;
        }

        public void setWeight_count_in(String weight_count_in) {
            this.weight_count_in = weight_count_in;
        }

        public String getWeight_count_out() {
            return weight_count_out;
        }

        public void setWeight_count_out(String weight_count_out) {
            this.weight_count_out = weight_count_out;
        }

    }
}
