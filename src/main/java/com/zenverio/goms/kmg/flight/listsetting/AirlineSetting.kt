/*
 * Holds the airline filter for the flight list: space-separated codes, an exclude flag, and a
 * split of codes into known and unknown. disposeActivityResult builds new codes from the airlines
 * returned under "airline". It runs classifyCodes on the stored codes to decide whether to replace
 * them. save writes the whole object as JSON, and load reads it back, returning null when nothing
 * is stored.
 */
package com.zenverio.goms.kmg.flight.listsetting

import android.content.Intent
import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.kmg.model.green.BaseAirline
import com.zenverio.goms.kmg.module.flight.model.data.CustomParam
import com.zenverio.goms.kmg.module.flight.model.data.ModelFlightListSettingBaseNew
import com.zenverio.goms.kmg.util.Utils
import com.zenverio.goms.util.ConfigStore

/**
 * 航空公司设置
 */
class AirlineSetting : ModelFlightListSettingBaseNew(), SettingHandler {

    /**
     * Codes are joined by single spaces, e.g. "MU CA"; reset sets an empty string.
     */
    var airlineCodes: String? = null
    /**排除航空公司*/
    var excludeFlag: Int? = null    // 0 仅显示   1 排除

    // 已知航空公司Code
    var knownCodes: String? = null
    // 未知航空公司Code
    var unknownCodes: String? = null

    private var airlines: List<BaseAirline>? = null

    /**是否排除，true 是 false 否*/
    var excluded: Boolean
        get() = (excludeFlag?:0)==1
        set( isExclude:Boolean ) {
            excludeFlag = if(isExclude) 1 else 0
        }

    override fun getRequestCode(): Int? = 10

    override fun generateSettingValue() {
        generateSelectedSettingButtonValue()
    }

    override fun disposeActivityResult(intent: Intent?) {
        val airlines = intent?.getParcelableArrayListExtra<BaseAirline>("airline")
        if (airlines != null && airlines.isNotEmpty()) {
            val airlineCodesBuilder = StringBuilder()
            for (airline in airlines) {
                // 拼接Codes
                if (airlineCodesBuilder.isNotEmpty())
                    airlineCodesBuilder.append(" ")
                airlineCodesBuilder.append(airline.code)
            }

            var airlineCodes: String? = airlineCodesBuilder.toString()
            // 如果航空公司Codes已存在
            if (Utils.hasValue(this.airlineCodes) && Utils.hasValue(this.airlineCodes!!.trim { it <= ' ' })) {
                // classifyCodes writes each group only when it finds codes for it, so both are
                // emptied first to drop the results of an earlier call.
                clearUnknownCodes()
                clearKnownCodes()
                // 对选中的航空公司进行分类
                classifyCodes(this.airlineCodes?:"")
            }

            // 如果未知的Codes有效 结合已知Codes决定最终Codes
            if (Utils.hasValue(unknownCodes) && Utils.hasValue(unknownCodes?.trim { it <= ' ' })) {
                // With no new codes, unknown codes replace the stored ones only if known codes
                // exist; otherwise nothing changes.
                if (!Utils.hasValue(airlineCodes)) {
                    if (Utils.hasValue(knownCodes))
                        airlineCodes = unknownCodes
                    else
                        return
                } else if (Utils.hasValue(knownCodes)) {
                    // Example: stored "MU XX" with only MU in airlines gives known " MU" and
                    // unknown " XX". Picking MU again equals the trimmed known codes and returns,
                    // keeping "MU XX", while picking CA sets both knownCodes and airlineCodes to
                    // "CA".
                    if (airlineCodes!!.equals(knownCodes?.trim { it <= ' ' }, ignoreCase = true))
                        return
                    knownCodes = airlineCodes
                }
            }

            this.airlineCodes = airlineCodes
        } else {
            // An empty or missing result clears the codes but keeps the exclude flag.
            reset()
        }
    }

    /**
     * 对 codes 进行分类
     */
    private fun classifyCodes(codes: String) {
        // Returns without change when airlines is null or empty.
        if (airlines == null || airlines!!.isEmpty() || !Utils.hasValue(codes))
            return
        // Empty entries from extra spaces and any code not two characters long are skipped and
        // land in neither group; each kept code gets a leading space, as in " MU CA".
        val array = codes.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (array.isNotEmpty()) {

            val knownCodesBuilder = StringBuilder()
            val unknownCodesBuilder = StringBuilder()

            for (code in array) {
                if (code.length != 2)
                    continue

                var have = false
                for (airline in airlines!!) {
                    if (code.equals(airline.code, ignoreCase = true)) {
                        have = true
                        break
                    }
                }

                if (!have) {
                    unknownCodesBuilder.append(" ")
                    unknownCodesBuilder.append(code)
                } else {
                    knownCodesBuilder.append(" ")
                    knownCodesBuilder.append(code)
                }
            }

            if (unknownCodesBuilder.isNotEmpty())
                unknownCodes = unknownCodesBuilder.toString()

            if (knownCodesBuilder.isNotEmpty())
                knownCodes = knownCodesBuilder.toString()
        }
    }

    /**
     * 清除未知码
     */
    private fun clearUnknownCodes() {
        if (Utils.hasValue(unknownCodes))
            unknownCodes = ""
    }

    /**
     * 清除已知码
     */
    private fun clearKnownCodes() {
        if (Utils.hasValue(knownCodes))
            knownCodes = ""
    }

    override fun save() {
        ConfigStore.updateUserValue("flight_list_setting_airline", JsonUtils.toJson(this))
    }

    override fun setupSettingValueForServer(paramsMap: HashMap<String, Any?>) {
        // airline is always sent, empty when unset; airline_exclude is sent only once the flag is
        // set.
        paramsMap.put("airline",airlineCodes?:"")
        excludeFlag?.let {
            paramsMap.put("airline_exclude",it)
        }
    }

    override fun setupSettingValueForLocal(customParam: CustomParam) {
        customParam.setAirline(airlineCodes)
    }

    override fun reset() {
        airlineCodes = ""
    }

    companion object AirlineSettingLoader {

        fun load(): AirlineSetting? {
            // An empty stored string means nothing was saved.
            val userValue = ConfigStore.getUserValue("flight_list_setting_airline", "") as String
            if (userValue.isNotEmpty())
                return JsonUtils.fromJson(userValue, AirlineSetting::class.java)
            return null
        }
    }
}
