/*
 * Holds a time and image data, and derives two display values lazily on first read: the image link
 * falls back to img, and the time text is formatted as HH:mm. Each derived value is then cached in
 * its own field.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.util.DateUtil;

public class ModelWeaRadarPart {

    private long time;
    private String img;
    private String img_url;
    private String showTime;

    private String imgPath;
    public String getImgPath() {
        return imgPath;
    }

    public String getImg_url() {

        // When img_url is null, img is copied in and kept, so after setImg_url(null) the next call
        // falls back to img again.
        if(img_url == null) {
            img_url = img;
        }
        return img_url;
    }

    public String getShowTime() {
        if(showTime == null) {
            // time is multiplied by 1000, so it is read as seconds; for example, 90 becomes 90000.
            // The result is cached, so a later setTime leaves the text unchanged until
            // setShowTime(null) clears it.
            showTime = DateUtil.formatTime("HH:mm", time * 1000);
        }
        return showTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}
