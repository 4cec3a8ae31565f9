/*
 * Shrinks an image file to roughly fit a width and height bound and writes it in a chosen format
 * and quality. saveBitmap is the entry point: it ensures the target directory exists, opens the
 * output stream, then calls decodeRotatedBitmap. That method reads only the dimensions first,
 * picks a power-of-two sample size through calculateInSampleSize, decodes the scaled pixels and
 * rotates them upright from the EXIF orientation tag. The stream is flushed and closed in a
 * finally block whether or not decoding succeeds.
 */
package com.zenverio.goms.kmg.image.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class BitmapUtils {

    /**
     * Doubles the sample size while both scaled dimensions still reach the requested ones, so the
     * result can land below the bound. Example: a 3000x4000 image against 612x816 goes 1, 2, 4, 8
     * and stops at 8, because 4000/8 = 500 is under 816; the decode is then about 375x500. An
     * image already within both bounds keeps 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            while (height / inSampleSize >= reqHeight && width / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    static File saveBitmap(File imageFile, int maxWidth, int maxHeight, Bitmap.CompressFormat compressFormat, int quality, String compressFilePath) throws IOException {
        File compressedImageFile = new File(compressFilePath);
        FileOutputStream out = null;
        File parentDir = compressedImageFile.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        try {
            out = new FileOutputStream(compressFilePath);
            Bitmap bitmap = decodeRotatedBitmap(imageFile, maxWidth, maxHeight);
            bitmap.compress(compressFormat, quality, out);
        } finally {
            // out stays null if the FileOutputStream constructor throws, and then there is nothing
            // to flush or close.
            if (out != null) {
                out.flush();
                out.close();
            }
        }
        // Returns a fresh File for the same path instead of compressedImageFile; both name the
        // written file.
        return new File(compressFilePath);
    }

    static Bitmap decodeRotatedBitmap(File imageFile, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
        // pixels, so the full-size image is never loaded here.
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile((imageFile).getAbsolutePath(), bitmapOptions);
        bitmapOptions.inSampleSize = calculateInSampleSize(bitmapOptions, maxWidth, maxHeight);
        // Must be reset before the second decode, otherwise it would again return no bitmap and
        // trip the IOException below.
        bitmapOptions.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile((imageFile).getAbsolutePath(), bitmapOptions);
        if (bitmap == null) {
            throw new IOException("Unable to decode image: " + imageFile.getAbsolutePath());
        }

        // The decoded bitmap carries no EXIF data, so orientation is read from the source file;
        // any value other than the three rotations, including undefined or mirrored ones, leaves
        // the matrix as identity.
        ExifInterface ei = new ExifInterface(imageFile.getAbsolutePath());
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        Matrix matrix = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        // Applies the rotation with filtering; for 90 and 270 the width and height are swapped in
        // the returned bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
