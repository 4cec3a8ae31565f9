/*
 * Drives a CameraX camera for still photos and video clips behind the CameraControl interface. The
 * constructor starts fetching the ProcessCameraProvider asynchronously; when it arrives on the
 * main thread, buildUseCases creates the selector, preview and both capture use cases, and
 * bindCamera binds them to the lifecycle owner, first trying all of them together. takePicture and
 * startRecording check bindMode and rebind to an image-only or video-only set when the current
 * binding lacks what they need. Results and errors go through two separate callbacks, one for
 * pictures and one for recordings, and captures are written to timestamped files in the cache
 * folder.
 */
package com.zenverio.android.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Display;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.zenverio.android.base.BaseApplication;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.VideoCapture;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.google.common.util.concurrent.ListenableFuture;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CameraController
implements CameraControl {
    private final Context context;
    private final LifecycleOwner lifecycleOwner;
    /**
     * Supplies the display used for rotation and aspect ratio, and the surface the preview is
     * drawn into.
     */
    private final PreviewView previewView;
    /**
     * Single background thread on which CameraX delivers the image-saved and video-saved
     * callbacks, so listeners are called off the main thread.
     */
    private ExecutorService executor;
    private ProcessCameraProvider cameraProvider;
    private CameraSelector cameraSelector;
    private Preview preview;
    private ImageCapture imageCapture;
    private VideoCapture videoCapture;
    /**
     * cameraCallback gets picture outcomes and mode-2 bind errors; recordCallback gets recording
     * outcomes and mode-3 bind errors. Either may be null, and the event is then dropped.
     */
    private RecordActivity.RecordCallback cameraCallback;
    private RecordActivity.RecordCallback recordCallback;
    /**
     * Set once startRecording hands a file to VideoCapture; stopRecording does nothing while it is
     * false.
     */
    private boolean recording;
    /**
     * Mode of the last successful bind (1, 2 or 3), or 0 before any bind succeeds; takePicture and
     * startRecording use it to decide whether to rebind.
     */
    private int bindMode;
    public static final Companion companion = new Companion(null);

    public CameraController(Context context, LifecycleOwner lifecycleOwner, PreviewView previewView) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.previewView = previewView;
        ExecutorService service = Executors.newSingleThreadExecutor();
        this.executor = service;
        // The provider lookup is asynchronous, so nothing is bound right after construction. An
        // early takePicture goes through bindCamera with a null provider, reports an init error
        // and then "No camera service".
        this.initCameraProvider();
    }

    /** Returns 0 when the screen is closer to 4:3, 1 when it is closer to 16:9. */
    private final int chooseAspectRatio(int width, int height) {
        // Example: a 1080x2340 screen gives 2340/1080 ≈ 2.167. Its distance to 4:3 is about 0.833
        // and to 16:9 about 0.389, so the method returns 1.
        double previewRatio = (double)Math.max(width, height) / (double)Math.min(width, height);
        return Math.abs(previewRatio - 1.3333333333333333) <= Math.abs(previewRatio - 1.7777777777777777) ? 0 : 1;
    }

    /**
     * Binds the preview together with the capture use cases of the given mode:
     * 1 = image and video capture (falls back to 2 on failure), 2 = image capture, 3 = video capture.
     */
    private final void bindCamera(int mode) {
        ProcessCameraProvider provider = this.cameraProvider;
        // If init has not finished or has failed, both capture use cases are cleared so callers
        // see them as unavailable. Only modes 2 and 3 report the reason; mode 1 returns silently.
        if (provider == null || this.cameraSelector == null || this.preview == null) {
            this.imageCapture = null;
            this.videoCapture = null;
            // The three flags show which part is missing; a call before init finishes gives
            // "Camera init error.(true.true.true".
            String message = new StringBuilder().append("Camera init error.(").append(this.cameraProvider == null).append(".").append(this.cameraSelector == null).append(".").append(this.preview == null).toString();
            switch (mode) {
                case 2: {
                    RecordActivity.RecordCallback callback = this.cameraCallback;
                    if (callback == null) return;
                    callback.onRecordError(message);
                    return;
                }
                case 3: {
                    RecordActivity.RecordCallback callback = this.recordCallback;
                    if (callback == null) return;
                    callback.onRecordError(message);
                    return;
                }
            }
            return;
        }
        if (provider != null) {
            // Releases whatever an earlier call bound, so switching mode replaces the bound set
            // instead of adding to it.
            provider.unbindAll();
        }
        try {
            switch (mode) {
                // Mode 1 binds preview, image and video together; if this throws, the catch
                // retries with mode 2.
                case 1: {
                    ProcessCameraProvider boundProvider = this.cameraProvider;
                    if (boundProvider == null) break;
                    LifecycleOwner owner = this.lifecycleOwner;
                    CameraSelector selector = this.cameraSelector;
                    boundProvider.bindToLifecycle(owner, selector, this.preview, this.imageCapture, this.videoCapture);
                    break;
                }
                case 2: {
                    ProcessCameraProvider boundProvider = this.cameraProvider;
                    if (boundProvider == null) break;
                    LifecycleOwner owner = this.lifecycleOwner;
                    CameraSelector selector = this.cameraSelector;
                    boundProvider.bindToLifecycle(owner, selector, this.preview, this.imageCapture);
                    break;
                }
                case 3: {
                    ProcessCameraProvider boundProvider = this.cameraProvider;
                    if (boundProvider == null) break;
                    LifecycleOwner owner = this.lifecycleOwner;
                    CameraSelector selector = this.cameraSelector;
                    boundProvider.bindToLifecycle(owner, selector, this.preview, this.videoCapture);
                    break;
                }
            }
            // The surface provider is attached after binding in every mode, so the on-screen
            // preview follows whichever set was just bound.
            Preview boundPreview = this.preview;
            if (boundPreview != null) {
                boundPreview.setSurfaceProvider(this.previewView.getSurfaceProvider());
            }
            // Reached only when binding did not throw; after a failure bindMode keeps its earlier
            // value.
            this.bindMode = mode;
        }
        catch (Exception ex) {
            // Mode 1 degrades to photo-only, so a later startRecording sees bindMode 2 and rebinds
            // to mode 3. In modes 2 and 3 the failed use case is nulled, so the caller's null
            // check then also reports "No camera service" after this error.
            switch (mode) {
                case 1: {
                    this.bindCamera(2);
                    break;
                }
                case 2: {
                    this.imageCapture = null;
                    RecordActivity.RecordCallback callback = this.cameraCallback;
                    if (callback == null) break;
                    callback.onRecordError("Camera bind service error " + mode + ". \n(" + ex.getMessage() + ")");
                    break;
                }
                case 3: {
                    this.videoCapture = null;
                    RecordActivity.RecordCallback callback = this.recordCallback;
                    if (callback == null) break;
                    callback.onRecordError("Camera bind service error " + mode + ". \n(" + ex.getMessage() + ")");
                    break;
                }
            }
            ex.printStackTrace();
        }
    }

    private final void initCameraProvider() {
        final ListenableFuture future = ProcessCameraProvider.getInstance(this.context);
        // Runs on the main thread once the provider is ready. buildUseCases must come before
        // bindCamera, because bindCamera needs the selector and preview it creates.
        future.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    cameraProvider = (ProcessCameraProvider) future.get();
                    buildUseCases();
                    bindCamera(1);
                } catch (Throwable thrown) {
                    // Any failure, including checked exceptions from get(), is reported to the
                    // callbacks that are set.
                    String message = "Camera init error. (" + thrown.getMessage() + ")";
                    if (cameraCallback != null) cameraCallback.onRecordError(message);
                    // Keeps one object registered as both callbacks from getting the same error
                    // twice.
                    if (recordCallback != null && recordCallback != cameraCallback) recordCallback.onRecordError(message);
                    thrown.printStackTrace();
                }
            }

            // lets checked exceptions from the future pass through unchanged
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }, ContextCompat.getMainExecutor(this.context));
    }

    @SuppressLint(value={"RestrictedApi"})
    private final void buildUseCases() {
        this.cameraSelector = new CameraSelector.Builder().requireLensFacing(1).build();
        Preview.Builder previewBuilder = new Preview.Builder();
        // capture mode: minimize latency
        ImageCapture.Builder imageCaptureBuilder = new ImageCapture.Builder().setCaptureMode(1);
        VideoCapture.Builder videoCaptureBuilder = new VideoCapture.Builder();
        // getDisplay is null while the view is not attached to a window; rotation and aspect ratio
        // are then left at CameraX defaults.
        Display display = this.previewView.getDisplay();
        if (display != null) {
            int rotation = display.getRotation();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            // The aspect ratio comes from the full real screen size, not the preview view's size.
            // It is applied to preview and video only; image capture instead gets the fixed
            // 1080x1920 target resolution below.
            int aspectRatio = this.chooseAspectRatio(metrics.widthPixels, metrics.heightPixels);
            previewBuilder.setTargetRotation(rotation).setTargetAspectRatio(aspectRatio);
            videoCaptureBuilder.setTargetRotation(rotation).setTargetAspectRatio(aspectRatio);
        }
        this.preview = previewBuilder.build();
        imageCaptureBuilder.setTargetResolution(new Size(1080, 1920));
        this.imageCapture = imageCaptureBuilder.build();
        this.videoCapture = videoCaptureBuilder.build();
    }

    @Override
    public void setCameraCallback(RecordActivity.RecordCallback callback) {
        this.cameraCallback = callback;
    }

    @Override
    public void takePicture() {
        // Modes 1 and 2 already include image capture; for 0 or 3 it rebinds as photo-only, which
        // unbinds video capture.
        switch (this.bindMode) {
            case 1: 
            case 2: {
                break;
            }
            default: {
                this.bindCamera(2);
            }
        }
        // Covers both a failed rebind and an init that never completed.
        if (this.imageCapture == null) {
            RecordActivity.RecordCallback callback = this.cameraCallback;
            if (callback == null) return;
            callback.onRecordError("No camera service");
            return;
        }
        // Named with the current time in milliseconds plus a .png suffix, inside the cache folder.
        final File pictureFile = new File(CacheDirs.getCacheFolderPath(this.context) + File.separator + System.currentTimeMillis() + ".png");
        ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions.Builder(pictureFile).build();
        // CameraX invokes these on the single-thread executor, not on the main thread.
        ImageCapture.OnImageSavedCallback callback = new ImageCapture.OnImageSavedCallback(){

            @Override
            public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
                // A reported save is passed on only if the file is present on disk; otherwise it
                // becomes an error.
                if (pictureFile.exists()) {
                    RecordActivity.RecordCallback listener = CameraController.this.cameraCallback;
                    if (listener == null) return;
                    listener.onRecordFinished(pictureFile);
                    return;
                }
                RecordActivity.RecordCallback listener = CameraController.this.cameraCallback;
                if (listener == null) return;
                listener.onRecordError("Picture saved unsuccessful");
            }

            @Override
            public void onError(ImageCaptureException exception) {
                RecordActivity.RecordCallback listener = CameraController.this.cameraCallback;
                if (listener == null) return;
                // The CameraX error code is appended in parentheses after the message.
                listener.onRecordError(exception.getMessage() + "(" + exception.getImageCaptureError() + ")");
            }
        };
        ImageCapture capture = this.imageCapture;
        if (capture == null) return;
        capture.takePicture(outputOptions, this.executor, callback);
    }

    @Override
    public void setRecordCallback(RecordActivity.RecordCallback callback) {
        this.recordCallback = callback;
    }

    @SuppressLint(value={"RestrictedApi"})
    @Override
    public boolean startRecording() {
        // Modes 1 and 3 include video capture; otherwise it rebinds as video-only, which drops
        // image capture until the next takePicture rebinds to mode 2.
        switch (this.bindMode) {
            case 1: 
            case 3: {
                break;
            }
            default: {
                this.bindCamera(3);
            }
        }
        if (this.videoCapture == null) {
            RecordActivity.RecordCallback callback = this.recordCallback;
            if (callback == null) return false;
            callback.onRecordError("No camera service");
            return false;
        }
        // Uses the application context rather than the constructor's context. A null cache folder
        // aborts with "No sd card" and returns false.
        Context context = BaseApplication.getContext();
        File mediaStorageDir = CacheDirs.getCacheFolder(context);
        if (mediaStorageDir == null) {
            RecordActivity.RecordCallback callback = this.recordCallback;
            if (callback == null) return false;
            callback.onRecordError("No sd card");
            return false;
        }
        // Named the same way as photos, with the current time in milliseconds and an .mp4 suffix.
        final File videoFile = new File(mediaStorageDir.toString() + File.separator + System.currentTimeMillis() + ".mp4");
        VideoCapture.OutputFileOptions outputOptions = new VideoCapture.OutputFileOptions.Builder(videoFile).build();
        // Like the photo callbacks, these run on the executor thread. onVideoSaved fires after
        // stopRecording ends the clip.
        VideoCapture.OnVideoSavedCallback callback = new VideoCapture.OnVideoSavedCallback(){

            @Override
            public void onError(int videoCaptureError, String message, Throwable cause) {
                RecordActivity.RecordCallback listener = CameraController.this.recordCallback;
                if (listener == null) return;
                listener.onRecordError(message);
            }

            @Override
            public void onVideoSaved(VideoCapture.OutputFileResults outputFileResults) {
                if (videoFile.exists()) {
                    RecordActivity.RecordCallback listener = CameraController.this.recordCallback;
                    if (listener == null) return;
                    listener.onRecordFinished(videoFile);
                    return;
                }
                RecordActivity.RecordCallback listener = CameraController.this.recordCallback;
                if (listener == null) return;
                listener.onRecordError("Video saved unsuccessful");
            }
        };
        VideoCapture capture = this.videoCapture;
        if (capture != null) {
            capture.startRecording(outputOptions, this.executor, callback);
        }
        // true only means recording was requested; the saved file or an error arrives later
        // through recordCallback.
        this.recording = true;
        return true;
    }

    @SuppressLint(value={"RestrictedApi"})
    @Override
    public void stopRecording() {
        // Ignored unless startRecording has returned true at least once.
        if (!this.recording) return;
        VideoCapture capture = this.videoCapture;
        if (capture == null) return;
        capture.stopRecording();
    }

    /**
     * Has no members; the public constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
