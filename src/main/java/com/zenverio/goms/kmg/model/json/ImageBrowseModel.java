/*
 * Holds an original image address and a second url string in a Serializable object.
 */
package com.zenverio.goms.kmg.model.json;

import java.io.Serializable;

/**
 * 图片浏览：原图地址（查看器显示它）与缩略图地址（可为空）
 */
public class ImageBrowseModel implements Serializable {
    private String mUrl;
    private String mOriginalUrl;

    /**
     * The parameters come original first, then url, the reverse of the field order; swapping the
     * arguments puts each address in the other field.
     */
    public ImageBrowseModel(String originalUrl, String url) {
        this.mUrl = url;
        this.mOriginalUrl = originalUrl;
    }

    /**
     * mUrl has no setter, so it is fixed at construction, while mOriginalUrl can be replaced
     * later.
     */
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
