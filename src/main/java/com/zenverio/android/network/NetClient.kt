package com.zenverio.android.network

import retrofit2.Retrofit

/**
 * The shared Retrofit of HttpManager (base URL set by HttpManager.init).
 */
class NetClient {
    companion object {
        @JvmStatic
        fun getRetrofit(): Retrofit = HttpManager.getRetrofit()
    }
}
