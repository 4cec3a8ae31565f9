/*
 * Stand-in for the AMap Android SDK: an icon image for markers and ground overlays.
 * Resource and file icons are decoded when first needed, with the application context.
 * Written from the callers: only the members the app uses.
 */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor implements Cloneable {
    private Bitmap bitmap;
    private final int resId;
    private final String path;

    BitmapDescriptor(Bitmap bitmap) {
        this(bitmap, 0, null);
    }

    BitmapDescriptor(Bitmap bitmap, int resId, String path) {
        this.bitmap = bitmap;
        this.resId = resId;
        this.path = path;
    }

    /** May be null when the resource or file could not be decoded. */
    public synchronized Bitmap getBitmap() {
        if (bitmap == null) {
            if (resId != 0) {
                Context context = BitmapDescriptorFactory.appContext();
                if (context != null) {
                    try {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                    } catch (RuntimeException e) {
                        bitmap = null;
                    }
                }
            } else if (path != null) {
                bitmap = BitmapFactory.decodeFile(path);
            }
        }
        return bitmap;
    }

    public int getWidth() {
        Bitmap b = getBitmap();
        return b == null ? 0 : b.getWidth();
    }

    public int getHeight() {
        Bitmap b = getBitmap();
        return b == null ? 0 : b.getHeight();
    }

    public void recycle() {
        bitmap = null;
    }

    @Override
    public BitmapDescriptor clone() {
        return new BitmapDescriptor(bitmap, resId, path);
    }
}
