/*
 * Exposes two bottom-panel layout resource ids as plain int constants.
 */
package com.zenverio.android.camera;

public final class CameraLayoutIds {
    public static final int firstResId = R.layout.receipt_bottom;
    public static final int secondResId = R.layout.note_bottom;
}
