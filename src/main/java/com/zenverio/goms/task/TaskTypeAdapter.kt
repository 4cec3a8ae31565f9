/*
 * Shows type names as rows of the platform's one-line list item and colors the chosen row. A tap
 * stores the row's position in selectedIndex, whose setter redraws all rows so the old and new
 * choices swap colors. The same position is then passed on through TaskTypePopup.setSelectedIndex.
 */
package com.zenverio.goms.task

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * The type list of TaskTypePopup. A click marks the row and hands its index to the popup as the
 * pending pick; the popup applies it on confirm.
 */
class TaskTypeAdapter(
    private val context: Context,
    private val popup: TaskTypePopup,
    private val typeList: List<String>,
    selectedIndex: Int
) : RecyclerView.Adapter<TaskTypeAdapter.TypeViewHolder>() {

    /**
     * The initializer does not run the setter, so construction triggers no refresh; later
     * assignments, whether from a tap or from outside, redraw the whole list.
     */
    var selectedIndex: Int = selectedIndex
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class TypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val typeView: TextView = itemView.findViewById(android.R.id.text1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
        val itemView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)
        return TypeViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
        holder.typeView.text = typeList[position]
        // Only the row equal to selectedIndex gets the primary color; an index outside the list,
        // such as -1, leaves every row in the normal color.
        val color = if (position == selectedIndex) TaskColors.primary else R.color.task_text_flight_item_big
        holder.typeView.setTextColor(ContextCompat.getColor(context, color))
        holder.itemView.setOnClickListener {
            selectedIndex = holder.adapterPosition
            popup.setSelectedIndex(selectedIndex)
        }
    }

    override fun getItemCount(): Int = typeList.size
}
