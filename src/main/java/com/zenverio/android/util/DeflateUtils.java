package com.zenverio.android.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Inflater;

public class DeflateUtils {

    public static byte[] inflate(byte[] in) throws IOException {
        // This is only the initial capacity; the stream grows as needed.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(in.length);
        // nowrap=true expects raw DEFLATE data with no zlib header or checksum.
        Inflater inflater = new Inflater(true);
        try {
            inflater.setInput(in);
            byte[] buffer = new byte[1024];
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // Cut-off data: nothing more comes out and the input is used up, so what was
                // inflated so far is returned.
                if (count == 0 && inflater.needsInput()) {
                    break;
                }
                outputStream.write(buffer, 0, count);
            }
            byte[] out = outputStream.toByteArray();
            outputStream.close();
            return out;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            // Runs on every path and frees the native inflater state. Any exception is passed
            // to the caller as an IOException.
            inflater.end();
        }
    }

}
