/*
 * Reads the current locale from the app's resource configuration and derives the country, the
 * language and a Chinese check from it. It also keeps a stored offset in SpUtil's config file, so
 * getServerTimeMillis shifts the local clock by whatever setServerTimeInterval last saved.
 */
package com.zenverio.android.util

import android.content.Context
import android.os.Build
import java.util.Locale

object LocaleTimeUtil {
    @JvmStatic
    fun getLocale2(context: Context): Locale {
        val sdk = Build.VERSION.SDK_INT
        // API 24 and up hold a list of locales, so the first entry is taken; older versions expose
        // a single locale.
        return if (sdk >= 24) {
            context.resources.configuration.locales[0]
        } else {
            context.resources.configuration.locale
        }
    }

    @JvmStatic
    fun getCountry2(context: Context): String{
        return getLocale2(context).country
    }

    @JvmStatic
    fun getLanguage2(context: Context): String{
        return getLocale2(context).language
    }


    // 本地时间加上保存的与服务器的时间差
    @JvmStatic
    fun getServerTimeMillis(context: Context): Long {
        val now = System.currentTimeMillis()
        // The default is 0L, so when nothing was saved the local clock is returned unchanged.
        val interval = SpUtil.getConfigValue(context, "srv_time_interval", 0L) as Long
        return now + interval
    }

    @JvmStatic
    fun isChinese(context: Context): Boolean {
        return getLanguage2(context).startsWith("zh", true)
    }

    @JvmStatic
    fun setServerTimeInterval(ctx: Context, interval: Long) {
        SpUtil.putConfigValue(ctx, "srv_time_interval", interval)
    }
}
