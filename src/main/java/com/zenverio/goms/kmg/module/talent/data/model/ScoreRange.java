package com.zenverio.goms.kmg.module.talent.data.model;

/**
 * One score choice of a task type: id is the score, title its label.
 */
public class ScoreRange {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
