package com.zenverio.goms.travel.model;

import java.util.List;

/**
 * The user's travel messages.
 */
public class MyNewsModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One message: its text and when it was created (seconds). */
    public static class DataBean {
        private String text;
        private long created;

        public String getText() {
            return text;
        }

        public long getCreated() {
            return created;
        }
    }
}
