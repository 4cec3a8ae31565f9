/*
 * Holds a flight delay bill read from JSON, builds the signature slots the screen edits, and turns
 * services and signatures back into submission data. initData must run before isEdited: it builds
 * mSignatureList and stores the JSON snapshot that isEdited compares against, and reading the
 * uninitialised lateinit mOriginalData throws. serviceParams and signatureModel read the current
 * edits for sending.
 */
package com.zenverio.goms.kmg.model.data

import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.kmg.model.json.SignatureItemModel

data class FlightDelayBillModel(
    val flight_info: FlightInfoModel?,
    val reason_list: ArrayList<ConfigModel>?,
    var reason_id: Int?,
    var service_company: Int?,
    var delay_bill: ArrayList<ServiceModel>?,
    private var signature: SignatureModel?,
    val entry_enabled: Int?,
    val signature_enabled: Int?,
    val service_company_list: ArrayList<ConfigModel>?
) {

    companion object {
        private const val enable = 1

        private val isHfeBill
            get() = SessionManager.getAirportIata().endsWith("HFE", true)
    }

    var mSignatureList: ArrayList<SignatureItemModel>? = null

    private lateinit var mOriginalData: String

    // Snapshot of the editable fields, compared to detect unsaved changes
    private val messageGson: String
        get() = (
            (
                JsonUtils.toJson(service_company) + JsonUtils.toJson(
                    reason_id
                )
            ) + JsonUtils.toJson(delay_bill)
            ) + JsonUtils.toJson(mSignatureList)

    private val isSignatureEnable: Boolean
        get() = signature_enabled == enable

    /**
     * Builds a crew slot (order 1, marked first) and a duty slot (order 2). A transport slot
     * (order 3) is added only when the airport IATA code ends with HFE, ignoring case. Every slot
     * is editable only when signature_enabled is 1.
     */
    private fun generateSignatureList() {
        mSignatureList = ArrayList()
        SignatureItemModel(null, 1, null, signature?.crew_signature).also {
            it.mIsFirstSignature = true
            it.entry_enable = isSignatureEnable
            mSignatureList!!.add(it)
        }
        SignatureItemModel(null, 2, null, signature?.duty_signature).also {
            it.entry_enable = isSignatureEnable
            mSignatureList!!.add(it)
        }
        if (isHfeBill) {
            SignatureItemModel(null, 3, null, signature?.transport_signature).also {
                it.entry_enable = isSignatureEnable
                mSignatureList!!.add(it)
            }
        }
    }

    fun deleteUselessSignature(isDelete: Boolean) {
        mSignatureList?.let {
            it.forEach { model ->
                model.deleteUselessSignature(isDelete)
            }
        }
    }

    data class FlightInfoModel(
        val fnum: String?,
        val aircraft_num: String,
        val forg_text: String?,
        val fdst_text: String?,
        val flines_text: String?
    )

    data class ConfigModel(
        val name: String?,
        val id: Int?
    )

    data class ServiceModel(
        val service_id: String?,
        val service_name: String?,
        val total: Int?,
        val list: ConsumeMenuModel?
    ) {
        var mEditButtonVisibility = false
    }

    data class ConsumeMenuModel(
        var F: ConsumeModel?,
        var Y: ConsumeModel?
    )

    data class ConsumeModel(
        var person: Int?,
        val price: Int?
    )

    data class SignatureModel(
        var duty_signature: String?,
        var crew_signature: String?,
        var transport_signature: String?
    )

    /**
     * Emits one map per delay_bill entry, with the F and Y person counts as strings and blanks for
     * nulls. For example, service "7" with F person 2 and no Y gives
     * {"service_id":"7","F":"2","Y":""}. A null delay_bill gives an empty JSON array.
     */
    val serviceParams: String get() {
        val list = ArrayList<HashMap<String, String>>()
        delay_bill?.let {
            it.forEach { model ->
                val map = HashMap<String, String>()
                map["service_id"] = model.service_id ?: ""
                map["F"] = model.list?.F?.person?.toString() ?: ""
                map["Y"] = model.list?.Y?.person?.toString() ?: ""
                list.add(map)
            }
        }
        return JsonUtils.toJson(list)
    }

    /**
     * Copies each slot's pic_url back into signature by index. With only two slots, get(2) throws,
     * and the catch leaves the crew and duty values already written. A null signature returns a
     * fresh all-null model that ignores the slots.
     */
    val signatureModel: SignatureModel get() {
        try {
            signature?.let { it.crew_signature = mSignatureList?.get(0)?.pic_url }
            signature?.let { it.duty_signature = mSignatureList?.get(1)?.pic_url }
            signature?.let { it.transport_signature = mSignatureList?.get(2)?.pic_url }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return signature ?: SignatureModel(null, null, null)
    }

    fun initData() {
        delay_bill?.let {
            if (!it.isEmpty()) {
                // Only the first service shows its edit button.
                it[0].mEditButtonVisibility = true
            }
        }
        generateSignatureList()
        // Taken after generateSignatureList so the signature slots are part of the baseline.
        mOriginalData = messageGson
    }

    fun isEdited(): Boolean {
        return messageGson != mOriginalData
    }

    fun isEnterEnable(): Boolean = entry_enabled == enable
}
