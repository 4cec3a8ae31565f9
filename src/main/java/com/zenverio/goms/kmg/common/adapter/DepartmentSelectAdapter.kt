/*
 * Binds department rows that show a name and a selection button, and toggles the selection when a
 * row is tapped. A tap flips the model's select flag and finds the parent row in the same flat
 * adapter list by parent_id. It then updates the parent's flag, refreshes the affected rows with a
 * payload, and passes the new state, the adapter and the list to
 * DepartmentAdapter2.updateParentSelection.
 */
package com.zenverio.goms.kmg.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.model.json.DepartmentModel
import com.zenverio.goms.kmg.util.Utils
import com.drakeet.multitype.ItemViewBinder

class DepartmentSelectAdapter : ItemViewBinder<DepartmentModel, DepartmentSelectAdapter.DepartmentSelectHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DepartmentSelectHolder {
        val view = inflater.inflate(R.layout.item_flight_list_parking_setting_child, parent, false)
        return DepartmentSelectHolder(view)
    }

    override fun onBindViewHolder(
        holder: DepartmentSelectHolder,
        model: DepartmentModel
    ) {
        val nameView = holder.itemView.findViewById<TextView>(R.id.tvName)
        nameView.text = Utils.dealString(model.department_name)
        val selectBtn = holder.itemView.findViewById<ImageButton>(R.id.btnSelect)
        selectBtn.isSelected = model.select
        holder.itemView.setOnClickListener {
            // adapterPosition is read when the tap happens, so it gives the row's current position
            // rather than its position at bind time.
            toggleSelection(model, holder.adapterPosition)
        }
    }

    private fun toggleSelection(model: DepartmentModel, position: Int) {
        val select = !model.select
        model.select = select
        // The shared item list is read as an ArrayList<DepartmentModel> so that the parent row can
        // be taken by its index.
        val list = adapter.items as ArrayList<DepartmentModel>
        val pos = findParentPosition(model.parent_id)
        if (pos != -1) {
            val parentModel = list[pos]
            // The parent is left alone when it already has the new state. Deselecting a child
            // always clears a selected parent, but selecting a child only may set the parent.
            if (parentModel.select != select) {
                if (select) {
                    // the parent becomes selected only once all of its children are
                    var isSelectAll = true
                    parentModel.son?.forEach {
                        if (!it.select) {
                            isSelectAll = false
                        }
                    }
                    if (isSelectAll) {
                        parentModel.select = select
                        adapter.notifyItemChanged(pos, 0)
                    }
                } else {
                    parentModel.select = select
                    adapter.notifyItemChanged(pos, 0)
                }

            }
            adapter.notifyItemChanged(position, 0)
        }
        DepartmentAdapter2.updateParentSelection(select, adapter, list)
    }

    /**
     * 查询父元素
     */
    private fun findParentPosition(parentId: String?): Int {
        // Returns -1 when no DepartmentModel has that id. Items of other types are skipped, and a
        // null parentId matches a row whose department_id is null.
        return adapter.items.indexOfFirst { item ->
            item is DepartmentModel && item.department_id == parentId
        }
    }

    class DepartmentSelectHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
