package com.zenverio.goms.appfmk.model;

/**
 * The decoded reply of one API call: code 0 means success and data then holds the parsed payload;
 * any other code carries the server's (or the parser's) message in msg.
 */
public class ModelHttpResponse {
    private int code;
    private String msg;
    private Object data;

    public ModelHttpResponse() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Null unless the code is 0 and the reply had a data element.
     */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
