/*
 * Reads a whole asset file as text via the shared ContextHolder context, and returns null if
 * opening or reading throws.
 */
package com.zenverio.android.util.media;

import android.content.res.Resources;

import com.zenverio.android.media.core.base.ContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetTextReader {

    public static String readAssetText(String assetName) {

        Resources resources = ContextHolder.context.getResources();

        StringBuilder ret = new StringBuilder();
        try (InputStream inputReader = resources.getAssets().open(assetName)) {
            byte[] buffer = new byte[1024];
            int bytesRead;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // All bytes are collected before decoding, so a multi-byte character split across two
            // 1024-byte reads stays intact.
            while (-1 != (bytesRead = inputReader.read(buffer))) {
                bytes.write(buffer, 0, bytesRead);
            }
            ret.append(new String(bytes.toByteArray()));
        } catch (Exception e) {
            return null;
        }

        // For example, "a\r\nb" becomes "a\nb", while a lone \r stays.
        return ret.toString().replaceAll("\\r\\n", "\n");

    }
}
