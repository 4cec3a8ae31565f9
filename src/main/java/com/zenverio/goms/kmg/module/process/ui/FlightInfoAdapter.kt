/*
 * Binds FlightInfoModel items for a MultiType list through data binding; the holder keeps the
 * binding for item_process_flight_info, and each bind sets the model as the flight info.
 */
package com.zenverio.goms.kmg.module.process.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.databinding.FlightInfoBindingBase
import com.zenverio.goms.kmg.module.process.data.FlightInfoModel

/**
 * Flight numbers, aircraft and stand shown above the node list.
 */
class FlightInfoAdapter : ItemViewBinder<FlightInfoModel, FlightInfoAdapter.ViewHolder>() {

    class ViewHolder(val binding: FlightInfoBindingBase) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(DataBindingUtil.inflate(inflater, R.layout.item_process_flight_info, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: FlightInfoModel) {
        holder.binding.setFlightInfo(item)
        // Flushing the binding here means the row is complete when the RecyclerView measures it,
        // not one frame later.
        holder.binding.executePendingBindings()
    }
}
