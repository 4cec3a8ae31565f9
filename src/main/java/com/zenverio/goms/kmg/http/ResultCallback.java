/*
 * Callback that receives a result and a message, both untyped.
 */
package com.zenverio.goms.kmg.http;

public interface ResultCallback {

    void onResult(Object datas, Object message);
}
