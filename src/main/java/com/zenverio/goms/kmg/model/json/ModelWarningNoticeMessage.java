/*
 * Each of ten warning types gets its own Item field, getter and setter, with no logic linking
 * them. Reading a type means calling its getter by name, and nothing loops over all the types.
 * Adding a type takes a new field plus its accessor pair.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * The latest message and the unread flag of each warning type, keyed by the type's name.
 */
public class ModelWarningNoticeMessage {

    /**
     * Every field starts null and stays null unless set, so a type absent from the data gives a
     * null Item. Check for null before reading its msg or unread.
     */
    private Item weather_warning;
    private Item ftype_conflict;
    private Item departures_warning;
    private Item boarding_warning;
    private Item airport_spacial;
    private Item parking_conflict;
    private Item gate_conflict;
    private Item gate_mispairing;
    private Item data_conflict;
    private Item baggage_conflict;

    /**
     * The getter and setter names copy the snake_case fields, as in getWeather_warning, rather
     * than using camel case.
     */
    public Item getWeather_warning() {
        return weather_warning;
    }

    public void setWeather_warning(Item weather_warning) {
        this.weather_warning = weather_warning;
    }

    public Item getFtype_conflict() {
        return ftype_conflict;
    }

    public void setFtype_conflict(Item ftype_conflict) {
        this.ftype_conflict = ftype_conflict;
    }

    public Item getDepartures_warning() {
        return departures_warning;
    }

    public void setDepartures_warning(Item departures_warning) {
        this.departures_warning = departures_warning;
    }

    public Item getBoarding_warning() {
        return boarding_warning;
    }

    public void setBoarding_warning(Item boarding_warning) {
        this.boarding_warning = boarding_warning;
    }

    public Item getAirport_spacial() {
        return airport_spacial;
    }

    public void setAirport_spacial(Item airport_spacial) {
        this.airport_spacial = airport_spacial;
    }

    public Item getParking_conflict() {
        return parking_conflict;
    }

    public void setParking_conflict(Item parking_conflict) {
        this.parking_conflict = parking_conflict;
    }

    public Item getGate_conflict() {
        return gate_conflict;
    }

    public void setGate_conflict(Item gate_conflict) {
        this.gate_conflict = gate_conflict;
    }

    public Item getGate_mispairing() {
        return gate_mispairing;
    }

    public void setGate_mispairing(Item gate_mispairing) {
        this.gate_mispairing = gate_mispairing;
    }

    public Item getData_conflict() {
        return data_conflict;
    }

    public void setData_conflict(Item data_conflict) {
        this.data_conflict = data_conflict;
    }

    public Item getBaggage_conflict() {
        return baggage_conflict;
    }

    public void setBaggage_conflict(Item baggage_conflict) {
        this.baggage_conflict = baggage_conflict;
    }

    /**
     * msg is the latest message text; unread is true while it has not been seen.
     */
    public static class Item {
        private String msg;
        /**
         * This is a boxed Boolean, unlike the primitive flag in ModelWarningNotice, so an absent
         * value stays null rather than false. Unboxing it directly, as in if (item.getUnread()),
         * throws NullPointerException in that case, while Boolean.TRUE.equals(item.getUnread())
         * treats null as false.
         */
        private Boolean unread;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public Boolean getUnread() {
            return unread;
        }

        public void setUnread(Boolean unread) {
            this.unread = unread;
        }
    }
}
