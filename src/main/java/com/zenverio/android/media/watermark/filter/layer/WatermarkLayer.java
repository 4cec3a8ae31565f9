package com.zenverio.android.media.watermark.filter.layer;

import com.zenverio.android.media.video.filter.watermark.WatermarkOverlay;

/**
 * The watermark image layer of VideoWatermarkProcessor.
 */
public class WatermarkLayer extends WatermarkOverlay {

    public WatermarkLayer() {
    }
}
