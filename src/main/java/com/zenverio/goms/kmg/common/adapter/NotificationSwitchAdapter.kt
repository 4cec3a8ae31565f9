/*
 * Binds a single switch row for the local notification setting. The on/off state lives in
 * ConfigStore under a user key, not in the String item, which is ignored. Each bind reads the
 * stored flag, which defaults to true, shows the open or closed lock icon and text, and sets a
 * click handler that stores the inverse value. The handler then requests a partial rebind with the
 * "refresh" payload. The payload overload sends that rebind back to bindSwitch, so the row redraws
 * from the newly stored value.
 */
package com.zenverio.goms.kmg.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.attrs.ViewIds
import com.drakeet.multitype.ItemViewBinder

class NotificationSwitchAdapter: ItemViewBinder<String, NotificationSwitchAdapter.NotificationSwitchHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NotificationSwitchHolder {
        val view = inflater.inflate(R.layout.item_notification_local_all_setting, parent, false)
        return NotificationSwitchHolder(view)
    }

    override fun onBindViewHolder(holder: NotificationSwitchHolder, model: String) {
        // The String item plays no part; what the row shows comes only from the stored setting.
        bindSwitch(holder)
    }

    /**
     * A non-empty payload, such as "refresh" from the click below, rebinds only the switch state;
     * an empty one falls through to super.onBindViewHolder.
     */
    override fun onBindViewHolder(holder: NotificationSwitchHolder, item: String, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            bindSwitch(holder)
        } else {
            super.onBindViewHolder(holder, item, payloads)
        }
    }

    private fun bindSwitch(holder: NotificationSwitchHolder) {
        val context     = holder.itemView.context
        // A missing value reads as true (open); the cast requires the stored value to be a
        // Boolean.
        val isOpen      = ConfigStore.getUserValue("com.zenverio.goms.kmg..setting.notifcation.open", true) as Boolean
        val stateImg    = if (isOpen) R.mipmap.lock_open else R.mipmap.lock_close
        val stateString = if (isOpen) context.getString(R.string.opened) else context.getString(R.string.closed)
        holder.itemView.findViewById<ImageView>(ViewIds.imgSettingSwitch).setImageResource(stateImg)
        holder.itemView.findViewById<TextView>(ViewIds.tvSettingSwitch).text = stateString
        // isOpen is captured at bind time. Each click stores its inverse and triggers a rebind
        // that sets a new listener with the updated value, so repeated clicks keep switching
        // between open and closed.
        holder.itemView.findViewById<LinearLayout>(ViewIds.layoutSettingSwitch).setOnClickListener {
            ConfigStore.updateUserValue("com.zenverio.goms.kmg..setting.notifcation.open", !isOpen)
            adapter.notifyItemChanged(holder.adapterPosition, "refresh")
        }
    }

    class NotificationSwitchHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)
}
