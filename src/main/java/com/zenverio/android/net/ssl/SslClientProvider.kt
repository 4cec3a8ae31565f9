/*
 * Builds OkHttp clients whose TLS uses the platform default trust managers. An optional
 * interceptor is kept in shared object state. It must be set through setInterceptor before
 * createClient for that client to include it. createClient wraps any exception from context setup
 * in a RuntimeException, so callers see only unchecked failures.
 */
package com.zenverio.android.net.ssl

import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient

object SslClientProvider  {
    // The object under the name Java callers use (SslClientProvider.instance).
    @JvmField
    val instance: SslClientProvider = this
    private var interceptor: Interceptor? = null
    fun createSslClientBuilder(): OkHttpClient.Builder {
        // platform default trust store
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the platform default trusted certificates.
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers = trustManagerFactory.trustManagers
        // The SSLContext is given the default trust managers, no client key managers, and a fresh
        // SecureRandom.
        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(null, trustManagers, SecureRandom())
        val sslSocketFactory = sslContext.socketFactory
        return OkHttpClient.Builder().apply {
            // OkHttp needs the socket factory and the X509TrustManager together. The first trust
            // manager from the factory is used.
            sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
        }
    }

    fun createClient(): OkHttpClient {
        try {
            val builder = createSslClientBuilder()
            // The interceptor is added only when one was set, and the value read at this moment is
            // the one that applies.
            interceptor?.let {
                builder.addInterceptor(it)
            }
            return builder.build()
        } catch (e: Exception) {
            // Checked exceptions from the JSSE setup, such as an unknown algorithm or key
            // management failures, surface here as unchecked exceptions.
            throw RuntimeException(e)
        }
    }

    fun setInterceptor(interceptor: Interceptor?) {
        this.interceptor = interceptor
    }
}
