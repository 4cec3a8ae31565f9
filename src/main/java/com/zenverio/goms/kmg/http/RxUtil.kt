package com.zenverio.goms.kmg.http

import com.zenverio.goms.appfmk.base.RequestParams

/**
 * 接口参数
 */
object RxUtil {

    /**
     * v1 接口参数：params 与 request_time 用用户 key 签名，v、device_id 及 commonParams 不参与签名
     */
    @JvmStatic
    fun getParamsV1(params: MutableMap<String, Any>?, commonParams: MutableMap<String, Any>?): Map<String, Any> {
        return RequestParams.buildCommonParams(params, commonParams)
    }
}
