package com.zenverio.android.camera;

public final class CameraIdConstants {
    /**
     * The default progress colour of the capture screen's CircleProgressView, exposed as a plain
     * int constant.
     */
    public static final int resId = R.color.capture_camera_progress;
}
