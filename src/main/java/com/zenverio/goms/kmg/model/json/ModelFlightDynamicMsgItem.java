/*
 * A message with a long time that reads 0 when never set, unlike the String msg_time of
 * ModelFlightDinamic.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFlightDynamicMsgItem {
    private String msg;
    private long time;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
