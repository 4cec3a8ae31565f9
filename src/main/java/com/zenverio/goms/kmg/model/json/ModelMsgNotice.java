/*
 * Holds one notice with the sending department, the message text and its time, as plain get/set
 * properties.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelMsgNotice {
    private String from_department;
    /**
     * msg_time is a long and reads 0 when never set.
     */
    private long msg_time;
    private String msg_content;

    public String getFrom_department() {
        return from_department;
    }

    public void setFrom_department(String from_department) {
        this.from_department = from_department;
    }

    public long getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(long msg_time) {
        this.msg_time = msg_time;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

}
