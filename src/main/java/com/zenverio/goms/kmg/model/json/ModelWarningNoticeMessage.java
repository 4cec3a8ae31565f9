package com.zenverio.goms.kmg.model.json;

public class ModelWarningNoticeMessage {
    private String weather_warning;
    private String ftype_conflict;
    private String departures_warning;
    private String boarding_warning;
    private String airport_spacial;
    private String parking_conflict;
    private String gate_conflict;
    private String gate_mispairing;
    private String data_conflict;
    private String baggage_conflict;

    public String getWeather_warning() {
        return weather_warning;
    }

    public void setWeather_warning(String weather_warning) {
        this.weather_warning = weather_warning;
    }

    public String getFtype_conflict() {
        return ftype_conflict;
    }

    public void setFtype_conflict(String ftype_conflict) {
        this.ftype_conflict = ftype_conflict;
    }

    public String getDepartures_warning() {
        return departures_warning;
    }

    public void setDepartures_warning(String departures_warning) {
        this.departures_warning = departures_warning;
    }

    public String getBoarding_warning() {
        return boarding_warning;
    }

    public void setBoarding_warning(String boarding_warning) {
        this.boarding_warning = boarding_warning;
    }

    public String getAirport_spacial() {
        return airport_spacial;
    }

    public void setAirport_spacial(String airport_spacial) {
        this.airport_spacial = airport_spacial;
    }

    public String getParking_conflict() {
        return parking_conflict;
    }

    public void setParking_conflict(String parking_conflict) {
        this.parking_conflict = parking_conflict;
    }

    public String getGate_conflict() {
        return gate_conflict;
    }

    public void setGate_conflict(String gate_conflict) {
        this.gate_conflict = gate_conflict;
    }

    public String getGate_mispairing() {
        return gate_mispairing;
    }

    public void setGate_mispairing(String gate_mispairing) {
        this.gate_mispairing = gate_mispairing;
    }

    public String getData_conflict() {
        return data_conflict;
    }

    public void setData_conflict(String data_conflict) {
        this.data_conflict = data_conflict;
    }

    public String getBaggage_conflict() {
        return baggage_conflict;
    }

    public void setBaggage_conflict(String baggage_conflict) {
        this.baggage_conflict = baggage_conflict;
    }

}
