package com.zenverio.android.media.video.filter.watermark;

import android.graphics.Bitmap;

/**
 * The watermark image to lay over a video.
 */
public class WatermarkOverlay {

    private Bitmap bitmap;

    public WatermarkOverlay() {
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
