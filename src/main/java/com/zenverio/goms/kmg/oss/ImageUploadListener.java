/*
 * Progress and outcome callbacks for one upload started through OssStorage.
 */
package com.zenverio.goms.kmg.oss;

public interface ImageUploadListener {

    void onSuccess();

    void onFailure(String message);

    void onUploadProgress(Integer progress);
}
