/*
 * A bean of three Strings, release_time, title and content, stored and returned unchanged.
 * release_time is text, not a parsed time, so ordering by it needs parsing first.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWarningWeatherWarning {
    private String release_time;
    private String title;
    private String content;

    public String getRelease_time() {
        return release_time;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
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
