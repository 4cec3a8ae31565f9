/*
 * Holds delay reason statistics in two parts. delay_time_count is a list of time slots, each with
 * a list of per-reason counts. delay_reason_percent holds three lists of reason entries under the
 * names zaofa, home and internation airlines. The three entry classes have the same four fields,
 * count, rate, delay_reason and color, but they are separate types. So a list of one cannot be
 * passed where another is expected, and shared code has to handle each class on its own.
 */
package com.zenverio.goms.kmg.module.statistics.data;

import java.util.List;

public class ModelFlightDelayReason {
    /**
     * Null until set or filled from the data; no empty default is provided.
     */
    private List<ModelFlightDelayReason.DelayTimeCountBean> delay_time_count;
    /**
     * Also null until set, and its three lists may each be null on their own.
     */
    private DelayReasonPercentBean delay_reason_percent;

    public List<ModelFlightDelayReason.DelayTimeCountBean> getDelay_time_count() {
        return delay_time_count;
    }

    public void setDelay_time_count(List<ModelFlightDelayReason.DelayTimeCountBean> delay_time_count) {
        this.delay_time_count = delay_time_count;
    }

    public DelayReasonPercentBean getDelay_reason_percent() {
        return delay_reason_percent;
    }

    public void setDelay_reason_percent(DelayReasonPercentBean delay_reason_percent) {
        this.delay_reason_percent = delay_reason_percent;
    }

    /**
     * Groups the reason entries by the three list names; no totals or ordering across the lists
     * are computed here.
     */
    public static class DelayReasonPercentBean {
        private List<ZaofaAirlinesArrayBean> zaofa_airlines_array;
        private List<HomeAirlinesArrayBean> home_airlines_array;
        private List<InternationAirlinesArrayBean> internation_airlines_array;

        public List<ZaofaAirlinesArrayBean> getZaofa_airlines_array() {
            return zaofa_airlines_array;
        }

        public void setZaofa_airlines_array(List<ZaofaAirlinesArrayBean> zaofa_airlines_array) {
            this.zaofa_airlines_array = zaofa_airlines_array;
        }

        public List<HomeAirlinesArrayBean> getHome_airlines_array() {
            return home_airlines_array;
        }

        public void setHome_airlines_array(List<HomeAirlinesArrayBean> home_airlines_array) {
            this.home_airlines_array = home_airlines_array;
        }

        public List<InternationAirlinesArrayBean> getInternation_airlines_array() {
            return internation_airlines_array;
        }

        public void setInternation_airlines_array(List<InternationAirlinesArrayBean> internation_airlines_array) {
            this.internation_airlines_array = internation_airlines_array;
        }

        public static class ZaofaAirlinesArrayBean {
            /**
             * count is an int that defaults to 0, while rate is kept as a string, so no percentage
             * is derived from count here.
             */
            private int count;
            private String rate;
            private String delay_reason;
            /**
             * The colour arrives as a string and is not parsed here.
             */
            private String color;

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

            public String getDelay_reason() {
                return delay_reason;
            }

            public void setDelay_reason(String delay_reason) {
                this.delay_reason = delay_reason;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

        }

        /**
         * Same fields and accessors as ZaofaAirlinesArrayBean, but a distinct type.
         */
        public static class HomeAirlinesArrayBean {
            private int count;
            private String rate;
            private String delay_reason;
            private String color;

            public int getCount() {
                return count;
            }

            /**
             * The setters do no checking, so a negative count is stored as given.
             */
            public void setCount(int count) {
                this.count = count;
            }

            public String getRate() {
                return rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public String getDelay_reason() {
                return delay_reason;
            }

            public void setDelay_reason(String delay_reason) {
                this.delay_reason = delay_reason;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

        }

        /**
         * Same fields and accessors again, so a change to the entry shape has to be made in all
         * three classes.
         */
        public static class InternationAirlinesArrayBean {
            private int count;
            private String rate;
            private String delay_reason;
            private String color;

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

            public String getDelay_reason() {
                return delay_reason;
            }

            public void setDelay_reason(String delay_reason) {
                this.delay_reason = delay_reason;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

        }
    }
    /**
     * One time slot: time is the slot label as a string, and list holds the reason counts for that
     * slot.
     */
    public static class DelayTimeCountBean {
        private List<ListBean> list;
        /**
         * The label is kept as text; slots are not sorted or parsed here.
         */
        private String time;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * One delay reason's count in that time slot: name and cn_name label the row.
         */
        public static class ListBean {
            private String name;
            private String cn_name;
            /**
             * An int count that is 0 when absent; neither of the two names is checked for
             * uniqueness within a slot.
             */
            private int count;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCn_name() {
                return cn_name;
            }

            public void setCn_name(String cn_name) {
                this.cn_name = cn_name;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
