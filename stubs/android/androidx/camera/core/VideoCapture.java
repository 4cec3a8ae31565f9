// Stand-in for CameraX's old androidx.camera.core.VideoCapture (camera-core 1.0.x API, on camera-core 1.6.1): only what this app calls.
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.MediaCodec;
import android.media.MediaRecorder;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.ImageInputConfig;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.ImmediateSurface;
import androidx.camera.core.impl.MutableConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.StreamSpec;
import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.internal.TargetConfig;
import androidx.camera.core.resolutionselector.ResolutionSelector;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A use case that records the camera it is bound with into an MP4 file. The camera streams into
 * a persistent encoder surface; startRecording puts a MediaRecorder (H.264 video, AAC audio when
 * RECORD_AUDIO is granted) behind that surface and activates the stream, stopRecording finishes
 * the file and reports it to the callback.
 */
public final class VideoCapture extends UseCase {

    public static final int ERROR_UNKNOWN = 0;
    public static final int ERROR_ENCODER = 1;
    public static final int ERROR_MUXER = 2;
    public static final int ERROR_RECORDING_IN_PROGRESS = 3;
    public static final int ERROR_FILE_IO = 4;
    public static final int ERROR_INVALID_CAMERA = 5;

    private static final String TAG = "VideoCapture";
    /**
     * Fixed at 30 fps in this stub, and the bit rate is derived from the frame size; the library's
     * VideoCapture takes both from its builder, with defaults of 30 fps and about 8 Mbit/s.
     */
    private static final int FRAME_RATE = 30;

    private Surface mInputSurface;
    private DeferrableSurface mDeferrableSurface;
    private Size mResolution;
    private MediaRecorder mRecorder;
    private OutputFileOptions mOutputOptions;
    private Executor mCallbackExecutor;
    private OnVideoSavedCallback mCallback;

    VideoCapture(VideoCaptureConfig config) {
        super(config);
    }

    @Override
    public UseCaseConfig<?> getDefaultConfig(boolean applyDefaultConfig, UseCaseConfigFactory factory) {
        Config captureConfig = factory.getConfig(UseCaseConfigFactory.CaptureType.VIDEO_CAPTURE,
                ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY);
        MutableOptionsBundle bundle = MutableOptionsBundle.create();
        bundle.insertOption(ImageInputConfig.OPTION_INPUT_FORMAT, ImageFormat.PRIVATE);
        bundle.insertOption(UseCaseConfig.OPTION_SURFACE_OCCUPANCY_PRIORITY, 3);
        bundle.insertOption(UseCaseConfig.OPTION_CAPTURE_TYPE, UseCaseConfigFactory.CaptureType.VIDEO_CAPTURE);
        Config merged = applyDefaultConfig
                ? Config.mergeConfigs(captureConfig, bundle)
                : Config.mergeConfigs(captureConfig, null);
        return merged == null ? null : getUseCaseConfigBuilder(merged).getUseCaseConfig();
    }

    @Override
    public UseCaseConfig.Builder<?, ?, ?> getUseCaseConfigBuilder(Config config) {
        return new Builder(MutableOptionsBundle.from(config));
    }

    @Override
    protected StreamSpec onSuggestedStreamSpecUpdated(StreamSpec primaryStreamSpec, StreamSpec secondaryStreamSpec) {
        releaseSurface();
        mResolution = primaryStreamSpec.getResolution();
        try {
            mInputSurface = MediaCodec.createPersistentInputSurface();
            // Configuring an encoder once sizes the persistent surface before the session uses it.
            File sizingFile = new File(System.getProperty("java.io.tmpdir"), "videocapture-sizing.mp4");
            MediaRecorder sizing = newRecorder(sizingFile, false);
            sizing.release();
            sizingFile.delete();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Encoder surface setup failed", e);
        }
        if (mInputSurface != null) {
            SessionConfig.Builder sessionConfigBuilder = SessionConfig.Builder.createFrom(getCurrentConfig(), mResolution);
            mDeferrableSurface = new ImmediateSurface(mInputSurface, mResolution, getImageFormat());
            sessionConfigBuilder.addSurface(mDeferrableSurface);
            updateSessionConfig(Collections.singletonList(sessionConfigBuilder.build()));
        }
        return primaryStreamSpec;
    }

    @Override
    public void onUnbind() {
        stopRecording();
        releaseSurface();
        super.onUnbind();
    }

    private void releaseSurface() {
        if (mDeferrableSurface != null) {
            mDeferrableSurface.close();
            mDeferrableSurface = null;
        }
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
    }

