/*
 * Reads a whole asset file into a byte array, either with a given context or with the application
 * context. On an IO failure it prints the stack trace and returns null instead of throwing.
 */
package com.zenverio.goms.util;

import android.content.Context;

import com.zenverio.android.base.BaseApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class AssetReader {
	
    public static final AssetReader INSTANCE = new AssetReader();
    
    private AssetReader() {
    }

    public final static byte[] readAssetBytes(final Context context, final String fileName) {
        BufferedInputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(context.getAssets().open(fileName));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // It copies 8 KB chunks until read returns -1, and the output grows as needed.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
         } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // If open itself failed, inputStream is still null, so close is skipped.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final static byte[] readAppAssetBytes(String fileName) {
        Context context = BaseApplication.getContext();
        return readAssetBytes(context, fileName);
    }
}
