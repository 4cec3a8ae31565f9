package com.zenverio.goms.kmg.module.process.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.databinding.FlightProcessNodeBindingBase
import com.zenverio.goms.kmg.model.json.ProcessNodeModel
import com.zenverio.goms.kmg.module.process.view.FlightProcessNodeView
import com.zenverio.goms.kmg.util.ProcessNodeHelper

/**
 * Node rows of the new process screen. Each row is a FlightProcessNodeView fed through data
 * binding with the node, the tap callback and the listener for the states after a record/delete.
 */
class ProcessNodeAdapter(
    private val nodeClickListener: FlightProcessNodeView.OnNodeClickListener,
    private val stateListListener: ProcessNodeHelper.StateListListener
) : ItemViewBinder<ProcessNodeModel, ProcessNodeAdapter.ViewHolder>() {

    class ViewHolder(val binding: FlightProcessNodeBindingBase) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(DataBindingUtil.inflate(inflater, R.layout.item_flight_process_node_new, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ProcessNodeModel) {
        holder.binding.setNodeCallback(nodeClickListener)
        holder.binding.setNodeStatus(stateListListener)
        holder.binding.setProcessNode(item)
        holder.binding.executePendingBindings()
    }
}
