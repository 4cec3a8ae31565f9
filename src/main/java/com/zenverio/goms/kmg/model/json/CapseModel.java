/*
 * Holds one url string, which stays null until setUrl is called.
 */
package com.zenverio.goms.kmg.model.json;

public class CapseModel {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
