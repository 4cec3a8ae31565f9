/*
 * Binds the title rows of a flight-guard tree list, showing title and progress with a placeholder
 * for missing values. A tap expands or collapses the row's children through a TreeViewHelper
 * listener. The action is chosen by the row's current expand flag. The flag is flipped only after
 * the call, so the next tap does the opposite.
 */
package com.zenverio.goms.kmg.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.model.json.ModelDAFlightGuardContent
import com.zenverio.goms.kmg.model.json.TreeViewModel
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.util.TreeViewHelper
import com.drakeet.multitype.ItemViewBinder
import java.util.ArrayList

class FlightGuardTitleAdapter : ItemViewBinder<ModelDAFlightGuardContent, FlightGuardTitleAdapter.FlightGuardTitleViewHolder>() {

    /**
     * Recreated in every onCreateViewHolder, so it is always set before a click listener from
     * onBindViewHolder can run.
     */
    private lateinit var expandListener: TreeViewHelper.TreeItemListener

    class FlightGuardTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FlightGuardTitleViewHolder {
        val view = inflater.inflate(R.layout.item_flight_guard_treeview_title, parent, false)
        expandListener = TreeViewHelper.createExpandListener()
        return FlightGuardTitleViewHolder(view)
    }

    override fun onBindViewHolder(holder: FlightGuardTitleViewHolder, item: ModelDAFlightGuardContent) {
        holder.itemView.findViewById<TextView>(ViewIds.typeAndCount).text = FlightDisplayUtils.valueOrNoData(item.title)
        holder.itemView.findViewById<TextView>(ViewIds.percent).text = FlightDisplayUtils.valueOrNoData(item.progress)

        holder.itemView.setOnClickListener {
            if (item.expand) {
                // adapterPosition is read at click time so the listener gets the row's current
                // place after earlier expands or collapses.
                expandListener.onItemCollapse(adapter, adapter.items as ArrayList<TreeViewModel>, item, holder.adapterPosition)
            } else {
                expandListener.onItemExpand(adapter, adapter.items as ArrayList<TreeViewModel>, item, holder.adapterPosition)
            }
            item.expand = !item.expand
        }
    }

}
