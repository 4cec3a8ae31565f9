/*
 * One message entry with a time string, the message, a category name and an unread count.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFlightDinamic {
    /**
     * A String here, while ModelFlightDynamicMsgItem keeps its time as a long.
     */
    private String msg_time;
    private String msg;
    private String category_name;
    /**
     * An int that reads 0 when never set, so a missing count and zero unread look the same.
     */
    private int unread_num;

    public String getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(String msg_time) {
        this.msg_time = msg_time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
    }

}
