/*
 * Binds DepartmentModel rows into a MultiType list that works as a tree with a leading "all" row
 * and per-department selection. A tap on a row either toggles selection (rows flagged allButton)
 * or expands and collapses its children through a TreeViewHelper listener, rotating the arrow
 * icon. Selection changes go through toggleSelection, which writes select onto the model and its
 * son entries. It then notifies the adapter with payload 0, so the three-argument onBindViewHolder
 * refreshes only the select button. updateParentSelection afterwards brings the first item in line
 * with the rest.
 */
package com.zenverio.goms.kmg.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.model.json.DepartmentModel
import com.zenverio.goms.kmg.model.json.TreeViewModel
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.util.TreeViewHelper
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import java.util.ArrayList

class DepartmentAdapter2 : ItemViewBinder<DepartmentModel, DepartmentAdapter2.DepartmentViewHolder>() {

    /**
     * Assigned in onCreateViewHolder, so it is set before any click listener made in
     * onBindViewHolder can run; each new holder replaces it with a fresh listener.
     */
    private lateinit var expandListener: TreeViewHelper.TreeItemListener

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DepartmentViewHolder {
        val view = inflater.inflate(R.layout.item_flight_list_parking_setting_parent, parent, false)
        expandListener = TreeViewHelper.createExpandListener()
        return DepartmentViewHolder(view)
    }

    override fun onBindViewHolder(holder: DepartmentViewHolder, item: DepartmentModel) {
        holder.itemView.findViewById<TextView>(ViewIds.tvName).text = FlightDisplayUtils.valueOrNoData(item.department_name)
        holder.itemView.findViewById<ImageButton>(ViewIds.btnSelect).isSelected = item.select

        holder.itemView.setOnClickListener {
            // Rows flagged allButton never expand; tapping anywhere on them acts like the select
            // button.
            if (item.allButton) {
                toggleSelection(item, holder.adapterPosition)
            } else {
                // The rotation direction and the listener call are picked from the state before
                // the flip below, so expand must be toggled only after the call.
                if (item.expand) {
                    TreeViewHelper.rotateView(holder.itemView.findViewById<ImageView>(ViewIds.imgExpand), 90f, 0f)
                    // adapterPosition is read when the click happens, not at bind time, so it
                    // reflects rows inserted or removed since the bind.
                    expandListener.onItemCollapse(adapter, adapter.items as ArrayList<TreeViewModel>, item, holder.adapterPosition)
                } else {
                    TreeViewHelper.rotateView(holder.itemView.findViewById<ImageView>(ViewIds.imgExpand), 0f, 90f)
                    expandListener.onItemExpand(adapter, adapter.items as ArrayList<TreeViewModel>, item, holder.adapterPosition)
                }
                item.expand = !item.expand
            }
        }
        holder.itemView.findViewById<ImageButton>(ViewIds.btnSelect).setOnClickListener {
            toggleSelection(item, holder.adapterPosition)
        }
    }

    /**
     * A non-empty payload means only selection changed, so the text and listeners from the last
     * full bind are kept; an empty payload falls back to a full bind.
     */
    override fun onBindViewHolder(holder: DepartmentViewHolder, item: DepartmentModel, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            holder.itemView.findViewById<ImageButton>(ViewIds.btnSelect).isSelected = item.select
        } else {
            onBindViewHolder(holder, item)
        }
    }

    companion object {
        // Keeps the first ("all") item's selection in step with the other items
        fun updateParentSelection(select: Boolean, adapter: MultiTypeAdapter, items: ArrayList<DepartmentModel>) {
            // Nothing happens when the first item's select already equals the requested state.
            if (items[0].select != select) {
                // Example: items [all, A, B] with A selected; selecting B makes every
                // non-allButton item selected, so items[0] becomes true; if A were unselected, it
                // returns without notifying.
                if (select) {
                    if (items.all {
                                it.allButton || it.select
                            }) {
                        items[0].select = true
                    } else {
                        return
                    }
                } else {
                    // Deselecting any row clears the "all" row whenever it was set.
                    items[0].select = false
                }
                // Payload 0 routes the refresh to the partial bind, which only updates the select
                // button.
                adapter.notifyItemChanged(0, 0)
            }
        }
    }


    /**
     * i is the adapter position of the tapped row, used for the change notifications.
     */
    private fun toggleSelection(model: DepartmentModel, i: Int) {
        val select = !model.select
        val list = adapter.items as ArrayList<DepartmentModel>
        // The "all" row pushes the new value to every item and each item's son entries, refreshes
        // the whole range and returns before the parent check.
        if (model.allButton) {
            list.forEach {
                it.select = select
                it.son?.forEach {
                    it.select = select
                }
            }
            adapter.notifyItemRangeChanged(0, list.size, 0)
            return
        }
        model.select = select
        model.son?.forEach {
            it.select = select
        }
        //区分收起展开
        if (model.expand) {
            // An expanded row's children sit directly below it, so the range covers the row plus
            // son.size rows; e.g. i = 3 with 2 sons refreshes positions 3 to 5.
            adapter.notifyItemRangeChanged(i, 1 + (model.son?.size ?: 0), 0)
        } else {
            adapter.notifyItemChanged(i, 0)
        }

        // Runs after the row's own state has changed, so the "all" check sees the new value.
        updateParentSelection(select, adapter, list)
    }

    class DepartmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
