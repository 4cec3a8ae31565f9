/*
 * Provides a device id that is computed once, saved under key_uuid in ConfigStore's app values,
 * and then served from memory or the store. getUuid checks the memory copy first, then the store.
 * Only then does it build a new id from build fields, the Android id and the Wi-Fi MAC, falling
 * back to a random UUID.
 */
package com.zenverio.goms.util

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import com.zenverio.goms.util.sign.Md5Util
import java.util.UUID

// 设备标识工具
object DeviceIdUtil {
    private var uuid: String? = null

    private fun saveUuid(context: Context?, uuid: String?) {
        ConfigStore.putAppValue("key_uuid", uuid)
    }

    private fun resolveDeviceId(context: Context): String? {
        var m_szDevIDShort: String? = null
        // The prefix is followed by one digit per build field, the field's length modulo 10: a
        // BOARD of length 12 adds "2", so the thirteen fields give a 15-character string before
        // the Android id and MAC are appended and the result goes through Md5Util.encrypt.
        try {
            // 手机设备信息
            m_szDevIDShort =
                "35" + Build.BOARD.length % 10 + Build.BRAND.length % 10 + Build.CPU_ABI.length % 10 + Build.DEVICE.length % 10 + Build.DISPLAY.length % 10 + Build.HOST.length % 10 + Build.ID.length % 10 + Build.MANUFACTURER.length % 10 + Build.MODEL.length % 10 + Build.PRODUCT.length % 10 + Build.TAGS.length % 10 + Build.TYPE.length % 10 + Build.USER.length % 10
            // android id
            val androidId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            // wifi mac
            val wm = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wm.connectionInfo
            val wifiMac = wifiInfo.macAddress
            m_szDevIDShort += androidId + wifiMac
            m_szDevIDShort = Md5Util.encrypt(m_szDevIDShort)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while reading the fields or the Wi-Fi service yields a random UUID;
            // getUuid saves it like any other id, so it stays the same across calls and restarts.
            m_szDevIDShort = randomUuid()
        }
        return m_szDevIDShort
    }

    private fun randomUuid(): String {
        return UUID.randomUUID().toString()
    }

    private fun readStoredUuid(context: Context?): String {
        return ConfigStore.getAppValue("key_uuid", "") as String
    }

    /**
     * get device-id
     */
    fun getUuid(context: Context): String {
        if (uuid.isNullOrEmpty()) {
            uuid = readStoredUuid(context)
            if (uuid.isNullOrEmpty()) {
                uuid = resolveDeviceId(context)
                saveUuid(context, uuid!!)
            }
        }
        return uuid!!
    }

}
