package com.zenverio.goms.kmg.model.json;

public class ImageBrowseModel {
    private String mOriginalUrl;

    public String getMOriginalUrl() {
        return mOriginalUrl;
    }

    public void setMOriginalUrl(String mOriginalUrl) {
        this.mOriginalUrl = mOriginalUrl;
    }

}
