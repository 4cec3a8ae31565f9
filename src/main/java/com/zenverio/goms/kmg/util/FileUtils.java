/*
 * Static helpers that locate the app's storage directories, report free space, and check whether
 * external storage is mounted read-write. `CameraHelper` and `SignatureDialog` rely on
 * `getExternalDir`, `isExternalMounted` and `getAvailableBytes`.
 */
package com.zenverio.goms.kmg.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import androidx.core.content.ContextCompat;

import java.io.File;

public class FileUtils {
    /**
     * 获取Android/data中的外存文件夹. 该目录也是外部内存(比如系统SD卡)，
     * 但是这个目录中的文件会在应用被删除的时候删除掉
     */
    public static File getExternalDir(Context context) {
        // Returns the first app-specific external cache directory, which is the primary external
        // storage, or null when no array is returned.
        File[] dirs = ContextCompat.getExternalCacheDirs(context);
        if (dirs == null) {
            return null;
        } else {
            return dirs[0];
        }
    }

    /**
     * 获取系统公有的文件夹
     * 比如DIRECTORY_PICTURES
     * 如果相关目录不存在会创建
     */
    public static File getPublicDirectory(Context context, String type) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        if(dir != null && !dir.exists()){
            dir.mkdirs();
        }
        return dir;
    }

    public static long getAvailableBytes(String pPath) {
        final StatFs stat = new StatFs(pPath);
        // Multiplies in `long` so large volumes do not overflow `int`. For example, 1,000,000
        // blocks of 4096 bytes gives 4,096,000,000 bytes.
        return stat.getAvailableBlocks() * (long) stat.getBlockSize();
    }

    /**
     * 获取应用内部缓存文件夹
     */
    public static File getInternalCacheDir(Context context) {
        //  Context  getCacheDir()获取app内部的缓存目录  cache目录
        return context.getCacheDir();
    }

    /**
     * Uses a "wearadar" folder under the external cache when storage is mounted and under the
     * internal cache otherwise, creating the folder if it is missing.
     */
    public static File getAppDir(Context context) {
        File dir;
        if (isExternalMounted()) {
            dir = new File(getExternalDir(context).getAbsolutePath() + File.separator + "wearadar");
        } else {
            dir = new File(getInternalCacheDir(context).getAbsolutePath() + File.separator + "wearadar");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }


    /**
     * check SDCARD state
     *  SDCARD存在并且可读写
     */
    public static boolean isExternalMounted() {
        // one test for mounted && !readonly
        String state = Environment.getExternalStorageState();
        // Only `MEDIA_MOUNTED` counts, so read-only storage (`MEDIA_MOUNTED_READ_ONLY`) returns
        // false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

}
