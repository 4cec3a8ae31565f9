/*
 * Binds flight push setting rows. Each row gets a title chosen by the item's key and a click
 * listener that opens FlightListSettingFlightPushNewActivity with the item in the "data" extra.
 * That activity is started for a result, using the item's request code. Only the
 * "attention_setting_push" key sets a title; a row with any other key keeps whatever text its
 * layout already holds.
 */
package com.zenverio.goms.kmg.common.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.util.entryForResult
import com.zenverio.goms.kmg.activity.FlightListSettingFlightPushNewActivity
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingPush
import com.drakeet.multitype.ItemViewBinder

class FlightPushSettingAdapter : ItemViewBinder<ModelFlightListSettingPush, FlightPushSettingAdapter.FlightPushSettingHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FlightPushSettingHolder {
        val view = inflater.inflate(R.layout.item_flight_list_setting_flight_push, parent, false)
        return FlightPushSettingHolder(view)
    }

    override fun onBindViewHolder(holder: FlightPushSettingHolder, item: ModelFlightListSettingPush) {
        when (item.key) {
            "attention_setting_push" -> {
                //航班详情推送设置
                holder.itemView.findViewById<TextView>(R.id.tv_push_title).text = holder.itemView.context.getString(R.string.attention_setting_push)
            }
        }

        // A fresh listener is made on every bind and holds the current holder and item, so a
        // recycled view opens the item it now shows.
        holder.itemView.setOnClickListener(FlightPushClickListener(holder, item))
    }

    private class FlightPushClickListener(val holder: FlightPushSettingHolder, val item: ModelFlightListSettingPush): View.OnClickListener {

        override fun onClick(v: View?) {
            // The row must be inflated with an Activity context, because the cast and the
            // result-returning launch below both need one.
            val context = holder.itemView.context as Activity
            val intent = Intent(context, FlightListSettingFlightPushNewActivity::class.java)
            intent.putExtra("data", item)
            // requestCode must be set on the item; when it is null, the !! throws a
            // NullPointerException.
            context.entryForResult(intent, item.requestCode!!)
        }
    }

    class FlightPushSettingHolder(itemView: View): androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)
}
