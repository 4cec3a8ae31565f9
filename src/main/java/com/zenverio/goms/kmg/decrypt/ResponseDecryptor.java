/*
 * Decrypts an encrypted server response using a hybrid scheme, then optionally turns it into a
 * model. An RSA private key, read from a bundled PKCS#8 resource, decrypts the Base64-encoded AES
 * key that travels with the response. That AES key and the response's IV then decrypt the data
 * field to a string. decryptToModel runs decrypt first and parses the resulting JSON into a
 * ModelResponseBase.
 */
package com.zenverio.goms.kmg.decrypt;

import android.content.Context;
import android.text.TextUtils;

import com.zenverio.android.network.crypto.AesDecryptor;
import com.zenverio.android.network.crypto.RsaUtils;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.kmg.model.json.ModelOriginalResponse;
import com.zenverio.goms.kmg.model.json.ModelResponseBase;
import com.zenverio.goms.kmg.util.InstanceHolder;

import java.io.InputStream;
import java.security.PrivateKey;

public class ResponseDecryptor {

    /**
     * 描述：通过IO流获取PrivateKey对象, 解密响应内容
     * @param context 上下文
     * @return 返回内容
     */
    public static String decrypt(Context context, ModelOriginalResponse originalResponse) throws Exception{

        // The key comes from a classpath resource found through the context's class loader, so the
        // asset must be packaged where getResourceAsStream can find it; it is loaded again on
        // every call.
        ClassLoader classLoader = context.getClass().getClassLoader();
        InputStream inPublicKey = classLoader.getResourceAsStream("assets/pkcs8_private_key.pem");
        PrivateKey privateKey = RsaUtils.loadPrivateKey(inPublicKey);

        // The response's key field is Base64 text; the decoded bytes are RSA-decrypted into the
        // raw AES key used on the next line.
        byte[] decodeKey = RsaUtils.decrypt(Base64Codec.decode(originalResponse.getKey()  ), privateKey);
        return AesDecryptor.decryptToString(decodeKey , originalResponse.getIv(), originalResponse.getData());

    }

    public static ModelResponseBase decryptToModel(Context context, ModelOriginalResponse originalResponse) throws Exception {
        // Any exception from key loading or decryption propagates to the caller unchanged.
        String result = decrypt(context ,originalResponse);
        ModelResponseBase responseBase = null;
        // For empty or null plaintext nothing is parsed and null is returned; the plaintext is
        // logged in both cases.
        if (!TextUtils.isEmpty(result)) {
            responseBase = InstanceHolder.getInstance().fromJson(result, ModelResponseBase.class);
        }

        Logger.logLong("httpResponse",result);
        return responseBase;
    }

}
