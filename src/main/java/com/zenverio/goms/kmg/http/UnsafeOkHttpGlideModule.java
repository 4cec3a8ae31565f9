package com.zenverio.goms.kmg.http;

import android.content.Context;

import com.zenverio.android.net.ssl.SslClientProvider;

import java.io.InputStream;

import k.b0;

/**
 * The loader factory wraps the client from SslClientProvider and is registered for the modelClass
 * to InputStream pair.
 */
public final class UnsafeOkHttpGlideModule extends g.d.a.p.a {

    @Override
    public void a(Context context, g.d.a.e_2 glide, g.d.a.j_2 registry) {
        super.a(context, glide, registry);

        Class<com.bumptech.glide.load.p.g_2> modelClass = com.bumptech.glide.load.p.g_2.class;
        Class<InputStream> dataClass = InputStream.class;

        b0 unsafeClient = SslClientProvider.instance.createClient();
        registry.r(modelClass, dataClass, new com.bumptech.glide.integration.okhttp3.c_2.a(unsafeClient));
    }
}
