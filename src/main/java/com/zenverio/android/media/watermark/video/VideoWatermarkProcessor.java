package com.zenverio.android.media.watermark.video;

import com.zenverio.android.media.video.editor.VideoWatermarkTask;
import com.zenverio.android.media.watermark.filter.layer.WatermarkLayer;

import java.io.IOException;

/**
 * Watermark processing of one video file under the names ProcessBaseActivity uses; the work is
 * done by VideoWatermarkTask.
 */
public class VideoWatermarkProcessor {

    public interface FinishListener {
        void onFinish();
    }

    private final VideoWatermarkTask task = new VideoWatermarkTask();

    public VideoWatermarkProcessor() {
    }

    public void setInputPath(String inputPath) {
        task.setInputPath(inputPath);
    }

    public void setOutputPath(String outputPath) {
        task.setOutputPath(outputPath);
    }

    public void setWatermark(WatermarkLayer watermark) {
        task.setWatermark(watermark);
    }

    public void setOnFinishListener(final FinishListener listener) {
        task.setOnFinishListener(listener == null ? null : new VideoWatermarkTask.OnFinishListener() {
            @Override
            public void onFinish() {
                listener.onFinish();
            }
        });
    }

    /**
     * Range in microseconds; see VideoWatermarkTask.trim.
     */
    public void clip(long startUs, long endUs) throws IOException {
        task.trim(startUs, endUs);
    }
}
