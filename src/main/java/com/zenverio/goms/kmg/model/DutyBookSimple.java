/*
 * Holds two strings, position and person, through plain getters and setters; neither value is
 * checked, and both are null until set.
 */
package com.zenverio.goms.kmg.model;

public class DutyBookSimple {
    private String position;
    private String person;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

}
