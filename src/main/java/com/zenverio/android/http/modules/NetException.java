package com.zenverio.android.http.modules;

/**
 * A response envelope whose code is not 0: the server's code, its message (getMessage) and the
 * raw JSON text of its data, null when there was none.
 */
public class NetException extends RuntimeException {

    private final int code;
    private final String data;

    public NetException(int code, String msg, String data) {
        super(msg);
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "NetException{code=" + code + ", msg=" + getMessage() + ", data=" + data + "}";
    }
}
