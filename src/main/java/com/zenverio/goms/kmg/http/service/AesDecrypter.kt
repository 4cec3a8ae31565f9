/*
 * Provides one lazily built Retrofit SourceService that fetches SourceServiceData from a URL given
 * on each call.
 */
package com.zenverio.goms.kmg.http.service

import com.zenverio.goms.kmg.analysis.api.ApiUrls
import com.zenverio.goms.kmg.http.HttpManager
import com.zenverio.goms.kmg.model.bean.SourceServiceData
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * 加密数据源下载（机场、航司等基础数据）
 */
class AesDecrypter {

    interface SourceService {
        @GET
        fun fetchSource(@Url url: String?): Observable<SourceServiceData>
    }

    companion object {

        private var service: SourceService? = null

        /**
         * Synchronized, so the service is built at most once; the base URL and client are read
         * only on the first call, and later changes to them are not picked up.
         */
        @JvmStatic
        @Synchronized
        fun getService(): SourceService {
            return service ?: Retrofit.Builder()
                .baseUrl(ApiUrls.getBaseUrl())
                .client(HttpManager.getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(SourceService::class.java)
                .also { service = it }
        }
    }
}
