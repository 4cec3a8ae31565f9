/*
 * Binds each processing row in a multitype RecyclerView list: it fills the title and progress
 * text, shows the label header only for the row at adapter position 0, and toggles expand or
 * collapse when the expand area is tapped. A tap rotates the arrow image and hands the adapter,
 * its item list and this model to a TreeViewHelper listener. The model's expand flag is flipped
 * only after that call, so the listener sees the state from before the click. The listener field
 * is assigned in onCreateViewHolder, so a holder must be created before any click handler can use
 * it.
 */
package com.zenverio.goms.kmg.module.statistics.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.model.json.TreeViewModel
import com.zenverio.goms.kmg.module.statistics.data.ProcessModel
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.util.TreeViewHelper

import com.drakeet.multitype.ItemViewBinder

class ProcessingItemBinder : ItemViewBinder<ProcessModel.ProcessingModel, ProcessingItemBinder.ProcessingViewHolder>() {

    class ProcessingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Shared by every holder of this binder and replaced with a new listener each time a view
     * holder is created, so clicks go to the most recently created one.
     */
    private lateinit var  mExpandAndHideListener : TreeViewHelper.TreeItemListener

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ProcessingViewHolder {
        val view = inflater.inflate(R.layout.item_processing_parent, parent, false)
        mExpandAndHideListener = TreeViewHelper.createExpandListener()
        return ProcessingViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProcessingViewHolder, model: ProcessModel.ProcessingModel) {

        // 仅第一项显示标题栏
        holder.itemView.findViewById<LinearLayout>(R.id.labelLayout).visibility =
                if (holder.adapterPosition == 0) View.VISIBLE else View.GONE

        holder.itemView.findViewById<TextView>(R.id.tvName).text = FlightDisplayUtils.valueOrNoData(model.title)

        holder.itemView.findViewById<TextView>(R.id.tvValue).text = FlightDisplayUtils.valueOrNoData(model.progress)

        // 展开/收起 。
        holder.itemView.findViewById<LinearLayout>(R.id.expandLayout).setOnClickListener {
            // Reads the state from before this click: expanded rows collapse, and collapsed rows
            // expand.
            if (model.expand) {
                TreeViewHelper.rotateView(holder.itemView.findViewById<ImageView>(R.id.imgExpand), -180f, 0f)
                // Passes the adapter's whole item list, cast to ArrayList<TreeViewModel>, together
                // with this model and its position at click time.
                mExpandAndHideListener.onItemCollapse(adapter, adapter.items as ArrayList<TreeViewModel>, model,holder.adapterPosition)
            } else {
                TreeViewHelper.rotateView(holder.itemView.findViewById<ImageView>(R.id.imgExpand), 0f, -180f)
                mExpandAndHideListener.onItemExpand(adapter, adapter.items as ArrayList<TreeViewModel>, model,holder.adapterPosition)
            }
            // Flipped after the listener call, so the next tap takes the other branch.
            model.expand = !model.expand
        }
    }
}
