package com.zenverio.goms.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked image's Uri into a file path: "file" Uris give their path, "content" Uris the
 * MediaStore DATA column; otherwise the Uri's own text is returned, so the result is never null.
 */
public class UriPathResolver {

    private UriPathResolver() {
    }

    public static String resolve(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0 && cursor.getString(index) != null) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // E.g. a gallery provider's Uri whose authority the caller checks for.
        String path = uri.getAuthority() != null ? uri.getAuthority() + uri.getPath() : uri.toString();
        return path;
    }
}
