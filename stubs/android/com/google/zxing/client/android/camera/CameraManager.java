// Stand-in for the ZXing Android client (zxing android app 3.3.x, customised by the app): only what this app calls.
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera, runs its preview into a SurfaceHolder, hands single preview frames to
 * a Handler, and cuts the framing rectangle out of a frame for decoding.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Point previewSize;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private Handler previewHandler;
    private int previewMessage;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("Camera could not be opened", e);
            }
            if (camera == null) {
                throw new IOException("No back camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size best = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            try {
                camera.setParameters(parameters);
            } catch (RuntimeException e) {
                // Some devices refuse a parameter; keep their defaults.
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewSize = size == null ? null : new Point(size.width, size.height);
            camera.setDisplayOrientation(90);
        }
        camera.setPreviewDisplay(holder);
    }

    /** The supported size whose long side is closest to the screen's long side. */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenLong = Math.max(dm.widthPixels, dm.heightPixels);
        Camera.Size best = sizes.get(0);
        for (Camera.Size s : sizes) {
            if (Math.abs(Math.max(s.width, s.height) - screenLong) < Math.abs(Math.max(best.width, best.height) - screenLong)) {
                best = s;
            }
        }
        return best;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
        previewHandler = null;
    }

    /**
     * The next preview frame is sent to handler as message what, with the bytes in obj and the
     * frame width and height in arg1 and arg2.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    Handler target = previewHandler;
                    Point size = previewSize;
                    if (target != null && size != null) {
                        Message m = target.obtainMessage(previewMessage, size.x, size.y, data);
                        m.sendToTarget();
                        previewHandler = null;
                    }
                }
            });
        }
    }

    /** Centred square on screen, 5/8 of the screen's short side. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int side = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8;
            int left = (dm.widthPixels - side) / 2;
            int top = (dm.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The framing rectangle in preview-frame coordinates. The preview is landscape and shown
     * turned by 90 degrees, so screen width maps to frame height.
     */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect frame = getFramingRect();
            Point size = previewSize;
            if (frame == null || size == null) {
                return null;
            }
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            boolean portrait = dm.heightPixels > dm.widthPixels;
            int screenX = portrait ? dm.heightPixels : dm.widthPixels;
            int screenY = portrait ? dm.widthPixels : dm.heightPixels;
            int w = frame.width() * size.x / screenX;
            int h = frame.height() * size.y / screenY;
            int left = (size.x - w) / 2;
            int top = (size.y - h) / 2;
            framingRectInPreview = new Rect(left, top, left + w, top + h);
        }
        return framingRectInPreview;
    }

    /** The framing rectangle of a preview frame, as a source for the decoder. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }
}
