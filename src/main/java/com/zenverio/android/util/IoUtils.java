package com.zenverio.android.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public final class IoUtils {

    private IoUtils() {
    }

    /**
     * Deletes the file at path if it exists; returns whether a file was deleted.
     */
    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