    /**
     * Records through MediaRecorder fed from the persistent surface, where the library's
     * VideoCapture encodes with MediaCodec and writes through MediaMuxer.
     */
    private MediaRecorder newRecorder(File file, boolean withAudio) throws IOException {
        MediaRecorder recorder = new MediaRecorder();
        if (withAudio) {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        if (withAudio) {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        recorder.setVideoSize(mResolution.getWidth(), mResolution.getHeight());
        recorder.setVideoFrameRate(FRAME_RATE);
        // Four bits per pixel per second with a floor of 1 Mbit/s: 1280x720 gives 3,686,400, while
        // 320x240 gives 307,200 and so uses 1,000,000.
        recorder.setVideoEncodingBitRate(Math.max(1_000_000, mResolution.getWidth() * mResolution.getHeight() * 4));
        CameraInternal camera = getCamera();
        if (camera != null) {
            recorder.setOrientationHint(getRelativeRotation(camera));
        }
        recorder.setInputSurface(mInputSurface);
        recorder.prepare();
        return recorder;
    }

    /**
     * Starts recording into the options' file. The outcome goes to callback on executor: the
     * saved file after stopRecording, or an error.
     */
    public void startRecording(OutputFileOptions outputFileOptions, Executor executor, OnVideoSavedCallback callback) {
        if (mRecorder != null) {
            deliverError(executor, callback, ERROR_RECORDING_IN_PROGRESS, "It is still in video recording!", null);
            return;
        }
        if (getCamera() == null || mInputSurface == null || mResolution == null) {
            deliverError(executor, callback, ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null);
            return;
        }
        try {
            mRecorder = startRecorder(outputFileOptions.getFile());
        } catch (IOException e) {
            deliverError(executor, callback, ERROR_FILE_IO, "Cannot open the output file", e);
            return;
        } catch (RuntimeException e) {
            deliverError(executor, callback, ERROR_ENCODER, "Encoder could not start", e);
            return;
        }
        mOutputOptions = outputFileOptions;
        mCallbackExecutor = executor;
        mCallback = callback;
        notifyActive();
    }

    /** With microphone audio; without it when the microphone cannot be used (e.g. no permission). */
    private MediaRecorder startRecorder(File file) throws IOException {
        MediaRecorder recorder = null;
        try {
            recorder = newRecorder(file, true);
            recorder.start();
            return recorder;
        } catch (IOException | RuntimeException e) {
            if (recorder != null) {
                recorder.release();
            }
            Log.w(TAG, "Recording with audio failed, recording video only", e);
        }
        recorder = newRecorder(file, false);
        try {
            recorder.start();
        } catch (RuntimeException e) {
            recorder.release();
            throw e;
        }
        return recorder;
    }

    /** Stops the recording in progress, if any, and reports its file. */
    public void stopRecording() {
        // Stops on the caller's thread and posts the result once the file is finished, while the
        // library's stopRecording only signals its encoding thread and returns.
        MediaRecorder recorder = mRecorder;
        if (recorder == null) {
            return;
        }
        notifyInactive();
        final OutputFileOptions options = mOutputOptions;
        final Executor executor = mCallbackExecutor;
        final OnVideoSavedCallback callback = mCallback;
        mOutputOptions = null;
        mCallbackExecutor = null;
        mCallback = null;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after start leaves no valid file.
            releaseRecorder();
            deliverError(executor, callback, ERROR_MUXER, "Recording too short or failed", e);
            return;
        }
        releaseRecorder();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onVideoSaved(new OutputFileResults(Uri.fromFile(options.getFile())));
            }
        });
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }
    }

    private static void deliverError(Executor executor, final OnVideoSavedCallback callback, final int error,
                                     final String message, final Throwable cause) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(error, message, cause);
            }
        });
    }

    @Override
    public String toString() {
        return "VideoCapture:" + getName();
    }

    /** Receives the outcome of a recording. */
    public interface OnVideoSavedCallback {
        void onVideoSaved(OutputFileResults outputFileResults);

        void onError(int videoCaptureError, String message, Throwable cause);
    }

    /** Where a recording is written. */
    public static final class OutputFileOptions {
        private final File mFile;

        OutputFileOptions(File file) {
            mFile = file;
        }

        File getFile() {
            return mFile;
        }

        public static final class Builder {
            private final File mFile;

            /**
             * Takes only a File here; the library's builder also accepts a FileDescriptor or a
             * MediaStore destination.
             */
            public Builder(File file) {
                mFile = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(mFile);
            }
        }
    }

    /** The saved recording. */
    public static final class OutputFileResults {
        private final Uri mSavedUri;

        OutputFileResults(Uri savedUri) {
            mSavedUri = savedUri;
        }

        public Uri getSavedUri() {
            return mSavedUri;
        }
    }

    /** The configuration of a VideoCapture. */
    public static final class VideoCaptureConfig implements UseCaseConfig<VideoCapture>, ImageOutputConfig {
        private final OptionsBundle mConfig;

        VideoCaptureConfig(OptionsBundle config) {
            mConfig = config;
        }

        @Override
        public Config getConfig() {
            return mConfig;
        }
    }

    /** Builds a VideoCapture. */
    public static final class Builder implements UseCaseConfig.Builder<VideoCapture, VideoCaptureConfig, Builder>,
            ImageOutputConfig.Builder<Builder> {

        private final MutableOptionsBundle mMutableConfig;

        public Builder() {
            this(MutableOptionsBundle.create());
        }

        Builder(MutableOptionsBundle mutableConfig) {
            mMutableConfig = mutableConfig;
            Class<?> oldConfigClass = mutableConfig.retrieveOption(TargetConfig.OPTION_TARGET_CLASS, null);
            if (oldConfigClass != null && !oldConfigClass.equals(VideoCapture.class)) {
                throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + oldConfigClass);
            }
            setCaptureType(UseCaseConfigFactory.CaptureType.VIDEO_CAPTURE);
            setTargetClass(VideoCapture.class);
        }

        @Override
        public MutableConfig getMutableConfig() {
            return mMutableConfig;
        }

        @Override
        public VideoCaptureConfig getUseCaseConfig() {
            return new VideoCaptureConfig(OptionsBundle.from(mMutableConfig));
        }

        @Override
        public VideoCapture build() {
            return new VideoCapture(getUseCaseConfig());
        }

        @Override
        public Builder setTargetClass(Class<VideoCapture> targetClass) {
            mMutableConfig.insertOption(TargetConfig.OPTION_TARGET_CLASS, targetClass);
            if (mMutableConfig.retrieveOption(TargetConfig.OPTION_TARGET_NAME, null) == null) {
                setTargetName(targetClass.getCanonicalName() + "-" + java.util.UUID.randomUUID());
            }
            return this;
        }

        @Override
        public Builder setTargetName(String targetName) {
            mMutableConfig.insertOption(TargetConfig.OPTION_TARGET_NAME, targetName);
            return this;
        }

        @Override
        public Builder setTargetAspectRatio(int aspectRatio) {
            mMutableConfig.insertOption(ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO, aspectRatio);
            return this;
        }

        @Override
        public Builder setTargetRotation(int rotation) {
            mMutableConfig.insertOption(ImageOutputConfig.OPTION_TARGET_ROTATION, rotation);
            mMutableConfig.insertOption(ImageOutputConfig.OPTION_APP_TARGET_ROTATION, rotation);
            return this;
        }

        @Override
        public Builder setMirrorMode(int mirrorMode) {
            mMutableConfig.insertOption(ImageOutputConfig.OPTION_MIRROR_MODE, mirrorMode);
            return this;
        }

        @Override
        public Builder setTargetResolution(Size resolution) {
            mMutableConfig.insertOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, resolution);
            return this;
        }

        @Override
        public Builder setDefaultResolution(Size resolution) {
            mMutableConfig.insertOption(ImageOutputConfig.OPTION_DEFAULT_RESOLUTION, resolution);
            return this;
        }

        @Override
        public Builder setMaxResolution(Size resolution) {
            mMutableConfig.insertOption(ImageOutputConfig.OPTION_MAX_RESOLUTION, resolution);
            return this;
        }

        @Override
        public Builder setSupportedResolutions(List<Pair<Integer, Size[]>> resolutions) {
            mMutableConfig.insertOption(ImageOutputConfig.OPTION_SUPPORTED_RESOLUTIONS, resolutions);
            return this;
        }

        @Override
        public Builder setCustomOrderedResolutions(List<Size> resolutions) {
            mMutableConfig.insertOption(ImageOutputConfig.OPTION_CUSTOM_ORDERED_RESOLUTIONS, resolutions);
            return this;
        }

        @Override
        public Builder setResolutionSelector(ResolutionSelector resolutionSelector) {
            mMutableConfig.insertOption(ImageOutputConfig.OPTION_RESOLUTION_SELECTOR, resolutionSelector);
            return this;
        }

        @Override
        public Builder setDefaultSessionConfig(SessionConfig sessionConfig) {
            mMutableConfig.insertOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, sessionConfig);
            return this;
        }

        @Override
        public Builder setDefaultCaptureConfig(CaptureConfig captureConfig) {
            mMutableConfig.insertOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, captureConfig);
            return this;
        }

        @Override
        public Builder setSessionOptionUnpacker(SessionConfig.OptionUnpacker optionUnpacker) {
            mMutableConfig.insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, optionUnpacker);
            return this;
        }

        @Override
        public Builder setCaptureOptionUnpacker(CaptureConfig.OptionUnpacker optionUnpacker) {
            mMutableConfig.insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, optionUnpacker);
            return this;
        }

        @Override
        public Builder setSurfaceOccupancyPriority(int priority) {
            mMutableConfig.insertOption(UseCaseConfig.OPTION_SURFACE_OCCUPANCY_PRIORITY, priority);
            return this;
        }

        @Override
        public Builder setZslDisabled(boolean disabled) {
            mMutableConfig.insertOption(UseCaseConfig.OPTION_ZSL_DISABLED, disabled);
            return this;
        }

        @Override
        public Builder setHighResolutionDisabled(boolean disabled) {
            mMutableConfig.insertOption(UseCaseConfig.OPTION_HIGH_RESOLUTION_DISABLED, disabled);
            return this;
        }

        @Override
        public Builder setCaptureType(UseCaseConfigFactory.CaptureType captureType) {
            mMutableConfig.insertOption(UseCaseConfig.OPTION_CAPTURE_TYPE, captureType);
            return this;
        }

        @Override
        public Builder setStreamUseCase(StreamUseCase streamUseCase) {
            mMutableConfig.insertOption(UseCaseConfig.OPTION_STREAM_USE_CASE, streamUseCase);
            return this;
        }
    }
}
