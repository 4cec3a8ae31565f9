/*
 * Maps flight tab keys to default sort positions and display titles, and stores per-user flight
 * list preferences in ConfigStore. Titles come from FlightSortFilter.instance: a tab key picks an
 * index through getTabIndex, and that index selects an entry from the tab's sort keys. The
 * strict-tips, VIP-tips and is_in values are read from ConfigStore once and then kept in private
 * fields, so changes must go through their setters or the cached copy goes stale. The other flags
 * are read from ConfigStore on every call, and each read casts the stored value, which throws if
 * the stored type differs.
 */
package com.zenverio.goms.kmg.airport.select

import android.content.Context

import com.zenverio.android.util.Logger
import com.zenverio.goms.kmg.util.AirdromeFlags
import com.zenverio.goms.util.ConfigStore

object FlightTabSettings {

    @JvmStatic
    fun getTabTitle(tabKey: String): String {
        // Combines the tab's default index with its sort key list; for example "out_delay" gives
        // index 2, so the title is the third sort key, or "" if the tab has fewer than three.
        val index = getTabIndex(tabKey)
        return getTabTitleAt(tabKey, index)
    }

    /**
     * Returns "" rather than throwing when the tab has no sort key list or the index is outside
     * it.
     */
    fun getTabTitleAt(tabKey: String, index: Int): String {
        val keys = FlightSortFilter.instance.getSortKeysForTab(tabKey)
        return if (keys != null && index >= 0 && index < keys.size) keys[index] else ""
    }

    /**
     * Default sort item position for the given tab.
     */
    @JvmStatic
    fun getTabIndex(tabKey: String): Int = when (tabKey) {
        "out_all" -> 0
        "out_delaying" -> 0
        "out_delayed", "locally" -> 0
        "out_delay" -> 2
        "out_cancel", "abnoraml" -> 1
        "in_all", "in_delay" -> 0
        "in_cancel", "arrived", "departured" -> 1
        else -> 0
    }


    /**
     * Unknown keys are logged and give "", so callers always get a string.
     */
    @JvmStatic
    fun getTabTitleByKey(key: String): String {
        val tabLabels = FlightSortFilter.instance.getTabLabels()
        return if (tabLabels.containsKey(key)) {
            tabLabels.getValue(key)
        } else {
            Logger.log("error", "no flight tab key:$key")
            ""
        }
    }

    /**
     * The result has the same size and order as keyList, with "" for any key that has no label.
     */
    @JvmStatic
    fun getTabTitles(context: Context, keyList: List<String>): List<String> {
        val titleList = ArrayList<String>(keyList.size)
        for (key in keyList) {
            titleList.add(getTabTitleByKey(key))
        }
        return titleList
    }

    /**
     * Appends to the given lists without clearing them, in a fixed tab order. The in list gets
     * 0,0,1,1,1. The out list gets [0,0,0,1,1] when AirdromeFlags.isPvgSelected() is true and
     * [0,0,2,1,1] otherwise.
     */
    @JvmStatic
    fun fillSortPositions(inSortItemPosList: ArrayList<Int>, outSortItemPosList: ArrayList<Int>) {
        inSortItemPosList.add(getTabIndex("in_all"))
        inSortItemPosList.add(getTabIndex("in_delay"))
        inSortItemPosList.add(getTabIndex("in_cancel"))
        inSortItemPosList.add(getTabIndex("abnoraml"))
        inSortItemPosList.add(getTabIndex("arrived"))
        outSortItemPosList.add(getTabIndex("out_all"))
        if (AirdromeFlags.isPvgSelected()) {
            outSortItemPosList.add(getTabIndex("out_delaying"))
            outSortItemPosList.add(getTabIndex("out_delayed"))
        } else {
            outSortItemPosList.add(getTabIndex("locally"))
            outSortItemPosList.add(getTabIndex("out_delay"))
        }
        outSortItemPosList.add(getTabIndex("out_cancel"))
        outSortItemPosList.add(getTabIndex("departured"))
    }

    /**
     * The first call loads the stored value with a default of false. Later calls return the cached
     * field.
     */
    @JvmStatic
    fun isStrictTips(): Boolean {
        if (cachedStrictTips == null) {
            cachedStrictTips = ConfigStore.getUserValue("strict_tips", false) as Boolean
        }
        return cachedStrictTips ?: false
    }

    /**
     * Writes the store and the cache together so later reads through isStrictTips match.
     */
    @JvmStatic
    fun setStrictTips(enabled: Boolean) {
        ConfigStore.putUserValue("strict_tips", enabled)
        cachedStrictTips = enabled
    }

    /**
     * Same lazy caching as isStrictTips, under the "vip_tips" key.
     */
    @JvmStatic
    fun isVipTips(): Boolean {
        if (cachedVipTips == null) {
            cachedVipTips = ConfigStore.getUserValue("vip_tips", false) as Boolean
        }
        return cachedVipTips ?: false
    }

    @JvmStatic
    fun setVipTips(enabled: Boolean) {
        ConfigStore.putUserValue("vip_tips", enabled)
        cachedVipTips = enabled
    }

    /**
     * True only when AirdromeFlags.isPvgSelected() is true and the position is 0.
     */
    @JvmStatic
    fun isOutFirstPosition(position: Int): Boolean {
        return AirdromeFlags.isPvgSelected() && position == 0
    }

    /**
     * Each key has its own stored flag, named by appending the key to the prefix. An unset flag
     * counts as true.
     */
    @JvmStatic
    fun isAutoFlip(key: String): Boolean {
        return ConfigStore.getUserValue("is_auto_flip_" + key, true) as Boolean
    }

    @JvmStatic
    fun setAutoFlip(key: String, value: Boolean) {
        ConfigStore.updateUserValue("is_auto_flip_" + key, value)
    }

    @JvmStatic
    fun isNewCustom(): Boolean {
        return ConfigStore.getUserValue("is_new_custom", false) as Boolean
    }

    @JvmStatic
    fun setNewCustom(context: Context, value: Boolean) {
        ConfigStore.updateUserValue("is_new_custom", value)
    }

    @JvmStatic
    fun isShowFontText(key: String): Boolean {
        return ConfigStore.getUserValue("is_show_font_text_" + key, true) as Boolean
    }

    @JvmStatic
    fun setShowFontText(key: String, isShow: Boolean) {
        ConfigStore.updateUserValue("is_show_font_text_" + key, isShow)
    }

    @JvmStatic
    fun isShowFlightGuide(context: Context): Boolean {
        return ConfigStore.getUserValue("is_show_flight_guide", true) as Boolean
    }

    @JvmStatic
    fun setShowFlightGuide(context: Context, isShow: Boolean) {
        ConfigStore.putUserValue("is_show_flight_guide", isShow)
    }

    /**
     * A null value means the setting has not been loaded yet. The getters fill it on first use.
     */
    private var cachedVipTips: Boolean? = null
    private var cachedStrictTips: Boolean? = null
    private var cachedIsIn: Int? = null

    @JvmStatic
    fun getIsIn(): Int {
        if (cachedIsIn == null) {
            cachedIsIn = ConfigStore.getUserValue("is_in", 0) as Int
        }
        return cachedIsIn ?: 0
    }

    /**
     * Updates the cache before the store, so getIsIn sees the new value at once.
     */
    @JvmStatic
    fun setIn(tp: Int) {
        cachedIsIn = tp
        ConfigStore.updateUserValue("is_in", tp)
    }
}
