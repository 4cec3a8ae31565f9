package com.zenverio.goms.kmg.module.statistics.data;

public class ModelServiceQuality {
    private boolean delay_reason;
    private boolean order;
    private boolean basic;
    private String cancelled_flight;
    private String dead_weight;
    private String capes_server;

    public boolean getDelay_reason() {
        return delay_reason;
    }

    public void setDelay_reason(boolean delay_reason) {
        this.delay_reason = delay_reason;
    }

    public boolean getOrder() {
        return order;
    }

    public void setOrder(boolean order) {
        this.order = order;
    }

    public boolean getBasic() {
        return basic;
    }

    public void setBasic(boolean basic) {
        this.basic = basic;
    }

    public String getCancelled_flight() {
        return cancelled_flight;
    }

    public void setCancelled_flight(String cancelled_flight) {
        this.cancelled_flight = cancelled_flight;
    }

    public String getDead_weight() {
        return dead_weight;
    }

    public void setDead_weight(String dead_weight) {
        this.dead_weight = dead_weight;
    }

    public String getCapes_server() {
        return capes_server;
    }

    public void setCapes_server(String capes_server) {
        this.capes_server = capes_server;
    }

    public static class CancelledFlightBean {
        private boolean in_data;
        private boolean out_data;

        public boolean getIn_data() {
            return in_data;
        }

        public void setIn_data(boolean in_data) {
            this.in_data = in_data;
        }

        public boolean getOut_data() {
            return out_data;
        }

        public void setOut_data(boolean out_data) {
            this.out_data = out_data;
        }

    }
    public static class CapesServerBean {
        private boolean list;

        public boolean getList() {
            return list;
        }

        public void setList(boolean list) {
            this.list = list;
        }

    }
    public static class ListBean {

    }
    public static class DataBean {
        private String point;
        private String name;

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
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
