/*
 * Builds the rows of a notification settings screen from six lists of setting items. getItems
 * returns a mixed list: a title string first, then one NotificationLabelModel for each group that
 * has items. The groups come in a fixed order: message, flight dynamics, warning, maintain,
 * platform. Warning and maintain are included only when AirdromeFlags allows them. Flight dynamics
 * merges the normal and VIP flight lists into a single label, and getNotificationLabelModel picks
 * each label's display name from a type tag.
 */
package com.zenverio.goms.kmg.model.json

import com.zenverio.android.base.BaseApplication
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.util.AirdromeFlags

//每条消息都有一个状态的，status = 0 关闭， 1 打开
class NotificationSettingModel {

    companion object {
        val SETTING_CLOSE = 0
        var SETTING_OPEN = 1
            private set
        /**
         * These are type tags passed to getNotificationLabelModel to choose the label name. They
         * are not related to the list fields of the same names.
         */
        private var message_ = "message"
        private var flightDynamic = "flightDynamic"
        private var warning_notice_ = "warning_notice"
        private var platform_ = "platform"
        private var maintain_ = "maintain"
    }

    /**
     * Each group may be null or empty, and getItems skips such groups, except flight, which counts
     * together with vip_flight.
     */
    private var message: ArrayList<NotificationSettingItemModel>? = null
    private var flight: ArrayList<NotificationSettingItemModel>? = null
    private var vip_flight: ArrayList<NotificationSettingItemModel>? = null
    private var warning_notice: ArrayList<NotificationSettingItemModel>? = null
    private var platform: ArrayList<NotificationSettingItemModel>? = null
    private var maintain: ArrayList<NotificationSettingItemModel>? = null

    private fun getNotificationLabelModel(type: String,
                                          items: ArrayList<NotificationSettingItemModel>? = null,
                                          normalFlightItems: ArrayList<NotificationSettingItemModel>? = null,
                                          vipFlightItems: ArrayList<NotificationSettingItemModel>? = null): NotificationLabelModel {
        return NotificationLabelModel().apply {
            // An unrecognised type gets an empty name.
            name = when (type) {
                message_ -> {
                    BaseApplication.getContext().getString(R.string.task_and_notification)
                }
                flightDynamic -> {
                    BaseApplication.getContext().getString(R.string.flight_dynamic)
                }
                warning_notice_ -> {
                    BaseApplication.getContext().getString(R.string.warning_notice)
                }
                maintain_ -> {
                    BaseApplication.getContext().getString(R.string.maintenance_plan)
                }
                platform_ -> {
                    BaseApplication.getContext().getString(R.string.message_platform)
                }
                else -> {
                    ""
                }
            }
            this.items = items
            this.normalFlightItems = normalFlightItems
            this.vipFlightItems = vipFlightItems
            // Only the flight dynamics label fills normalFlightItems and vipFlightItems instead of
            // items, and this flag marks that case.
            isFlightSetting = (type == flightDynamic)
        }
    }


    fun getItems(): ArrayList<Any> {
        val result: ArrayList<Any> = arrayListOf()
        // The first element is always this title string, so consumers must handle both String and
        // NotificationLabelModel entries.
        result.add(BaseApplication.getContext().getString(R.string.setting_message_title))
        message?.let {
            if (it.isNotEmpty()) {
                result.add(getNotificationLabelModel(message_, message))
            }
        }
        // The flight label is added when either flight list has items. For example, an empty
        // flight list with two VIP items still gives one label, with normalFlightItems left empty
        // or null.
        if (flight.isNullOrEmpty()) {
            vip_flight?.let {
                if (it.isNotEmpty()) {
                    result.add(getNotificationLabelModel(flightDynamic, normalFlightItems = flight, vipFlightItems = vip_flight))
                }
            }
        } else {
            result.add(getNotificationLabelModel(flightDynamic, normalFlightItems = flight, vipFlightItems = vip_flight))
        }
        // Warning and maintenance groups are shown only where the airport flag allows them, even
        // if the server sent items.
        if (AirdromeFlags.supportsWarningAndMaintain()) {
            warning_notice?.let {
                if (it.isNotEmpty()) {
                    result.add(getNotificationLabelModel(warning_notice_, items = warning_notice))
                }
            }
            maintain?.let {
                if (it.isNotEmpty()) {
                    result.add(getNotificationLabelModel(maintain_, items = maintain))
                }
            }
        }
        platform?.let {
            if (it.isNotEmpty()) {
                result.add(getNotificationLabelModel(platform_, items = platform))
            }
        }
        return result
    }
}
