/*
 * Lazily builds one OkHttpClient and one FormPostService and shares them across callers. Both
 * getters synchronize on the same lock. Building the RetrofitProvider calls getOkHttpClient on the
 * same thread while the lock is held, which works because Java monitors are reentrant.
 */
package com.zenverio.goms.kmg.http;

import okhttp3.OkHttpClient;

public class HttpManager {

    private static RetrofitProvider retrofitProvider;

    public static FormPostService getApiService() {
        synchronized (lock){
            if (retrofitProvider == null) {
                retrofitProvider = new RetrofitProvider();
            }
            if (apiService == null) {
                apiService = retrofitProvider.getApi();
            }
            return apiService;
        }

    }

    private static OkHttpClientProvider clientProvider;
    private static FormPostService apiService;

    private final static Object lock = new Object();
    public static OkHttpClient getOkHttpClient() {
        synchronized (lock) {
            if (clientProvider == null) {
                clientProvider = new OkHttpClientProvider();
            }
            return clientProvider.getClient();
        }
    }
}
