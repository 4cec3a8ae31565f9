package com.zenverio.android.http.modules;

/**
 * The envelope of a plain response: {"code": 0, "msg": "...", "data": ...}; data is read apart.
 */
public class ResponseBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
