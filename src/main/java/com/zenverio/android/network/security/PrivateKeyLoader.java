package com.zenverio.android.network.security;

import com.zenverio.android.network.crypto.Codec;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Reads an RSA private key from a PKCS#8 PEM ("-----BEGIN PRIVATE KEY-----" ... Base64 ...) stream.
 * The stream is closed.
 */
public final class PrivateKeyLoader {

    private PrivateKeyLoader() {
    }

    public static PrivateKey load(InputStream in) throws Exception {
        if (in == null) {
            throw new IllegalArgumentException("private key stream is null");
        }
        String pem;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            pem = new String(out.toByteArray(), StandardCharsets.US_ASCII);
        } finally {
            in.close();
        }
        StringBuilder base64 = new StringBuilder();
        for (String line : pem.split("\\r?\\n")) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("-----")) {
                continue;
            }
            base64.append(trimmed);
        }
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Codec.decode(base64.toString()));
        return KeyFactory.getInstance("RSA").generatePrivate(spec);
    }
}
