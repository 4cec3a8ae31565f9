/*
 * Builds Retrofit instances from static settings that init fills in: the application context, the
 * base URL and a private key read from a stream. Every Retrofit gets the RxJava2 call adapter and,
 * while converterFactory is null, GsonConverterFactory2. Its OkHttpClient is the one given to
 * setClient if there is one. Otherwise each call makes a new client from SslClientProvider
 * carrying the optional interceptor and the singleton's HeadersInterceptor. init must run before
 * the first getRetrofit or getOkHttpClient, because creating the singleton reads the context.
 */
package com.zenverio.android.network;

import android.content.Context;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.net.ssl.SslClientProvider;
import com.zenverio.android.network.convert.GsonConverterFactory2;
import com.zenverio.android.network.security.PrivateKeyLoader;
import com.zenverio.android.util.LocaleTimeUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;
import java.security.PrivateKey;
import java.util.Arrays;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Description:通用Http连接管理器, 使用前需要先在Application初始化
 * init(context,baseUrl,keyAssetsName).
 * 调用init()后,可以使用getRetrofit()获取通用连接,或者使用getRetrofit(String url)获取特定地址的连接
 */
public final class HttpManager {

    /**
     * One shared HeadersInterceptor. Every client built here adds this same instance, so a header
     * added to it later reaches clients that already exist.
     */
    private final HeadersInterceptor headerInterceptor = new HeadersInterceptor();

    /**
     * INSTANCE is created on the first access to SingletonHolder, in Companion.getInstance, not
     * when HttpManager loads. That is what lets init store the context first.
     */
    private static class SingletonHolder {
        private static final HttpManager INSTANCE = new HttpManager();
    }

    /**
     * When converterFactory is null, GsonConverterFactory2 is used. When interceptor is null, no
     * extra interceptor is added.
     */
    private static Converter.Factory converterFactory;
    private static Interceptor interceptor;
    private static String baseUrl;
    private static PrivateKey privateKey;
    private static OkHttpClient client;
    private static Context context;

