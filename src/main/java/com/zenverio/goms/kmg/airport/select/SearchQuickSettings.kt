/*
 * Stores quick-search preferences in ConfigStore: a per-user on/off flag for quick requests, which
 * defaults to true, and an app-wide list of quick-search items. The list is held as one JSON
 * string, which each save overwrites and each read rebuilds.
 */
package com.zenverio.goms.kmg.airport.select

import android.content.Context

import com.blankj.utilcode.util.GsonUtils
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchQuickItem
import com.google.gson.reflect.TypeToken

/**
 * 快捷搜索设置
 */
object SearchQuickSettings {

    /**
     * 是否开启快捷请求
     */
    @JvmStatic
    fun isQuickRequest(context: Context): Boolean {
        return ConfigStore.getUserValue("quick_request", true) as Boolean
    }

    /**
     * 设置开启快捷请求
     */
    @JvmStatic
    fun setQuickRequest(open: Boolean) {
        ConfigStore.updateUserValue("quick_request", open)
    }


    /**
     * 获取快捷搜索列表
     */
    @JvmStatic
    fun getSearchQuickList(): ArrayList<ModelSearchQuickItem> {
        val quickListJson = ConfigStore.getAppValue("quick_search_list", "") as String
        // The parsed result is cast to ArrayList, and a null parse becomes a new empty list, so
        // callers never get null.
        var list: ArrayList<ModelSearchQuickItem>? = GsonUtils.fromJson<List<ModelSearchQuickItem>>(quickListJson,
                object : TypeToken<List<ModelSearchQuickItem>>() {}.type) as ArrayList<ModelSearchQuickItem>?
        if (list == null) {
            list = ArrayList<ModelSearchQuickItem>()
        }
        return list
    }

    /**
     * 设置快捷搜索列表
     */
    @JvmStatic
    fun saveSearchQuickList(searchQuickList: ArrayList<ModelSearchQuickItem>) {
        // Replaces the whole stored list, so callers must pass the complete list, not just changed
        // items.
        ConfigStore.updateAppValue("quick_search_list", GsonUtils.toJson(searchQuickList))
    }
}
