/*
 * Outcome callbacks, without progress, that AudioUploadHelper passes to OssStorage.download.
 */
package com.zenverio.goms.kmg.oss;

public interface UploadCallback {

    void onSuccess();

    void onFailure(String message);
}
