/*
 * Builds the app's server URLs from a companion object that holds only constants. The account host
 * follows the test-mode switch. Business and form URLs use the logged-in user's api_domain and
 * fall back to that host when it is blank. Form endpoints are that base, a fixed folder and an
 * endpoint name, and the IM socket reuses the base with a websocket scheme. The beta checks match
 * a host against the default beta host or a "beta" prefix, and the form sign key uses the user's
 * key before a local constant. Each value is computed again on every call, so a login, logout or
 * mode switch shows up on the next call.
 */
package com.zenverio.goms.kmg.analysis.api

import com.zenverio.android.util.ServerAddress
import com.zenverio.goms.kmg.http.Environment2
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.UrlUtils

/**
 * 服务器地址
 *
 * The hosts are read through ServerAddress.resolve, so a run points them at another machine with the
 * system property "goms.server" (e.g. -Dgoms.server=http://127.0.0.1:8090). The per-user back end is
 * the api_domain returned by login.
 */
class ApiUrls {

    companion object {

        /**
         * These defaults are used raw only in isBetaHost's comparison. Everywhere else they pass
         * through ServerAddress.resolve first.
         */
        private const val DEFAULT_HOST = "https://app.example/"
        private const val DEFAULT_BETA_HOST = "https://beta-app.example/"

        /** Sign key of the form-POST path when no user is logged in. */
        private const val LOCAL_FORM_API_KEY = "LOCAL_FORM_API_KEY"

        /**
         * Has no leading slash because every base ends with one, so joining them gives a single
         * separator.
         */
        private const val FORM_PATH = "form/"

        /**
         * Adds a slash only when it is missing, so both "h" and "h/" become "h/".
         */
        private fun withSlash(url: String): String = if (url.endsWith("/")) url else "$url/"

        /**
         * Resolved on each call rather than kept in a field.
         */
        private fun releaseHost(): String = withSlash(ServerAddress.resolve(DEFAULT_HOST))

        private fun betaHost(): String = withSlash(ServerAddress.resolve(DEFAULT_BETA_HOST))

        /**
         * 当前环境的服务器地址
         */
        @JvmStatic
        fun getHost(): String = if (Environment2.isTestMode()) betaHost() else releaseHost()

        /**
         * 账号接口地址（登录、选择机场、启动页、验证码、修改密码、退出）
         */
        @JvmStatic
        fun getApiHost(): String = getHost()

        /**
         * 业务接口地址：登录用户的 api_domain，未登录时为当前环境地址
         */
        @JvmStatic
        fun getBaseUrl(): String {
            // A missing user or a blank api_domain falls back to getHost(). A domain without a
            // trailing slash gets one added.
            val domain = SessionManager.getUser()?.api_domain
            return if (domain.isNullOrBlank()) getHost() else withSlash(domain)
        }

        fun getPvgBaseUrl(): String = getBaseUrl()

        /**
         * 即时通讯 websocket 地址
         */
        @JvmStatic
        fun getImUrl(): String {
            val base = getBaseUrl()
            // Only the scheme changes, https to wss and http to ws, and any other prefix is left
            // as it is. Because the base always ends with a slash, the socket path becomes base
            // plus "im".
            val wsBase = when {
                base.startsWith("https://") -> "wss://" + base.substring("https://".length)
                base.startsWith("http://") -> "ws://" + base.substring("http://".length)
                else -> base
            }
            return wsBase + "im"
        }

        /**
         * 表单接口签名 key
         */
        @JvmStatic
        fun getApiPublicKey(): String {
            val key = SessionManager.getUser()?.api_public_key
            // A missing user or a blank key gives the local constant, so form requests still have
            // a sign key before login.
            return if (key.isNullOrBlank()) LOCAL_FORM_API_KEY else key
        }

        @JvmStatic
        fun isBetaHost(host: String?): Boolean {
            // Null or empty is never beta. Otherwise the host matches when it equals the host of
            // the raw default beta address or starts with "beta".
            if (host.isNullOrEmpty()) return false
            return host == UrlUtils.getHost(DEFAULT_BETA_HOST) || host.startsWith("beta")
        }

        /**
         * 登录用户的域名是否为测试域名
         */
        @JvmStatic
        fun isBetaDomain(): Boolean = isBetaHost(SessionManager.getUser()?.testDomainName)

        /**
         * Looks only at the test-mode switch. isCurrentHostBeta checks the host actually in use,
         * which can differ once a user's api_domain is set.
         */
        @JvmStatic
        fun isBetaEnvironment(): Boolean = Environment2.isTestMode()

        @JvmStatic
        fun isCurrentHostBeta(): Boolean = isBetaHost(UrlUtils.getHost(getBaseUrl()))

        /**
         * 测试域名对应的服务器 host
         */
        @JvmStatic
        fun getHostByRequestUrl(requestUrl: String?): String {
            // requestUrl is used only when the beta host yields a null or empty host part. If that
            // is also null, the result is an empty string.
            val host = UrlUtils.getHost(betaHost())
            return if (host.isNullOrEmpty()) UrlUtils.getHost(requestUrl) ?: "" else host
        }

        /**
         * Follows getBaseUrl, so with base "h/" the first endpoint below is
         * "h/form/abnormalFlightStatistic".
         */
        private fun formUrl(name: String): String = getBaseUrl() + FORM_PATH + name

        @JvmStatic
        fun abnormalFlightStatisticUrl(): String = formUrl("abnormalFlightStatistic")

        @JvmStatic
        fun airdromeWeatherListUrl(): String = formUrl("airdromeWeatherList")

        @JvmStatic
        fun airlineOnBridgeRateUrl(): String = formUrl("airlineOnBridgeRate")

        @JvmStatic
        fun airlineOnTimeUrl(): String = formUrl("airlineOnTime")

        @JvmStatic
        fun airportApronDynamicUrl(): String = formUrl("airportApronDynamic")

        @JvmStatic
        fun airportDisasterWarningUrl(): String = formUrl("airportDisasterWarning")

        @JvmStatic
        fun airportOnBridgeRateUrl(): String = formUrl("airportOnBridgeRate")

        @JvmStatic
        fun airportOnTimeUrl(): String = formUrl("airportOnTime")

        @JvmStatic
        fun airportSpecialCaseUrl(): String = formUrl("airportSpecialCase")

        @JvmStatic
        fun airportWeatherInfoUrl(): String = formUrl("airportWeatherInfo")

        @JvmStatic
        fun airportsListUrl(): String = formUrl("airportsList")

        @JvmStatic
        fun announcementListUrl(): String = formUrl("announcementList")

        @JvmStatic
        fun associatedFlightDetailUrl(): String = formUrl("associatedFlightDetail")

        @JvmStatic
        fun cancelAttentionUrl(): String = formUrl("cancelAttention")

        @JvmStatic
        fun commentUrl(): String = formUrl("comment")

        @JvmStatic
        fun completeUrl(): String = formUrl("complete")

        @JvmStatic
        fun consensusHtmlUrl(): String = formUrl("consensusHtml")

        @JvmStatic
        fun countryWeatherUrl(): String = formUrl("countryWeather")

        @JvmStatic
        fun dataLiveUrl(): String = formUrl("dataLive")

        @JvmStatic
        fun dataUpdateTimeUrl(): String = formUrl("dataUpdateTime")

        @JvmStatic
        fun deleteCommentUrl(): String = formUrl("deleteComment")

        @JvmStatic
        fun deleteContentUrl(): String = formUrl("deleteContent")

        @JvmStatic
        fun departingFlightStatusUrl(): String = formUrl("departingFlightStatus")

        @JvmStatic
        fun departmentListUrl(): String = formUrl("departmentList")

        @JvmStatic
        fun flightByAircraftUrl(): String = formUrl("flightByAircraft")

        @JvmStatic
        fun flightDynamicListUrl(): String = formUrl("flightDynamicList")

        @JvmStatic
        fun flightGroupListUrl(): String = formUrl("flightGroupList")

        @JvmStatic
        fun flightGroupMsgCommitUrl(): String = formUrl("flightGroupMsgCommit")

        @JvmStatic
        fun flightGroupMsgPullUrl(): String = formUrl("flightGroupMsgPull")

        @JvmStatic
        fun flightMonitorInitUrl(): String = formUrl("flightMonitorInit")

        @JvmStatic
        fun flightTaskUrl(): String = formUrl("flightTask")

        @JvmStatic
        fun homeContentUrl(): String = formUrl("homeContent")

        @JvmStatic
        fun imageUrl(): String = formUrl("image")

        @JvmStatic
        fun incomeDetailsUrl(): String = formUrl("incomeDetails")

        @JvmStatic
        fun infoCloseUrl(): String = formUrl("infoClose")

        @JvmStatic
        fun infoCommitUrl(): String = formUrl("infoCommit")

        @JvmStatic
        fun infoConfirmUrl(): String = formUrl("infoConfirm")

        @JvmStatic
        fun infoFeedbackDetailsUrl(): String = formUrl("infoFeedbackDetails")

        @JvmStatic
        fun infoFeedbackListUrl(): String = formUrl("infoFeedbackList")

        @JvmStatic
        fun infoPhrasesListUrl(): String = formUrl("infoPhrasesList")

        @JvmStatic
        fun inoutActualConditionUrl(): String = formUrl("inoutActualCondition")

        @JvmStatic
        fun inputRankUrl(): String = formUrl("inputRank")

        @JvmStatic
        fun likeUrl(): String = formUrl("like")

        @JvmStatic
        fun nodeFlightBeforeListUrl(): String = formUrl("nodeFlightBeforeList")

        @JvmStatic
        fun noticeUrl(): String = formUrl("notice")

        @JvmStatic
        fun parkingInfoUrl(): String = formUrl("parkingInfo")

        @JvmStatic
        fun parkingUseWarningUrl(): String = formUrl("parkingUseWarning")

        @JvmStatic
        fun processNodeListUrl(): String = formUrl("processNodeList")

        @JvmStatic
        fun processTimeUrl(): String = formUrl("processTime")

        @JvmStatic
        fun punctualityRateStatisticUrl(): String = formUrl("punctualityRateStatistic")

        @JvmStatic
        fun radarImageUrl(): String = formUrl("radarImage")

        @JvmStatic
        fun signInCountUrl(): String = formUrl("signInCount")

        @JvmStatic
        fun signInDoneUrl(): String = formUrl("signInDone")

        @JvmStatic
        fun signInRecordUrl(): String = formUrl("signInRecord")

        @JvmStatic
        fun signRankUrl(): String = formUrl("signRank")

        @JvmStatic
        fun systemAirportUrl(): String = formUrl("systemAirport")

        @JvmStatic
        fun textUrl(): String = formUrl("text")

        @JvmStatic
        fun textDetailByIdUrl(): String = formUrl("textDetailById")

        @JvmStatic
        fun updateInfoUrl(): String = formUrl("updateInfo")

        @JvmStatic
        fun weatherHourDataUrl(): String = formUrl("weatherHourData")

        @JvmStatic
        fun weatherRadarUrl(): String = formUrl("weatherRadar")

        /**
         * Like each endpoint above, this is built from the current base. A value kept by a caller
         * goes stale after the login changes.
         */
        @JvmStatic
        fun wobListUrl(): String = formUrl("wobList")
    }
}
