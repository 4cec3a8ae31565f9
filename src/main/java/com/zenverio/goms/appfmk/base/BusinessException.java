/*
 * Checked exception carrying an integer code with its message; the no-argument constructor leaves
 * the code at 0 and the message null.
 */
package com.zenverio.goms.appfmk.base;

/**
 * 业务异常
 */

public class BusinessException extends Exception {

    protected int code;

    public BusinessException() {
        super();
    }

    public BusinessException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
