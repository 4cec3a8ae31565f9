/*
 * Builds one OkHttpClient per provider instance, in the constructor, with fixed timeouts and a set
 * of interceptors chosen from environment and debug flags. TLS is backed by the platform's default
 * trust store. Interceptors run in the order they are added: a host-rewrite or authorization step
 * first, then body logging in debuggable builds, then progress wrapping when
 * AirdromeFlags.isPvgZyiYiwSelected() is true. HostReplaceInterceptor and AuthorizationInterceptor
 * both add an Authorization header read from ConfigStore when the request host occurs in the
 * configured domain_key string. getClient returns the built client.
 */
package com.zenverio.goms.kmg.http;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.Logger;
import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.util.AirdromeFlags;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpClientProvider {

    private OkHttpClient okHttpClient;

    public OkHttpClientProvider() {
        if (okHttpClient == null) {
            // Connecting may take up to 60 seconds and each read up to 40 seconds. The write
            // timeout keeps OkHttp's default.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(40L, TimeUnit.SECONDS);
            if (Environment2.isTestMode() && !Environment2.INSTANCE.isUseProxy()) {
                // 测试模式且未使用代理时，进行 host 映射
                builder.interceptors().add(new HostReplaceInterceptor());
            } else if ("VIRTUAL_ACDM".toUpperCase().equals("KWE")) {
                builder.interceptors().add(new AuthorizationInterceptor());
            }
            // BODY level logs headers and full bodies of every call, which is why it is added only
            // in debuggable builds.
            if (BaseApplication.isDebuggable()) {
                HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.interceptors().add(logInterceptor);
            }
            if (AirdromeFlags.isPvgZyiYiwSelected()) {
                builder.interceptors().add(new HeaderProcessInterceptor());
            }
            // TLS is configured independently of which interceptors were chosen above.
            configureSsl(builder);

            okHttpClient = builder.build();
        }
    }

    private void configureSsl(OkHttpClient.Builder builder) {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default set of trusted
            // certificate authorities.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // The first X509TrustManager found is used.
            for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            if (trustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            // OkHttp takes the trust manager together with the socket factory so it can build and
            // check certificate chains.
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            // Any setup failure is rethrown unchecked, so constructing the provider fails instead
            // of producing a client without this TLS setup.
            throw new RuntimeException(e);
        }
    }

    public OkHttpClient getClient() {
        return okHttpClient;
    }

    /**
     * 添加授权认证拦截器
     */
    class AuthorizationInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();
            String host = StringUtils.getHost(request.url().toString());
            String domains = (String) ConfigStore.INSTANCE.getAppValue("domain_key", "");
            String authorization;
            // domains is one string and contains is a substring test, so the header is added
            // whenever the host text occurs anywhere in it. Otherwise the request proceeds
            // unchanged.
            if (domains.contains(host)) {
                authorization = (String) ConfigStore.INSTANCE.getAppValue("kwe_authorization_key", "");
                requestBuilder.header("Authorization", authorization);
            }
            return chain.proceed(requestBuilder.build());
        }
    }

    /**
     * 测试环境下替换请求 host，并按需添加授权认证头
     */
    class HostReplaceInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // 这里的构造器是原来 request 的 builder 所以，新设置的所有东西都会和原来的统一
            Request.Builder requestBuilder = request.newBuilder();

            String requestUrl = request.url().toString();
            String host = StringUtils.getHost(requestUrl);
            // Hosts that are already IP addresses are left as they are.
            if (!StringUtils.isIpAddress(host)) {
                if (ApiUrls.isBetaHost(host)) {
                    // Image URLs keep their host in the URL and only get a host header carrying
                    // the mapped host. Other URLs get the mapped host in the URL and the original
                    // name in the host header.
                    if (StringUtils.isImagePath(requestUrl)) {
                        requestBuilder.header("host", ApiUrls.getHostByRequestUrl(requestUrl));
                    } else {
                        String replaceHost = ApiUrls.getHostByRequestUrl(requestUrl);
                        // String.replace substitutes every occurrence of the host text in the
                        // whole URL, path and query included.
                        String newUrl = requestUrl.replace(host, replaceHost);
                        requestBuilder.url(newUrl);
                        requestBuilder.header("host", host);
                    }
                }
            }
            Logger.logDebug("host", host);

            String authorization;
            String domains = (String) ConfigStore.INSTANCE.getAppValue("domain_key", "");
            // host is still the name taken from the original URL, so the authorization match uses
            // it even after the URL was rewritten.
            if (domains.contains(host)) {
                authorization = (String) ConfigStore.INSTANCE.getAppValue("kwe_authorization_key", "");
                requestBuilder.header("Authorization", authorization);
            }

            return chain.proceed(requestBuilder.build());
        }
    }

    /**
     * 请求带有 header_process 头时，用 ProgressResponseBody 包装响应体以上报下载进度
     */
    class HeaderProcessInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            try {
                Request request = chain.request();
                Response response = chain.proceed(request);
                // The marker header is read after proceed and is not removed, so it is still sent
                // to the server.
                boolean isProgress = null != request.header("header_process");
                // The response is wrapped only when the marker is present and a body exists. The
                // request URL becomes the file name in the progress broadcast.
                return !isProgress || null == response || null == response.body() ?
                        response :
                        response.newBuilder().body(new ProgressResponseBody(response.body(), request.url().toString())).build();
            } catch (Exception e) {
                e.printStackTrace();
                // Other exceptions are wrapped because intercept may only declare IOException.
                if (e instanceof IOException) {
                    throw (IOException) e;
                }
                throw new IOException(e);
            }
        }
    }
}
