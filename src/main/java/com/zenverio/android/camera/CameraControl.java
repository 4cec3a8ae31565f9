/*
 * Operations a capture screen uses to take photos and record video, each reporting through its own
 * callback.
 */
package com.zenverio.android.camera;

public interface CameraControl {
    public void setCameraCallback(RecordActivity.RecordCallback callback);

    public void takePicture();

    public void setRecordCallback(RecordActivity.RecordCallback callback);

    public boolean startRecording();

    public void stopRecording();
}
