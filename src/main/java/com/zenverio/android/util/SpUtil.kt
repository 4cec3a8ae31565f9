/*
 * Wraps SharedPreferences files opened in private mode. The typed getter or setter is chosen from
 * the runtime type of the default or stored value, and the config helpers fix the file name to
 * "config".
 */
package com.zenverio.android.util

import android.content.Context

object SpUtil {
    @JvmStatic
    fun getConfigValue(context: Context, key: String?, defValue: Any?): Any? {
        return getValue("config", context, key, defValue)
    }

    @JvmStatic
    fun putConfigValue(context: Context, key: String?, value: Any?) {
        putValue("config", context, key, value)
    }

    fun getValue(name: String?, context: Context, key: String?, defValue: Any?): Any? {
        val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        // The default's type decides the getter, so a Long key needs 0L rather than 0; an
        // unmatched type, including null, returns the default without reading.
        return when (defValue) {
            is String -> sp.getString(key, defValue)
            is Int -> sp.getInt(key, defValue)
            is Boolean -> sp.getBoolean(key, defValue)
            is Float -> sp.getFloat(key, defValue)
            is Long -> sp.getLong(key, defValue)
            is Set<*> -> sp.getStringSet(key, defValue as Set<String>)
            else -> defValue
        }
    }

    fun putValue(
        name: String?,
        context: Context,
        key: String?,
        value: Any?
    ) {
        val editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
        // Values of any other type are stored as their toString text, and null is passed to
        // putString as a null string.
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            is Set<*> -> editor.putStringSet(key, value as Set<String>)
            else -> editor.putString(key, value?.toString())
        }
        // apply writes asynchronously, so this returns before the data reaches disk.
        editor.apply()
    }
}
