/*
 * Binds node introduction rows, of which at most one is selected, and lets a selected custom row
 * have its text edited. The header label and its divider show only on the first info item, and the
 * middle divider hides on the bottom item. A click clears the selection on every NodeInfoModel in
 * the adapter, marks the clicked row, and refreshes each changed position. When the clicked row is
 * a custom item, it also scrolls the RecyclerView given to the constructor. Editing opens an
 * AlertDialog; text confirmed there is stored in edit_content and redrawn through
 * notifyItemChanged.
 */
package com.zenverio.goms.kmg.common.adapter

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.util.DensityUtils
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.model.json.NodeInfoModel
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.drakeet.multitype.ItemViewBinder

/**
 * The RecyclerView is used only to scroll to the end after a custom row is selected.
 */
class NodeInfoEditAdapter(private val mRecyclerView: RecyclerView) :
    ItemViewBinder<NodeInfoModel, NodeInfoEditAdapter.NodeInfoEditHolder>() {

    class NodeInfoEditHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NodeInfoEditHolder {
        return NodeInfoEditHolder(inflater.inflate(R.layout.item_process_node_edit_introduction, parent, false))
    }

    override fun onBindViewHolder(holder: NodeInfoEditHolder, model: NodeInfoModel) {
        val context = holder.itemView.context
        // Both branches set visibility, because a recycled view may still show the header state of
        // the row it held before.
        if (model.isFirstInfoItem) {
            holder.itemView.findViewById<TextView>(ViewIds.tv_label).visibility = View.VISIBLE
            holder.itemView.findViewById<View>(ViewIds.line_label).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(ViewIds.tv_label).typeface = Typeface.DEFAULT_BOLD
        } else {
            holder.itemView.findViewById<TextView>(ViewIds.tv_label).visibility = View.GONE
            holder.itemView.findViewById<View>(ViewIds.line_label).visibility = View.GONE
        }

        if (model.isBottomItem) {
            holder.itemView.findViewById<View>(ViewIds.line_middle).visibility = View.GONE
        } else {
            holder.itemView.findViewById<View>(ViewIds.line_middle).visibility = View.VISIBLE
        }

        holder.itemView.findViewById<TextView>(ViewIds.tv_item).apply {
            text = FlightDisplayUtils.valueOrNoData(model.info)
            isSelected = model.isSelected
        }

        // isSelected is read back from the TextView it was just copied to, so the edit field shows
        // only on the selected row and only when model.isCustomItem(context) is true.
        if (holder.itemView.findViewById<TextView>(ViewIds.tv_item).isSelected && model.isCustomItem(context)) {
            holder.itemView.findViewById<TextView>(ViewIds.tvEdit).apply {
                text = model.edit_content
                visibility = View.VISIBLE
                setOnClickListener { showEditDialog(context, holder, model) }
            }
        } else {
            holder.itemView.findViewById<TextView>(ViewIds.tvEdit).visibility = View.GONE
        }

        holder.itemView.setOnClickListener {
            // 取消上一个选择
            for (i in 0 until adapter.items.size) {
                val info = adapter.items[i]
                if (info is NodeInfoModel) {
                    if (info.isSelected) {
                        info.isSelected = false
                        adapter.notifyItemChanged(i)
                    }
                }
            }
            model.isSelected = true
            adapter.notifyItemChanged(holder.adapterPosition)

            // 自定义
            if (model.isCustomItem(context)) {
                // The target is the last position; for example, with 6 items in the adapter it
                // scrolls to position 5.
                mRecyclerView.smoothScrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    private fun showEditDialog(context: Context, holder: NodeInfoEditHolder, model: NodeInfoModel) {
        val builder = AlertDialog.Builder(context)
        val contentView = FrameLayout(context)
        val editText = EditText(context)
        // 24dp is converted to pixels for the side padding; the top uses half of that and the
        // bottom uses none.
        val padding = DensityUtils.dpToPx(context, 24)
        contentView.setPadding(padding, padding / 2, padding, 0)
        contentView.addView(editText)

        editText.setText(model.edit_content)
        // Puts the cursor after the existing text, so typing continues from the end.
        editText.setSelection(model.edit_content.length)

        builder.setTitle(context.getString(R.string.hint_custom_introduction))
            .setView(contentView)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // The input is trimmed, so "  abc " is stored as "abc". Whitespace-only input
                    // ends up with length 0 and leaves edit_content unchanged.
                    val inputStr: String = editText.getText().toString().trim()
                    val length = inputStr.length

                    if (length > 0) {
                        model.edit_content = inputStr
                        // The position is read when confirm is pressed, not when the dialog
                        // opened.
                        adapter.notifyItemChanged(holder.adapterPosition)
                    }
                }
            }).create().show()
    }
}
