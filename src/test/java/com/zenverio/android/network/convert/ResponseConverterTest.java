/*
 * Drives GsonConverterFactory2 directly, with no server, by feeding hand-made response bodies to
 * the converter it creates for a given type. The first test covers the enveloped, bare and list
 * forms of JSON and the NetException raised for a non-zero code. The second builds an encrypted
 * answer the way the server would: it deflates the JSON, pads it and encrypts it with a random AES
 * key, then wraps that key with the server's RSA public key. It must load the app's private key
 * into HttpManager before converting, so the converter can unwrap the key.
 */
package com.zenverio.android.network.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.zenverio.android.http.modules.NetException;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.DeflateUtils;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;

import java.io.FileInputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The rules of the app's response converter (GsonConverterFactory2): the {code,msg,data} envelope, plain JSON,
 * lenient numbers, and an encrypted answer whose "version" marks a deflated payload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResponseConverterTest {

    /**
     * The Retrofit instance exists only because `responseBodyConverter` takes one. Its base URL is
     * never contacted.
     */
    @SuppressWarnings("unchecked")
    private static <T> T convert(Type type, String json) throws Exception {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1/").build();
        Converter<ResponseBody, ?> converter = GsonConverterFactory2.Companion.create()
                .responseBodyConverter(type, new Annotation[0], retrofit);
        return (T) converter.convert(ResponseBody.create(MediaType.get("application/json"), json));
    }

    @Test
    public void envelopePlainJsonAndLenientNumbers() throws Exception {
        // A zero code with null data yields a non-null, empty model instead of null.
        AcdmLoginModel empty = convert(AcdmLoginModel.class, "{\"code\":0,\"msg\":\"ok\",\"data\":null}");
        assertNotNull(empty);
        assertNull(empty.truename);

        // Bare JSON with no envelope is accepted. The string "42" is read as 42, the non-number
        // "n/a" falls back to 0, and a null field keeps its default.
        AcdmLoginModel plain = convert(AcdmLoginModel.class, "{\"uid\":\"42\",\"sex\":\"n/a\",\"is_psw\":null,\"truename\":\"A\"}");
        assertEquals(42, plain.uid);
        assertEquals(0, plain.sex);
        assertEquals("A", plain.truename);

        List<AcdmLoginModel> list = convert(new TypeToken<List<AcdmLoginModel>>() { }.getType(), "[{\"uid\":7},{\"uid\":8}]");
        assertEquals(8, list.get(1).uid);

        try {
            // A non-zero code raises NetException even though data is present, and the data comes
            // back as its raw JSON text.
            convert(AcdmLoginModel.class, "{\"code\":-4,\"msg\":\"change it\",\"data\":{\"uid\":1}}");
            fail("code -4 accepted");
        } catch (NetException e) {
            assertEquals(-4, e.getCode());
            assertEquals("change it", e.getMessage());
            assertEquals("{\"uid\":1}", e.getData());
        }
    }

    @Test
    public void encryptedAnswerWithVersionIsInflated() throws Exception {
        // The path is relative to the module directory that the test runs in.
        HttpManager.Companion.loadPrivateKey(new FileInputStream("src/main/assets/pkcs8_private_key.pem"));
        byte[] json = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"uid\":1001,\"truename\":\"Li Wei\"}}"
                .getBytes(StandardCharsets.UTF_8);
        // The true argument selects raw deflate with no zlib header or checksum.
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        deflater.setInput(json);
        deflater.finish();
        byte[] buffer = new byte[1024];
        // A single deflate call into a 1024-byte buffer; only the bytes it reports as written are
        // kept.
        byte[] deflated = Arrays.copyOf(buffer, deflater.deflate(buffer));
        // AES/CBC/NoPadding needs whole 16-byte blocks, so the data is zero-filled up to the next
        // multiple, for example 70 bytes become (70 + 15) / 16 * 16 = 80.
        byte[] plain = Arrays.copyOf(deflated, (deflated.length + 15) / 16 * 16);

        byte[] aesKey = new byte[16];
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(aesKey);
        new SecureRandom().nextBytes(iv);
        Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        // Strips the PEM header and footer lines and all whitespace, leaving only the Base64 of
        // the X.509-encoded public key.
        String pem = new String(Files.readAllBytes(Paths.get("stubs/server/keys/public_key.pem")), StandardCharsets.US_ASCII)
                .replaceAll("-----[A-Z ]+-----|\\s", "");
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(pem, Base64.DEFAULT))));
        // NO_WRAP keeps line breaks out of the Base64 inside the JSON strings. The RSA-wrapped AES
        // key, the IV and the ciphertext fill the three fields that the converter decrypts.
        String body = "{\"key\":\"" + Base64.encodeToString(rsa.doFinal(aesKey), Base64.NO_WRAP)
                + "\",\"iv\":\"" + Base64.encodeToString(iv, Base64.NO_WRAP)
                + "\",\"data\":\"" + Base64.encodeToString(aes.doFinal(plain), Base64.NO_WRAP)
                + "\",\"version\":\"1\"}";

        // The converter has to unwrap the key, decrypt, inflate because of "version", and then
        // unwrap the envelope, all to reach these two fields.
        AcdmLoginModel user = convert(AcdmLoginModel.class, body);
        assertEquals(1001, user.uid);
        assertEquals("Li Wei", user.truename);

        // Cut-off deflated data gives back what inflates so far instead of looping for ever.
        String cut = new String(DeflateUtils.inflate(Arrays.copyOf(deflated, deflated.length - 4)), StandardCharsets.UTF_8);
        // The cut text is also the assertion message, so a failure shows what was inflated.
        assertTrue(cut, new String(json, StandardCharsets.UTF_8).startsWith(cut));
    }
}
