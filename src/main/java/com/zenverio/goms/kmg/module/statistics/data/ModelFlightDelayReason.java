package com.zenverio.goms.kmg.module.statistics.data;

import java.util.List;

public class ModelFlightDelayReason {
    private List<ModelFlightDelayReason.DelayTimeCountBean> delay_time_count;
    private boolean delay_reason_percent;

    public List<ModelFlightDelayReason.DelayTimeCountBean> getDelay_time_count() {
        return delay_time_count;
    }

    public void setDelay_time_count(List<ModelFlightDelayReason.DelayTimeCountBean> delay_time_count) {
        this.delay_time_count = delay_time_count;
    }

    public boolean getDelay_reason_percent() {
        return delay_reason_percent;
    }

    public void setDelay_reason_percent(boolean delay_reason_percent) {
        this.delay_reason_percent = delay_reason_percent;
    }

    public static class DelayReasonPercentBean {
        private boolean zaofa_airlines_array;
        private boolean home_airlines_array;
        private boolean internation_airlines_array;

        public boolean getZaofa_airlines_array() {
            return zaofa_airlines_array;
        }

        public void setZaofa_airlines_array(boolean zaofa_airlines_array) {
            this.zaofa_airlines_array = zaofa_airlines_array;
        }

        public boolean getHome_airlines_array() {
            return home_airlines_array;
        }

        public void setHome_airlines_array(boolean home_airlines_array) {
            this.home_airlines_array = home_airlines_array;
        }

        public boolean getInternation_airlines_array() {
            return internation_airlines_array;
        }

        public void setInternation_airlines_array(boolean internation_airlines_array) {
            this.internation_airlines_array = internation_airlines_array;
        }

    }
    public static class HomeAirlinesArrayBean {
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
    public static class ZaofaAirlinesArrayBean {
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
    public static class DelayTimeCountBean {
        private List<Object> list;
        private String time;

        public List<Object> getList() {
            return list;
        }

        public void setList(List<Object> list) {
            this.list = list;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

    }
}
