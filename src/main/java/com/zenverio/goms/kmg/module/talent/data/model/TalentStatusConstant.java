package com.zenverio.goms.kmg.module.talent.data.model;

public class TalentStatusConstant {
    private String value;
    // TODO field ATTENDANCE
    // TODO field DUTY
    // TODO field SPARE_TIME
    // TODO field HOLIDAY

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
