/*
 * Wraps BitmapUtils with per-instance settings and writes results under an images folder in the
 * app cache directory. Callers adjust the bounds and quality through the chaining setters. They
 * then call compressToFile directly, or compress or compressAsync to get a Flowable that does the
 * work when subscribed. Settings are read when the work runs, so changes made before subscription
 * still apply.
 */
package com.zenverio.goms.kmg.image.compress;

import android.content.Context;
import android.graphics.Bitmap;

import io.reactivex.Flowable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public class ImageCompressor {

    private String outputDir;
    /**
     * Defaults of 612x816, JPEG and quality 80 apply until a setter changes them; compressFormat
     * has no setter here, so it stays JPEG.
     */
    private int maxWidth = 612;
    private int maxHeight = 816;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int quality = 80;

    public ImageCompressor(Context context) {
        // The output directory is fixed at construction from the context's cache directory;
        // saveBitmap creates it on the first write.
        outputDir = context.getCacheDir().getPath() + File.separator + "images";
    }

    public File compressToFile(File imageFile, String compressedFileName) throws IOException {
        return BitmapUtils.saveBitmap(
                imageFile,
                maxWidth,
                maxHeight,
                compressFormat,
                quality,
                outputDir + File.separator + compressedFileName);
    }

    /**
     * Reuses the source file's name, so compressing two sources with the same name writes to the
     * same output file.
     */
    public Flowable<File> compress(File imageFile) {
        return compressAsync(imageFile, imageFile.getName());
    }

    /**
     * The work runs only inside the Callable; an IOException is caught and handed to Flowable.error rather
     * than thrown.
     */
    public Flowable<File> compressAsync(final File imageFile, final String compressedFileName) {
        // Because of defer, each new subscription reruns the compression and rewrites the output
        // file.
        return Flowable.defer( new Callable<Flowable<File>>(){
            @Override
            public Flowable<File> call() {
                try {
                    return Flowable.just(compressToFile(imageFile, compressedFileName));
                } catch (IOException e) {
                    return Flowable.error(e);
                }
            }
        });
    }

    /**
     * The setters do no range check; values go straight to BitmapUtils, for example quality is
     * passed as is to Bitmap.compress.
     */
    public ImageCompressor setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public ImageCompressor setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }
}
