package com.zenverio.goms.appbase.session.user

import com.zenverio.goms.appfmk.model.AcdmLoginModel
import com.zenverio.goms.appfmk.model.SoftConfigBO
import com.zenverio.goms.session.SessionManager

// 登录用户的基本信息：读 SessionManager 缓存的用户、机场与软件配置
object BasicInfo {

    @JvmStatic
    fun getUser(): AcdmLoginModel? {
        return SessionManager.getUser()
    }

    /**
     * IATA code of the logged-in airport, "" without a user.
     */
    @JvmStatic
    fun getAirportIata(): String {
        return SessionManager.getAirportIata()
    }

    @JvmStatic
    fun getSoftConfig(): SoftConfigBO? {
        return SessionManager.getSoftConfig()
    }
}
