/*
 * Aggregates several nested blocks into one object: two progress blocks of the same
 * ModelDAIndexProgress type, a state text with its colour string, a list of cells, a parking
 * summary and a first-departure rate block. Every field is null until its setter is called, and
 * each block may be absent on its own.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAIndex {
    /**
     * Both briefs share ModelDAIndexProgress, so the same code can read either one, but each must
     * be null-checked separately.
     */
    private ModelDAIndexProgress brief_in_port;
    private ModelDAIndexProgress brief_out_port;
    private String state;
    /**
     * A String, not an int like ModelDAIndexExplain.color, so it must be parsed before it can
     * serve as a numeric colour.
     */
    private String state_color;
    /**
     * These are ModelDACell cells, whose y stays at -1 unless setY is called.
     */
    private List<ModelDACell> careservice;
    private ModelDAIndexParking parking_count;
    private ModelDAIndexDepart first_dep_rate;

    public ModelDAIndexProgress getBrief_in_port() {
        return brief_in_port;
    }

    public void setBrief_in_port(ModelDAIndexProgress brief_in_port) {
        this.brief_in_port = brief_in_port;
    }

    public ModelDAIndexProgress getBrief_out_port() {
        return brief_out_port;
    }

    public void setBrief_out_port(ModelDAIndexProgress brief_out_port) {
        this.brief_out_port = brief_out_port;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState_color() {
        return state_color;
    }

    public void setState_color(String state_color) {
        this.state_color = state_color;
    }

    public List<ModelDACell> getCareservice() {
        return careservice;
    }

    public void setCareservice(List<ModelDACell> careservice) {
        this.careservice = careservice;
    }

    public ModelDAIndexParking getParking_count() {
        return parking_count;
    }

    public void setParking_count(ModelDAIndexParking parking_count) {
        this.parking_count = parking_count;
    }

    public ModelDAIndexDepart getFirst_dep_rate() {
        return first_dep_rate;
    }

    public void setFirst_dep_rate(ModelDAIndexDepart first_dep_rate) {
        this.first_dep_rate = first_dep_rate;
    }

}
