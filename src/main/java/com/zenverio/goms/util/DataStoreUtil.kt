/*
 * Stores and reads typed key-value settings in Preferences DataStore files, one per file name,
 * migrating any SharedPreferences of the same name on first use. Every public call reaches
 * getOrCreateStore, which caches one DataStore per name; reads go through getData and writes
 * through put. The runtime type of the value or default picks the key type, so a key must be
 * written and read with the same type. clear, get and syncPut block the calling thread, while
 * delayPut returns before its write runs.
 */
package com.zenverio.goms.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.IOException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object DataStoreUtil {

    /**
     * Holds one DataStore per file name, so repeated calls for a name share a single instance
     * instead of opening the file again; all access is under lock.
     */
    private val stores = HashMap<String, DataStore<Preferences>>()
    private val lock = Any()

    private fun getOrCreateStore(context: Context, fileName: String): DataStore<Preferences>? {
        synchronized(lock) {
            if (!stores.containsKey(fileName)) {
                stores[fileName] = PreferenceDataStoreFactory.create(
                    migrations = listOf(SharedPreferencesMigration(context, fileName)),
                    produceFile = {
                        context.preferencesDataStoreFile(fileName)
                    }
                )
            }
            return stores[fileName]
        }
    }

    fun clear(context: Context, fileName: String) {
        runBlocking {
            getOrCreateStore(context, fileName)?.edit { it.clear() }
        }
    }

    /**
     * The write runs later on GlobalScope, so a get right after this call may still see the old
     * value.
     */
    fun delayPut(context: Context, fileName: String,key: String, value: Any) {
        GlobalScope.launch {
            put(context, fileName, key, value)
        }
    }

    /**
     * Returns the stored value for key, or defaultValue when absent; e.g. defaultValue 0 reads an
     * Int key, while an unlisted type reads a String key, matching how put stores such values.
     */
    fun get(context: Context, fileName: String, key: String, defaultValue: Any): Any {
        var value: Any? = null
        runBlocking {
            // The predicate always returns true, so first stops after the first emission, the
            // file's current snapshot.
            DataStoreUtil.getData(context, fileName)?.first { prefs ->
                if (defaultValue is String) {
                    value = prefs[stringPreferencesKey(key)]
                } else if (defaultValue is Int) {
                    value = prefs[intPreferencesKey(key)]
                } else if (defaultValue is Boolean) {
                    value = prefs[booleanPreferencesKey(key)]
                } else if (defaultValue is Float) {
                    value = prefs[floatPreferencesKey(key)]
                } else if (defaultValue is Long) {
                    value = prefs[longPreferencesKey(key)]
                } else if (defaultValue is Double) {
                    value = prefs[doublePreferencesKey(key)]
                } else {
                    value = prefs[stringPreferencesKey(key)]
                }
                true
            }
        }
        return value ?: defaultValue
    }

    suspend fun getData(
        context: Context,
        fileName: String
    ): Flow<Preferences>? {

        // An IOException while reading becomes an empty Preferences, so get falls back to its
        // default; other exceptions reach the collector.
        return getOrCreateStore(context, fileName)?.data?.catch { exception ->
            // dataStore.data 会抛出一个 IOException（如果在读取数据时遇到问题）。
            if (exception is IOException) {
                exception.printStackTrace()
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
    }

    suspend fun put(context: Context, fileName: String, key: String, value: Any) {
        getOrCreateStore(context, fileName)?.edit { settings ->
            if (value is String) {
                settings[stringPreferencesKey(key)] = value
            } else if (value is Int) {
                settings[intPreferencesKey(key)] = value
            } else if (value is Boolean) {
                settings[booleanPreferencesKey(key)] = value
            } else if (value is Float) {
                settings[floatPreferencesKey(key)] = value
            } else if (value is Long) {
                settings[longPreferencesKey(key)] = value
            } else if (value is Double) {
                settings[doublePreferencesKey(key)] = value
            } else {
                // Unlisted types are saved as their string form and come back as String, not as
                // the original type.
                settings[stringPreferencesKey(key)] = value.toString()
            }
        }
    }

    /**
     * Blocks the caller until the edit has been applied.
     */
    fun syncPut(context: Context, fileName: String, key: String, value: Any) {
        runBlocking {
            put(context, fileName, key, value)
        }
    }

}
