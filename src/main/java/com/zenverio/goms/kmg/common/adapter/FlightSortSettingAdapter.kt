/*
 * Binds sort-setting buttons that show each tab's name. A long press on a button gives a short
 * vibration and then forwards the press to a listener set through setLongClickListener.
 */
package com.zenverio.goms.kmg.common.adapter

import android.content.Context
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.android.base.BaseApplication
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.model.json.FlightListTabSortModel
import com.drakeet.multitype.ItemViewBinder

class FlightSortSettingAdapter : ItemViewBinder<FlightListTabSortModel, FlightSortSettingAdapter.FlightSortSettingHolder>() {

    /**
     * This listener is optional; while it is null, a long press only vibrates.
     */
    private var longClickListener: View.OnLongClickListener? = null

    fun setLongClickListener(onLongClick: View.OnLongClickListener) {
        this.longClickListener = onLongClick
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FlightSortSettingHolder {
        val view = inflater.inflate(R.layout.item_flight_list_sort_setting_btn, parent, false)
        return FlightSortSettingHolder(view)
    }

    override fun onBindViewHolder(holder: FlightSortSettingHolder, model: FlightListTabSortModel) {
        val context = holder.itemView.context
        val nameView = holder.itemView.findViewById<TextView>(R.id.tvName)
        nameView.text = model.getName(context)
        holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                // The vibrator comes from the application context, and vibrate(100) runs it for
                // 100 milliseconds. This call needs the VIBRATE permission.
                val vibrator = BaseApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(100)
                // The forwarded listener's return value is ignored and false is always returned,
                // so the long press is reported as not consumed.
                longClickListener?.onLongClick(v)
                return false
            }
        })
    }

    class FlightSortSettingHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
