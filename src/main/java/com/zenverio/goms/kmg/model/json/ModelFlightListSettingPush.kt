/*
 * Holds a user's push-setting choices as two lists of checkable items and implements
 * SettingHandler to store them and send them to the server. A copy is read back as JSON from the
 * per-user ConfigStore under one of two keys, and save writes the whole object back under the key
 * chosen by the key field. generateSettingValue must run before setupSettingValueForServer,
 * because it builds the checked-key string and the range map that the server parameters copy;
 * otherwise those parameters go out as empty strings. disposeActivityResult takes over the lists
 * from an Intent result only when that result belongs to the same module.
 */
package com.zenverio.goms.kmg.model.json

import android.content.Intent
import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.kmg.flight.listsetting.SettingHandler
import com.zenverio.goms.kmg.module.flight.model.data.CustomParam
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.HashMap

/**
 * 推送设置
 */
class ModelFlightListSettingPush : Serializable , SettingHandler {

    companion object {
        const val ATTENTION_CACHE_KEY = "attention_setting_push"

        private const val CACHE_KEY = "flight_list_setting_push"
        //获取我的关注推送的配置
        val attentionCacheModel: ModelFlightListSettingPush?
            get() = getCacheModel(ATTENTION_CACHE_KEY)
        // 获取航班推送的配置
        val cacheModel: ModelFlightListSettingPush?
            get() = getCacheModel(CACHE_KEY)

        /**
         * @param key： 区分是哪个模块
         * */
        fun getCacheModel(key: String): ModelFlightListSettingPush? {
            // An empty string, which is also the default when nothing is stored, means no saved
            // setting, and the method returns null.
            val objStr = ConfigStore.getUserValue(key, "") as String
            if (objStr.isNotEmpty()) {
                return JsonUtils.fromJson(objStr, ModelFlightListSettingPush::class.java)
            }
            return null
        }
    }

    /**
     * The JSON names are "in" and "out". Either list may be null, and the getters below skip a
     * null list.
     */
    @field:SerializedName("in")
    var inList: List<PushCheckModel>? = null
    // 推送设置
    @field:SerializedName("out")
    var outList: List<PushCheckModel>? = null

    /**
     * key = ATTENTION_CACHE_KEY, 说明是我的关注推送
     * key = CACHE_KEY, 说明是航班推送设置
     */
    var key: String? = null

    /**
     * Set only by generateSettingValue, so it stays null until that has run.
     */
    var mSettingValue: String? = null
    var mTimeRangeSettingValue: String? = null

    private val pushString: String
        get() {
            // Keys of checked items are joined with commas. For example, checked keys 1 and 3 in
            // the in list give "1,3", and a null or all-unchecked list gives "". The result is
            // then written out with Gson.
            val all = Check().apply {
                val inList = mutableListOf<String?>()
                val outList = mutableListOf<String?>()

                this@ModelFlightListSettingPush.inList?.let { list ->
                    for (it in list) {
                        if (it.isChecked) inList.add(it.key.toString())
                    }
                }
                this@ModelFlightListSettingPush.outList?.let { list ->
                    for (it in list) {
                        if (it.isChecked) outList.add(it.key.toString())
                    }
                }
                `in` = inList.joinToString(",")
                out = outList.joinToString(",")
            }
            return Gson().toJson(all)
        }

    override fun save() {
        // Any key other than ATTENTION_CACHE_KEY, including null, is stored under CACHE_KEY, which
        // is where cacheModel reads from.
        when(key){
            ATTENTION_CACHE_KEY -> {
                ConfigStore.updateUserValue(ATTENTION_CACHE_KEY, JsonUtils.toJson(this))
            }
            else -> {
                //默认的存到 CACHE_KEY
                ConfigStore.updateUserValue(CACHE_KEY, JsonUtils.toJson(this))
            }
        }
    }

    /**
     * 取推送时间范围
     */
    private val pushRangeStr: String
        get() {
            // Maps each checked item's key, as a string, to its range. Items without a range are
            // left out. The out list is read after the in list, so an out item with the same key
            // overwrites the in entry. For example, a checked in item with key 5 and range 30
            // gives {"5":30}.
            val rangeMap = HashMap<String, Int>()
            inList?.forEach {
                val range = it.range
                if (it.isChecked && range != null) {
                    rangeMap["${it.key}"] = range
                }
            }
            outList?.forEach {
                val range = it.range
                if (it.isChecked && range != null) {
                    rangeMap["${it.key}"] = range
                }
            }
            return JsonUtils.toJson(rangeMap)
        }

    override fun getRequestCode(): Int? {
        return 12
    }

    override fun setupSettingValueForServer(paramsMap: HashMap<String, Any>) {
        // Parameter names depend on the module key, and a null value is sent as "".
        when(key){
            ATTENTION_CACHE_KEY -> {
                paramsMap["attention_push"] = mSettingValue ?: ""
                paramsMap["attention_range"] = mTimeRangeSettingValue ?: ""
            }
            else -> {
                paramsMap["flight_push"] = mSettingValue ?: ""
                paramsMap["push_range"] = mTimeRangeSettingValue ?: ""
            }
        }
    }

    override fun setupSettingValueForLocal(customParam: CustomParam) {}

    /**
     * Rebuilds both values from the current checked state, so call it after the lists change and
     * before the values are sent.
     */
    override fun generateSettingValue() {
        mSettingValue = null
        mTimeRangeSettingValue = null

        mSettingValue = pushString
        mTimeRangeSettingValue = pushRangeStr
    }

    override fun disposeActivityResult(data: Intent?) {
        if (data == null) {
            return
        }
        // The result carries the edited model under "data". Its lists replace these only when both
        // keys are equal, so a result for the other module is ignored.
        val model: ModelFlightListSettingPush = data.getSerializableExtra("data") as ModelFlightListSettingPush
        if(key == model.key){
            inList = model.inList
            outList = model.outList
        }
    }

    override fun reset() { }
}
