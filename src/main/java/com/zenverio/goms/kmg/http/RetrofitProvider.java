/*
 * Builds the Retrofit FormPostService when a provider is created. It uses the base URL from
 * ApiUrls, the client shared by HttpManager, Gson for bodies and RxJava 2 Observables as return
 * types.
 */
package com.zenverio.goms.kmg.http;

import com.zenverio.goms.kmg.analysis.api.ApiUrls;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {
    final FormPostService api = new Retrofit.Builder()
            .baseUrl(ApiUrls.getBaseUrl())
            .client(HttpManager.getOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(FormPostService.class);

    public FormPostService getApi() {
        return api;
    }
}
