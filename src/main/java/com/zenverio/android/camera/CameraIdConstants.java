package com.zenverio.android.camera;

public final class CameraIdConstants {
    /**
     * The capture preview view id, exposed as a plain int constant.
     */
    public static final int resId = R.id.capture_camera_preview;
}
