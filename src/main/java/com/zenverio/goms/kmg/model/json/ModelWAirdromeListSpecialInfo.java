/*
 * Holds one message as its msg_content text and a create_time long, which are null and 0 until
 * set.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWAirdromeListSpecialInfo {
    private String msg_content;
    /**
     * A long, unlike the create_time of ModelWarningAirportSpecial, which is kept as a string.
     */
    private long create_time;

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

}