    /**
     * Static reader for the instance's header interceptor, which the Companion uses when it builds
     * clients.
     */
    public static final HeadersInterceptor getHeaderInterceptor(HttpManager instance) {
        return instance.headerInterceptor;
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    /**
     * Runs once, inside SingletonHolder's initialization. A null context throws there, which
     * surfaces as an ExceptionInInitializerError, and later accesses to the holder fail as well.
     * The Accept-Language value joins language and country with a hyphen: "en" and "US" give
     * "en-US".
     */
    private HttpManager() {
        Object[] args = new Object[2];
        Context appContext = context;
        if(appContext == null) {
            Intrinsics.throwNpe();
        }

        args[0] = LocaleTimeUtil.getLanguage2(appContext);
        appContext = context;
        if(appContext == null) {
            Intrinsics.throwNpe();
        }

        args[1] = LocaleTimeUtil.getCountry2(appContext);
        String language = String.format("%s-%s", Arrays.copyOf(args, 2));
        Intrinsics.checkNotNullExpressionValue(language, "java.lang.String.format(format, *args)");
        this.headerInterceptor.addHeader("Accept-Language", language);
    }

    public HttpManager(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Static accessors through which the Companion reads and writes the private static settings.
     */
    public static final Interceptor access$getInterceptor$cp() {
        return interceptor;
    }

    public static final Converter.Factory access$getConverterFactory$cp() {
        return converterFactory;
    }

    public static final OkHttpClient access$getClient$cp() {
        return client;
    }

    public static final String access$getBaseUrl$cp() {
        return baseUrl;
    }

    public static final void access$setContext$cp(Context appContext) {
        context = appContext;
    }

    public static final void access$setPrivateKey$cp(PrivateKey key) {
        privateKey = key;
    }

    public static final void access$setClient$cp(OkHttpClient httpClient) {
        client = httpClient;
    }

    public static final void access$setBaseUrl$cp(String url) {
        baseUrl = url;
    }

    public static final PrivateKey access$getPrivateKey$cp() {
        return privateKey;
    }

    /**
     * Static entry points. The forms with no argument use the stored base URL, the forms taking
     * url use the given one, and all of them end in Companion.getRetrofit.
     */
    public static final Retrofit getRetrofit() {
        return Companion.getRetrofit();
    }

    public static final Retrofit getRetrofit(String url) {
        return Companion.getRetrofit(url);
    }

    /**
     * The companion under the name Kotlin callers use (HttpManager.instance.retrofit).
     */
    public static final Companion instance = Companion;

    public static final Retrofit getRetrofitFor(String url) {
        return Companion.getRetrofit(url);
    }

    public static final Retrofit createRetrofit(String url) {
        return Companion.getRetrofit(url);
    }

    public static final Retrofit getInstance(String url) {
        return Companion.getRetrofit(url);
    }

    public static final Retrofit getInstance() {
        return Companion.getRetrofit();
    }

    public static final Retrofit build() {
        return Companion.getRetrofit();
    }

    public static final Retrofit getDefault() {
        return Companion.getRetrofit();
    }

    public static final Retrofit retrofit() {
        return Companion.getRetrofit();
    }

    public static final PrivateKey getPrivateKey() {
        return privateKey;
    }

    /**
     * Static form of Companion.init that takes the context from BaseApplication.
     */
    public static final void init(String baseUrl, InputStream is) {
        Companion.init(baseUrl, is);
    }

    /**
     * A client set here replaces the built ones in getRetrofit and getOkHttpClient. The header
     * interceptor is not added to it.
     */
    public static final void setClient(OkHttpClient httpClient) {
        Companion.setClient(httpClient);
    }

    /**
     * The client set by setClient, else a new one built the way getRetrofit builds it.
     */
    public static final OkHttpClient getOkHttpClient() {
        return Companion.getOkHttpClient();
    }

    public static final class Companion {
        /**
         * The first call touches SingletonHolder, which creates the singleton and so needs the
         * context already set.
         */
        public final HttpManager getInstance() {
            return HttpManager.SingletonHolder.INSTANCE;
        }

        private final Retrofit.Builder createRetrofitBuilder(String tmpBaseUrl) {
            // Retrofit's baseUrl throws IllegalArgumentException unless the URL is absolute and
            // its path ends with "/".
            Retrofit.Builder builder = (new Retrofit.Builder()).baseUrl(tmpBaseUrl).addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            Converter.Factory factory = HttpManager.access$getConverterFactory$cp();
            if(factory == null) {
                factory = (Converter.Factory)GsonConverterFactory2.Companion.create();
            }

            builder.addConverterFactory(factory);
            Intrinsics.checkExpressionValueIsNotNull(builder, "builder");
            return builder;
        }

        private final void applyPrivateKey(PrivateKey key) {
            HttpManager.access$setPrivateKey$cp(key);
        }

        public final Retrofit getRetrofit() {
            // A base URL that was never set becomes "", which baseUrl rejects with
            // IllegalArgumentException.
            String url = HttpManager.access$getBaseUrl$cp();
            if(url == null) {
                url = "";
            }

            return getRetrofit(url);
        }

        public final Retrofit getRetrofit(String url) {
            Intrinsics.checkParameterIsNotNull(url, "url");
            Retrofit retrofit;
            String message;
            // Without a client from setClient, each call builds a new OkHttpClient. Interceptors
            // go on in this order: the optional interceptor first, then the header interceptor.
            // The custom interceptor therefore sees the request before the stored headers are
            // added, and sees the response after the Date header has been read.
            if(HttpManager.access$getClient$cp() == null) {
                OkHttpClient.Builder clientBuilder = SslClientProvider.instance.createSslClientBuilder();
                if(HttpManager.access$getInterceptor$cp() != null) {
                    Interceptor customInterceptor = HttpManager.access$getInterceptor$cp();
                    if(customInterceptor == null) {
                        Intrinsics.throwNpe();
                    }

                    clientBuilder.addInterceptor(customInterceptor);
                }

                clientBuilder.addInterceptor((Interceptor)HttpManager.getHeaderInterceptor(this.getInstance()));
                retrofit = this.createRetrofitBuilder(url).client(clientBuilder.build()).build();
                message = "getDefaultBuilder(url).c\u2026(builder.build()).build()";
            } else {
                retrofit = this.createRetrofitBuilder(url).client(HttpManager.access$getClient$cp()).build();
                message = "getDefaultBuilder(url)\n \u2026                 .build()";
            }

            Intrinsics.checkExpressionValueIsNotNull(retrofit, message);
            return retrofit;
        }

        public final Retrofit forBaseUrl(String url) {
            return getRetrofit(url);
        }

        public final Retrofit getRetrofitFor(String url) {
            return getRetrofit(url);
        }

        // Static so Kotlin callers can use it as HttpManager.Companion.createRetrofit(url).
        public static Retrofit createRetrofit(String url) {
            return HttpManager.Companion.getRetrofit(url);
        }

        public final Retrofit build() {
            return getRetrofit();
        }

        /**
         * Retrofit for the radar (ADS-B token) requests; they go to the same base URL.
         */
        public final Retrofit getRadarRetrofit() {
            return getRetrofit();
        }

        public final OkHttpClient getOkHttpClient() {
            if(HttpManager.access$getClient$cp() != null) {
                return HttpManager.access$getClient$cp();
            }
            // Each call that has no set client returns a separate instance, so callers get a
            // different client every time.
            OkHttpClient.Builder clientBuilder = SslClientProvider.instance.createSslClientBuilder();
            if(HttpManager.access$getInterceptor$cp() != null) {
                clientBuilder.addInterceptor(HttpManager.access$getInterceptor$cp());
            }
            clientBuilder.addInterceptor((Interceptor)HttpManager.getHeaderInterceptor(this.getInstance()));
            return clientBuilder.build();
        }

        /**
         * A key that fails to load is printed and not stored. privateKey keeps its earlier value,
         * which is null on the first attempt.
         */
        public final void loadPrivateKey(InputStream is) {
            try {
                this.applyPrivateKey(PrivateKeyLoader.load(is));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public final void init(String baseUrl, InputStream is) {
            Context context = BaseApplication.getContext();
            // BaseApplication.getContext is null before Application.onCreate, and this check then
            // throws IllegalStateException.
            Intrinsics.checkExpressionValueIsNotNull(context, "BaseApplication.getContext()");
            this.init(context, baseUrl, is);
        }

        public final void init(Context context, String baseUrl, InputStream keyAssetsName) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            // The application context is stored rather than the context passed in, so an Activity
            // given here is not held.
            HttpManager.access$setContext$cp(context.getApplicationContext());
            this.setBaseUrl(baseUrl);
            // A key load failure is swallowed, so init still returns normally with the context and
            // URL set.
            this.loadPrivateKey(keyAssetsName);
        }

        public final void setBaseUrl(String sBaseUrl) {
            HttpManager.access$setBaseUrl$cp(sBaseUrl);
        }

        public final void setClient(OkHttpClient httpClient) {
            Intrinsics.checkParameterIsNotNull(httpClient, "sHttpClient");
            HttpManager.access$setClient$cp(httpClient);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
