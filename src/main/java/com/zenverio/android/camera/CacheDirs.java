/*
 * Picks a cache directory and tells image paths apart from other files. getCacheFolderPath builds
 * on getCacheFolder, and RecordPreviewActivity uses isImageFile to choose between showing a
 * picture and playing a video.
 */
package com.zenverio.android.camera;

import android.content.Context;
import android.os.Environment;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.regex.Pattern;

public final class CacheDirs {


    public static final CacheDirs INSTANCE=new CacheDirs();
    private CacheDirs() {
    }


    public static final File getCacheFolder(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        File cacheDir;
        // The internal cache is used only when external storage is both not mounted and removable.
        // In every other case the external cache is used, and a null from getExternalCacheDir is
        // turned into a NullPointerException by throwNpe.
        if (!Intrinsics.areEqual("mounted", Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            cacheDir = context.getCacheDir();
            Intrinsics.checkExpressionValueIsNotNull(cacheDir, "context.cacheDir");
        } else {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir == null) {
                Intrinsics.throwNpe();
            }

            cacheDir = externalCacheDir;
            Intrinsics.checkExpressionValueIsNotNull(cacheDir, "context.externalCacheDir!!");
        }

        return cacheDir;
    }

    public static final String getCacheFolderPath(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        String absolutePath = getCacheFolder(context).getAbsolutePath();
        Intrinsics.checkExpressionValueIsNotNull(absolutePath, "cacheFolder(context).absolutePath");
        return absolutePath;
    }

    /**
     * Matches case-insensitively across the whole string, and the extension may appear anywhere
     * after a dot. "a.JPG" and "clip.jpg.mp4" both return true, while "clip.mp4" returns false.
     */
    public static final boolean isImageFile(String path) {
        String patternStr = ".*\\.(png|jpg|jpeg).*";
        Pattern pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
        boolean matches = pattern.matcher((CharSequence)path).matches();
        return matches;
    }

}
