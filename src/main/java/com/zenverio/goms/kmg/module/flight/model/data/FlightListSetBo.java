/*
 * Holds the flight list settings: two push settings, the user's current filter choices in
 * UserBean, and a list of ConfigBean option groups that each hold id and name choices. Every class
 * here is a mutable bean with direct getters and setters and no validation, so any field can be
 * set to null. UserBean and DataBean set non-null defaults for most of their fields, while the
 * outer fields all start null.
 */
package com.zenverio.goms.kmg.module.flight.model.data;

import com.zenverio.goms.kmg.model.json.ModelFlightListSettingPush;

import java.util.List;

public final class FlightListSetBo {

    /**
     * attention_push and flight_push share a type but are separate fields; both start null, as do
     * user and config.
     */
    private ModelFlightListSettingPush attention_push;

    private ModelFlightListSettingPush flight_push;

    private UserBean user;

    private List<ConfigBean> config;

    public final ModelFlightListSettingPush getAttention_push() {
        return this.attention_push;
    }

    public final List<ConfigBean> getConfig() {
        return this.config;
    }

    public final ModelFlightListSettingPush getFlight_push() {
        return this.flight_push;
    }

    public final UserBean getUser() {
        return this.user;
    }

    public final void setAttention_push(ModelFlightListSettingPush attention_push) {
        this.attention_push = attention_push;
    }

    public final void setConfig(List<ConfigBean> config) {
        this.config = config;
    }

    public final void setFlight_push(ModelFlightListSettingPush flight_push) {
        this.flight_push = flight_push;
    }

    public final void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * The user's current filter selection. Most filters are strings, while airline_exclude, stype
     * and init are boxed Integers and may be null.
     */
    public static final class UserBean {

        /**
         * airline_exclude has no default and stays null until set, unlike stype and init.
         */
        private Integer airline_exclude;

        /**
         * uid is the one String field that the constructor leaves null.
         */
        private String uid;

        private Integer stype;

        private String terminal;

        private String cla;

        private String fcategory;

        private String airline;

        private String parking_attr;

        private String parking;

        private Integer init;

        private String parking_area;

        private String use_type;

        /**
         * Sets stype and init to 1 and every String filter except uid to empty, so those getters
         * return non-null until a setter stores null.
         */
        public UserBean() {
            this.stype = 1;
            this.terminal = "";
            this.cla = "";
            this.fcategory = "";
            this.airline = "";
            this.parking_attr = "";
            this.parking = "";
            this.init = 1;
            this.parking_area = "";
            this.use_type = "";
        }

        public final String getAirline() {
            return this.airline;
        }

        public final Integer getAirline_exclude() {
            return this.airline_exclude;
        }

        public final String getCla() {
            return this.cla;
        }

        public final String getFcategory() {
            return this.fcategory;
        }

        public final Integer getInit() {
            return this.init;
        }

        public final String getParking() {
            return this.parking;
        }

        public final String getParking_area() {
            return this.parking_area;
        }

        public final String getParking_attr() {
            return this.parking_attr;
        }

        public final Integer getStype() {
            return this.stype;
        }

        public final String getTerminal() {
            return this.terminal;
        }

        public final String getUid() {
            return this.uid;
        }

        public final String getUse_type() {
            return this.use_type;
        }

        public final void setAirline(String airline) {
            this.airline = airline;
        }

        public final void setAirline_exclude(Integer airline_exclude) {
            this.airline_exclude = airline_exclude;
        }

        public final void setCla(String cla) {
            this.cla = cla;
        }

        public final void setFcategory(String fcategory) {
            this.fcategory = fcategory;
        }

        public final void setInit(Integer init) {
            this.init = init;
        }

        public final void setParking(String parking) {
            this.parking = parking;
        }

        public final void setParking_area(String parking_area) {
            this.parking_area = parking_area;
        }

        public final void setParking_attr(String parking_attr) {
            this.parking_attr = parking_attr;
        }

        public final void setStype(Integer stype) {
            this.stype = stype;
        }

        public final void setTerminal(String terminal) {
            this.terminal = terminal;
        }

        public final void setUid(String uid) {
            this.uid = uid;
        }

        public final void setUse_type(String use_type) {
            this.use_type = use_type;
        }
    }

    /**
     * One option group: key and title identify it, and data lists its choices. All three start
     * null.
     */
    public static final class ConfigBean {

        private String key;

        private String title;

        private List<DataBean> data;

        public final List<DataBean> getData() {
            return this.data;
        }

        public final String getKey() {
            return this.key;
        }

        public final String getTitle() {
            return this.title;
        }

        public final void setData(List<DataBean> data) {
            this.data = data;
        }

        public final void setKey(String key) {
            this.key = key;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        /**
         * One choice within a group; id starts as an empty string and name starts null.
         */
        public static final class DataBean {

            private String id = "";

            private String name;

            public final String getId() {
                return this.id;
            }

            public final String getName() {
                return this.name;
            }

            /**
             * Accepts null, so the empty default on id does not survive a null being set.
             */
            public final void setId(String id) {
                this.id = id;
            }

            public final void setName(String name) {
                this.name = name;
            }
        }
    }

}
