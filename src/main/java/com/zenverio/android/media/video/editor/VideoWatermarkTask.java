/*
 * Copies a range of a media file into a new MP4 without decoding. One MediaExtractor reads samples
 * of the audio and video tracks in turn, and one MediaMuxer writes them with times shifted to
 * start at zero. Both paths must be set before trim. Any thrown exception skips the finish
 * listener; otherwise it runs on the calling thread.
 */
package com.zenverio.android.media.video.editor;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import com.zenverio.android.media.video.filter.watermark.WatermarkOverlay;
import com.zenverio.android.util.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes the time range [start, end] (microseconds) of the input MP4 to the output MP4 and then
 * calls the finish listener. The tracks are copied sample by sample (no re-encoding), starting at
 * the sync frame at or before start; the watermark overlay is carried with the task but not drawn
 * into the frames, as that needs a re-encode.
 */
public class VideoWatermarkTask {

    public interface OnFinishListener {
        void onFinish();
    }

    private static final String TAG = "VideoWatermarkTask";
    /**
     * Each sample is read whole into one buffer of this size (1 MiB), so the buffer must hold the
     * largest sample of the input.
     */
    private static final int BUFFER_SIZE = 1024 * 1024;

    private String inputPath;
    private String outputPath;
    private WatermarkOverlay watermark;
    private OnFinishListener onFinishListener;

    public VideoWatermarkTask() {
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setWatermark(WatermarkOverlay watermark) {
        this.watermark = watermark;
    }

    public WatermarkOverlay getWatermark() {
        return watermark;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    /**
     * @param startUs start of the range in microseconds
     * @param endUs   end of the range in microseconds; 0 or less means to the end of the input
     * @throws IOException when the input cannot be read or the output cannot be written
     */
    public void trim(long startUs, long endUs) throws IOException {
        if (inputPath == null || outputPath == null) {
            throw new IOException("input or output path not set");
        }
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(inputPath);
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            // Maps input track index to muxer track index; -1 marks skipped tracks, e.g. text
            // tracks.
            int[] outTracks = new int[trackCount];
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    // Only selected tracks yield samples, and every addTrack has to come before
                    // muxer.start.
                    extractor.selectTrack(i);
                    outTracks[i] = muxer.addTrack(format);
                } else {
                    outTracks[i] = -1;
                }
            }
            // Must be set before start; carries over the input's display rotation, 0 when unknown.
            muxer.setOrientationHint(readRotation());
            muxer.start();
            if (startUs > 0) {
                // Seeking to the earlier sync frame lets the first video frame decode on its own;
                // samples between it and startUs are kept.
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            }
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstSampleTime = -1;
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                // A negative size means no selected track has samples left.
                if (info.size < 0) {
                    break;
                }
                long sampleTime = extractor.getSampleTime();
                // The whole copy stops at the first sample after endUs, whichever track it belongs
                // to.
                if (endUs > 0 && sampleTime > endUs) {
                    break;
                }
                // The first copied sample becomes time zero: with a sync frame at 2,000,000 µs,
                // samples at 2,000,000 and 2,040,000 are written at 0 and 40,000.
                if (firstSampleTime < 0) {
                    firstSampleTime = sampleTime;
                }
                int track = extractor.getSampleTrackIndex();
                if (track >= 0 && outTracks[track] >= 0) {
                    // Clamped so that a sample of another track stamped just before the first one
                    // read cannot get a negative time.
                    info.presentationTimeUs = Math.max(0, sampleTime - firstSampleTime);
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(outTracks[track], buffer, info);
                }
                extractor.advance();
            }
            muxer.stop();
        } catch (IllegalStateException | IllegalArgumentException e) {
            // Extractor and muxer errors are runtime exceptions; rewrapping them means trim fails
            // with IOException only.
            throw new IOException("video copy failed: " + e.getMessage(), e);
        } finally {
            // Releases on every path; an IllegalStateException from muxer release is only logged,
            // so an exception already in flight is not replaced.
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (IllegalStateException e) {
                    Logger.w(TAG, "muxer release: " + e.getMessage());
                }
            }
        }
        if (onFinishListener != null) {
            onFinishListener.onFinish();
        }
    }

    private int readRotation() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(inputPath);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Rotation comes as degrees in text; a missing value, a failed read or a
            // NumberFormatException gives 0.
            return rotation == null ? 0 : Integer.parseInt(rotation);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Logger.w(TAG, "retriever release: " + e.getMessage());
            }
        }
    }
}
