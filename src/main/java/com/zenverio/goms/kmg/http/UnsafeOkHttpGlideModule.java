/*
 * Glide module that fetches GlideUrl models through an OkHttp client from SslClientProvider
 * instead of Glide's default loader. registerComponents replaces the loader registered for
 * GlideUrl to InputStream, so image loads by URL use that client rather than the one HttpManager
 * shares.
 */
package com.zenverio.goms.kmg.http;

import android.content.Context;

import com.zenverio.android.net.ssl.SslClientProvider;

import java.io.InputStream;

import okhttp3.OkHttpClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

public final class UnsafeOkHttpGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // The superclass call runs first, and the loader is replaced afterwards.
        super.registerComponents(context, glide, registry);

        Class<GlideUrl> modelClass = GlideUrl.class;
        Class<InputStream> dataClass = InputStream.class;

        OkHttpClient unsafeClient = SslClientProvider.instance.createClient();
        registry.replace(modelClass, dataClass, new OkHttpUrlLoader.Factory(unsafeClient));
    }
}
