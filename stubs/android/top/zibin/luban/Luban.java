// Stand-in for Luban (1.1.x): only what this app calls.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Image compression: decodes each image with a sample size that brings its long side near 1280
 * px, turns it upright by its EXIF orientation, and writes it as a JPEG into the app's cache dir.
 * Images of 100 KB or less are returned unchanged.
 */
public class Luban {

    private static final String DEFAULT_DISK_CACHE_DIR = "luban_disk_cache";
    private static final int IGNORE_SIZE_KB = 100;
    private static final int QUALITY = 60;

    private final Context context;
    private final List<String> paths;

    private Luban(Builder builder) {
        this.context = builder.context;
        this.paths = builder.paths;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private File getImageCacheDir() {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File result = new File(cacheDir, DEFAULT_DISK_CACHE_DIR);
        if (!result.isDirectory() && !result.mkdirs() && !result.isDirectory()) {
            return null;
        }
        return result;
    }

    private File getImageCacheFile() throws IOException {
        File dir = getImageCacheDir();
        if (dir == null) {
            throw new IOException("No cache directory for compressed images");
        }
        return new File(dir, System.currentTimeMillis() + (new Random().nextInt(1000)) + ".jpg");
    }

    private List<File> get() throws IOException {
        List<File> results = new ArrayList<>();
        for (String path : paths) {
            results.add(compress(path));
        }
        return results;
    }

    File compress(String path) throws IOException {
        File source = new File(path);
        if (!source.exists()) {
            throw new IOException("File not found: " + path);
        }
        if (source.length() <= IGNORE_SIZE_KB * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            // Not a decodable image: nothing to compress.
            return source;
        }
        options.inSampleSize = computeSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        bitmap = rotatingImage(bitmap, readOrientationDegrees(path));
        File target = getImageCacheFile();
        FileOutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }

    /** Power-of-two sample size that keeps the long side at about 1280 px or more. */
    private static int computeSize(int width, int height) {
        // This stub looks only at the long side and halves by powers of two while the result stays
        // at least 1280 px, so 5000x3000 gives 2 (long side 2500), whereas Luban's own size rule
        // also weighs the short-to-long ratio and gives 4 for that image (ratio 0.6, long side
        // between 4990 and 10240).
        int longSide = Math.max(width, height);
        int sample = 1;
        while (longSide / (sample * 2) >= 1280) {
            sample *= 2;
        }
        return sample;
    }

    private static int readOrientationDegrees(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private static Bitmap rotatingImage(Bitmap bitmap, int angle) {
        if (angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();

        Builder(Context context) {
            this.context = context;
        }

        private Luban build() {
            return new Luban(this);
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        /** Compresses every loaded image, in order. */
        public List<File> get() throws IOException {
            return build().get();
        }

        /** Compresses the one image at path. */
        public File get(String path) throws IOException {
            return build().compress(path);
        }
    }
}
