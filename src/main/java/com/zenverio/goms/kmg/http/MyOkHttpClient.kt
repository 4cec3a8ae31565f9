package com.zenverio.goms.kmg.http

import okhttp3.OkHttpClient

/**
 * 应用共用的 OkHttpClient（测试模式 host 映射、日志、SSL 由 OkHttpClientProvider 配置）
 */
class MyOkHttpClient {

    val okHttpClient: OkHttpClient = HttpManager.getOkHttpClient()
}
