package com.zenverio.android.media.watermark.core;

import android.content.Context;

import com.zenverio.android.media.video.core.VideoEditor;

/**
 * Set-up of the video watermark helpers; same as VideoEditor.init.
 */
public final class VideoWatermarkInit {

    private VideoWatermarkInit() {
    }

    public static void init(Context context) {
        VideoEditor.init(context);
    }
}
