/*
 * Holds one disaster warning: a release time as a long, and a grade, title and content as strings.
 */
package com.zenverio.goms.kmg.model;

public class ModelWDisaster {
    private long release_time;
    /**
     * grade is free text; nothing here limits it to a set of values or ranks one grade above
     * another.
     */
    private String grade;
    private String title;
    private String content;

    public long getRelease_time() {
        return release_time;
    }

    public void setRelease_time(long release_time) {
        this.release_time = release_time;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
