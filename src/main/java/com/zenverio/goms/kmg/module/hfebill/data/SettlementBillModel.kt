/*
 * Holds a settlement bill made of the current flight, its item list and up to three signature
 * images, and tracks which stored signature images to remove from object storage. The signature
 * fields stay null until initSignatureModel runs, so it must be called before the signature
 * getters, isBillCompleted or deleteUselessSignature. Each SignatureItemModel keeps a baseline
 * URL. deleteUselessSignature removes that baseline image once pic_url has changed, and reset then
 * makes the current URL the new baseline.
 */
package com.zenverio.goms.kmg.module.hfebill.data

import com.zenverio.android.util.DateUtil
import com.zenverio.goms.kmg.oss.OssStorage
import com.zenverio.goms.session.SessionManager

data class SettlementBillModel(
    val curr_flight: FlightInfoModel?,

    val list: ArrayList<ItemModel>?,

    private val signature: SignatureModel?,

    private val signature_enabled: Int?
) {
    var mCrewSignatureModel: SignatureItemModel? = null
    var mDutySignatureModel: SignatureItemModel? = null
    var mReplaceSignatureModel: SignatureItemModel? = null

    fun initSignatureModel() {
        mCrewSignatureModel = SignatureItemModel(SignatureItemModel.CREW_TYPE, signature?.crew_signature)
        mDutySignatureModel = SignatureItemModel(SignatureItemModel.DUTY_TYPE, signature?.duty_signature)

        // Outside HFE the replacement model stays null, so its calls in deleteUselessSignature are
        // skipped.
        if (isHfeBill()) {
            mReplaceSignatureModel = SignatureItemModel(SignatureItemModel.REPLACE_TYPE, signature?.agent_signature)
        }
    }

    fun getCrewSignature(): String? {
        return mCrewSignatureModel?.pic_url
    }

    /**
     * Only crew and duty signatures count, and the result is false before initSignatureModel.
     */
    fun isBillCompleted(): Boolean {
        return mCrewSignatureModel?.haveSignature() == true
                && mDutySignatureModel?.haveSignature() == true
    }

    fun getSignatureModel(): SignatureModel {
        // A missing signature yields an all-null model, so callers need no null check.
        return signature ?: SignatureModel(null, null, null)
    }

    fun haveEditPermission() : Boolean {
        // Only a value of exactly 1 grants permission, and null grants none.
        return signature_enabled == enable
    }

    /**
     * Deletion must run before reset, because resetting first would make the baseline equal
     * pic_url and skip the delete.
     */
    fun deleteUselessSignature() {
        mCrewSignatureModel?.deleteUselessSignature()
        mCrewSignatureModel?.reset()
        mDutySignatureModel?.deleteUselessSignature()
        mDutySignatureModel?.reset()
        mReplaceSignatureModel?.deleteUselessSignature()
        mReplaceSignatureModel?.reset()
    }

    data class SignatureItemModel(
        val type: Int?,
        var pic_url: String?
    ) {
        /**
         * Set from pic_url at construction and not updated when pic_url changes, until reset is
         * called.
         */
        private var mServerImageUrl = pic_url

        // Removes the previously stored image once it has been replaced by a new one
        fun deleteUselessSignature() {
            // For example, with baseline "a.png" and pic_url "b.png", a.png is deleted. A cleared
            // (null) pic_url also deletes the old image.
            if (mServerImageUrl != null && mServerImageUrl!!.isNotEmpty() && mServerImageUrl != pic_url) {
                OssStorage.getInstance().delete(mServerImageUrl)
            }
        }

        fun haveSignature(): Boolean {
            return pic_url != null && pic_url!!.isNotEmpty()
        }

        fun reset() {
            mServerImageUrl = pic_url
        }

         companion object {
             const val CREW_TYPE = 1
             const val DUTY_TYPE = 2
             const val REPLACE_TYPE = 3
         }
    }

    data class SignatureModel(
        var crew_signature: String?,
        var duty_signature: String?,
        var agent_signature: String?
    )

    data class FlightInfoModel(
        val fnum: String?,
        val aircraft_num: String?,
        val aircraft_model: String?,
        private val actual_deptime: Long?,
        private val actual_arrtime: Long?
    ) {
        /**
         * Timestamps are seconds, multiplied by 1000 for milliseconds. Null or non-positive values
         * give "--".
         */
        fun getDepTime() : String {
            return if (actual_deptime != null && actual_deptime > 0) {
                DateUtil.format("HH:mm", actual_deptime * 1000)
            } else {
                "--"
            }
        }

        fun getArriveTime() : String {
            return if (actual_arrtime != null && actual_arrtime > 0) {
                DateUtil.format("HH:mm", actual_arrtime * 1000)
            } else {
                "--"
            }
        }
    }

    data class ItemModel(
        val rid: Int?,
        val res_name: String?,
        var value: String?,
        val unit: String?
    ) {
        /**
         * Values containing "." are returned unchanged, such as "3.50". "007" becomes "7", "abc"
         * becomes "-", and null becomes "--".
         */
        fun getValueText(): String {
            if (value == null) {
                return "--"
            }
            if (value!!.contains(".")) {
                return value!!
            }
            var intValue = "-"
            try {
                intValue = value!!.toInt().toString()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            return intValue
        }
    }

    companion object {
        private const val enable = 1

        fun isHfeBill(): Boolean {
            // The match ignores case, so "hfe" also counts.
            return SessionManager.getAirportIata().equals("HFE", ignoreCase = true)
        }
    }
}
