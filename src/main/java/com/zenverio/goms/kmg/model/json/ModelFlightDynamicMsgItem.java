package com.zenverio.goms.kmg.model.json;

public class ModelFlightDynamicMsgItem {
    private String msg;
    private String time;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
