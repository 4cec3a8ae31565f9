/*
 * Converts between JSON text, Gson trees and model objects. Three fromJson overloads take String
 * plus Class, JsonElement plus Class, or String plus Type, and fromJsonElement takes a JsonElement
 * plus Type. The other parse names only forward to one of these. toJsonObject returns a tree
 * without binding it to a model. Null input returns null before Gson is reached.
 */
package com.zenverio.android.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zenverio.android.network.convert.LongTypeAdapter
import java.lang.reflect.Type

/**
 * One shared Gson (lenient numbers: long, int and double fields read "" or bad text as 0) and
 * null-safe helpers around it. Parse failures are logged and give null.
 */
@Suppress("UNCHECKED_CAST")
class JsonUtils {
    companion object {
        private const val TAG = "JsonUtils"

        @JvmStatic
        val gson: Gson by lazy {
            GsonBuilder()
                .registerTypeAdapterFactory(LongTypeAdapter.getFactory())
                .create()
        }

        @JvmStatic
        fun toJson(obj: Any?): String = gson.toJson(obj)

        @JvmStatic
        fun <T> fromJson(json: String?, clazz: Class<T>): T {
            // The unchecked cast lets null pass as T, so even a caller whose T is non-null must
            // check the result.
            if (json.isNullOrEmpty()) return null as T
            return try {
                gson.fromJson(json, clazz)
            } catch (e: Exception) {
                Logger.e(TAG, "fromJson failed: " + e.message)
                null as T
            }
        }

        @JvmStatic
        fun <T> fromJson(element: JsonElement?, clazz: Class<T>): T {
            if (element == null || element.isJsonNull) return null as T
            return try {
                gson.fromJson(element, clazz)
            } catch (e: Exception) {
                Logger.e(TAG, "fromJson failed: " + e.message)
                null as T
            }
        }

        @JvmStatic
        fun <T> fromJson(json: String?, type: Type): T {
            if (json.isNullOrEmpty()) return null as T
            return try {
                gson.fromJson<T>(json, type)
            } catch (e: Exception) {
                Logger.e(TAG, "fromJson failed: " + e.message)
                null as T
            }
        }

        /**
         * The aliases down to toTypedObject all delegate to the Type-based fromJson for String
         * input.
         */
        @JvmStatic
        fun <T> fromJsonType(json: String?, type: Type): T = fromJson(json, type)

        @JvmStatic
        fun <T> fromJsonByType(json: String?, type: Type): T = fromJson(json, type)

        @JvmStatic
        fun <T> parseType(json: String?, type: Type): T = fromJson(json, type)

        @JvmStatic
        fun <T> toTypedObject(json: String?, type: Type): T = fromJson(json, type)

        /**
         * These three forward to the Class-based fromJson for String input.
         */
        @JvmStatic
        fun <T> parseJson(json: String?, clazz: Class<T>): T = fromJson(json, clazz)

        @JvmStatic
        fun <T> parse(json: String?, clazz: Class<T>): T = fromJson(json, clazz)

        @JvmStatic
        fun <T> toObject(json: String?, clazz: Class<T>): T = fromJson(json, clazz)

        @JvmStatic
        fun <T> fromJsonElement(element: JsonElement?, type: Type): T {
            if (element == null || element.isJsonNull) return null as T
            return try {
                gson.fromJson<T>(element, type)
            } catch (e: Exception) {
                Logger.e(TAG, "fromJsonElement failed: " + e.message)
                null as T
            }
        }

        @JvmStatic
        fun toJsonObject(json: String?): JsonObject? {
            if (json.isNullOrEmpty()) return null
            return try {
                // asJsonObject throws when the text is an array or a primitive, so that input also
                // ends in the catch and gives null.
                JsonParser.parseString(json).asJsonObject
            } catch (e: Exception) {
                Logger.e(TAG, "toJsonObject failed: " + e.message)
                null
            }
        }
    }
}
