/*
 * Holds one lost-and-found tip fixed at construction: there are no setters, so the four strings
 * can only be read afterwards.
 */
package com.zenverio.goms.kmg.model.json;

import java.io.Serializable;

/**
 * 失物招领提示：内容、时间、地点、联系电话（多个以空格分隔）
 */
public class ModelLostTip implements Serializable {
    /**
     * Every field is a String, so the class as a whole stays serializable.
     */
    private String content;
    private String time;
    private String place;
    private String mobile;

    /**
     * Stores the four values as passed, nulls included, with no format checks.
     */
    public ModelLostTip(String content, String time, String place, String mobile) {
        this.content = content;
        this.time = time;
        this.place = place;
        this.mobile = mobile;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getPlace() {
        return place;
    }

    public String getMobile() {
        return mobile;
    }
}
