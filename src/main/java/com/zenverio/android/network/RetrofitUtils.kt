package com.zenverio.android.network

import retrofit2.Retrofit

/**
 * The shared Retrofit of HttpManager, read on each use so a later base URL change applies.
 */
object RetrofitUtils {
    @JvmStatic
    val retrofit: Retrofit
        get() = HttpManager.getRetrofit()
}
