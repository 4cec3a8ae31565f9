package com.zenverio.goms.kmg.module.talent.data.model;

public class TalentTaskType {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
