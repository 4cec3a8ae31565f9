/*
 * Holds the camera screen's view ids as plain constants so other code can name them here; each
 * takes its value from the R.id field of this package's R with the same name.
 */
package com.zenverio.android.camera;

/**
 * Named view id resource ids, each the R constant it stands for.
 */
public final class CameraViewIds {
    public static final int finishButton = R.id.finishButton;
    public static final int ibClose = R.id.ibClose;
    public static final int ivPreview = R.id.ivPreview;
    public static final int previewView = R.id.previewView;
    public static final int progressView = R.id.progressView;
    public static final int recordButton = R.id.recordButton;
    public static final int retakeButton = R.id.retakeButton;
    public static final int tipsRecord = R.id.tipsRecord;
    public static final int videoView = R.id.videoView;
}
