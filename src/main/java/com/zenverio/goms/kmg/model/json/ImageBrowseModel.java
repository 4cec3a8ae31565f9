package com.zenverio.goms.kmg.model.json;

import java.io.Serializable;

/**
 * 图片浏览：显示的图片地址与原图地址（原图可为空）
 */
public class ImageBrowseModel implements Serializable {
    private String mUrl;
    private String mOriginalUrl;

    public ImageBrowseModel(String url, String originalUrl) {
        this.mUrl = url;
        this.mOriginalUrl = originalUrl;
    }

    public String getMUrl() {
        return mUrl;
    }

    public String getMOriginalUrl() {
        return mOriginalUrl;
    }

    public void setMOriginalUrl(String mOriginalUrl) {
        this.mOriginalUrl = mOriginalUrl;
    }

}
