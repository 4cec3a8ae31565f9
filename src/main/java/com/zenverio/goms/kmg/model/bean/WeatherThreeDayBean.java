/*
 * Holds a single content string, null until set.
 */
package com.zenverio.goms.kmg.model.bean;

public class WeatherThreeDayBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
