/*
 * Runs on a decoding thread's looper and tries to decode a barcode from each camera preview frame
 * sent to it, using ZXing. Each decode message carries the frame bytes, width and height. The
 * outcome goes back to resultHandler as decode_succeeded, carrying the Result and a JPEG
 * thumbnail, or as decode_failed. A quit message stops further handling and quits this thread's
 * looper.
 */
package com.zenverio.goms.kmg.scan;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenverio.goms.acdm.R;
import com.google.zxing.client.android.camera.CameraManager;

import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.HybridBinarizer;

final class DecodeHandler extends Handler {

    private static final String TAG = DecodeHandler.class.getSimpleName();

    private final CameraManager cameraManager;
    private final MultiFormatReader reader;
    /**
     * Cleared only by the quit message; after that every incoming message is ignored.
     */
    private boolean running = true;
    private final Handler resultHandler;

    DecodeHandler(Handler resultHandler, CameraManager cameraManager,Map<DecodeHintType,Object> hints) {
        // One reader is reused for all frames, with the hints fixed at construction.
        reader = new MultiFormatReader();
        reader.setHints(hints);
        this.resultHandler = resultHandler;
        this.cameraManager = cameraManager;
    }

    @Override
    public void handleMessage(Message message) {
        if (message == null || !running) {
            return;
        }
        if (message.what == R.id.decode) {
            // message.obj holds the frame bytes, arg1 the width and arg2 the height.
            decode((byte[]) message.obj, message.arg1, message.arg2);

        } else if (message.what == R.id.quit) {
            running = false;
            // Quits the looper of the thread that is handling this message, ending the decode
            // thread's message loop.
            Looper.myLooper().quit();
        }
    }


    private void decode(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        Result rawResult = null;
        // A null source skips decoding and is reported as decode_failed.
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                // A ReaderException means no barcode was found in this frame, and it ends up as
                // decode_failed.
                rawResult = reader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // continue
            } finally {
                // Reset runs after every attempt, so state from decodeWithState does not carry
                // over to the next frame.
                reader.reset();
            }
        }

        // With no result handler, results are dropped silently.
        Handler handler = resultHandler;
        if (rawResult != null) {
            long end = System.currentTimeMillis();
            String foundMessage = "Found barcode in " + (end - start) + " ms";
            if (handler != null) {
                // The success message carries the Result as obj and the thumbnail in its data
                // bundle.
                Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
                Bundle bundle = new Bundle();
                addBitmapToBundle(source, bundle);
                message.setData(bundle);
                message.sendToTarget();
            }
        } else {
            if (handler != null) {
                // A failure message carries no payload.
                Message message = Message.obtain(handler, R.id.decode_failed);
                message.sendToTarget();
            }
        }
    }

    private static void addBitmapToBundle(PlanarYUVLuminanceSource source, Bundle bundle) {
        int[] pixels = source.renderThumbnail();
        int width = source.getThumbnailWidth();
        // The thumbnail pixels use the thumbnail width as the row stride, one int per ARGB pixel.
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 50 keeps the byte array stored under "barcode_bitmap" small.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
        bundle.putByteArray("barcode_bitmap", out.toByteArray());
        // The factor is width divided by source.getWidth(), e.g. 480 / 1440 gives about 0.333.
        bundle.putFloat("barcode_scaled_factor", (float) width / source.getWidth());
    }

}
