// Stand-in for the ZXing Android client (zxing android app 3.3.x, customised by the app): only what this app calls.
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.client.android.camera.CameraManager;

/**
 * Drawn over the camera preview: darkens everything outside the framing rectangle, outlines
 * it and runs a scan line across it.
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 30L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maskColor = 0x60000000;
    private final int frameColor = 0xFFFFFFFF;
    private final int laserColor = 0xFF00C853;
    private CameraManager cameraManager;
    private int laserOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /** Without a camera manager, a centred square of 5/8 of the short side is used. */
    private Rect frame() {
        // With no camera manager the stub falls back to a centred square, whereas the ZXing
        // client's viewfinder draws nothing until the camera manager supplies a framing rectangle.
        if (cameraManager != null) {
            Rect onScreen = cameraManager.getFramingRect();
            if (onScreen != null) {
                int[] loc = new int[2];
                getLocationOnScreen(loc);
                Rect r = new Rect(onScreen);
                r.offset(-loc[0], -loc[1]);
                return r;
            }
        }
        int side = Math.min(getWidth(), getHeight()) * 5 / 8;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = frame();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(frameColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        canvas.drawRect(frame, paint);

        if (frame.height() > 4) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(laserColor);
            // The scan line moves down 6 px per frame and wraps, unlike the ZXing client's laser,
            // which stays on the middle line and pulses its alpha.
            laserOffset = (laserOffset + 6) % (frame.height() - 4);
            int y = frame.top + 2 + laserOffset;
            canvas.drawRect(frame.left + 4, y, frame.right - 4, y + 3, paint);
        }
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        invalidate();
    }
}
