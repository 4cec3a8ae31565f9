/*
 * Binds tree label rows in a multi-type list, where each row shows a label name and an arrow that
 * reflects the label's expand flag. A click hands the adapter, its item list, the label and the
 * row position to a listener from TreeViewHelper, which expands or collapses the child rows. The
 * click handler flips the flag only after that call, so the listener always sees the state from
 * before the click. On bind, the arrow is set at once to 90 degrees when the label is expanded and
 * 0 when it is collapsed.
 */
package com.zenverio.goms.kmg.common.adapter

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.model.json.FlightGoodsModel
import com.zenverio.goms.kmg.model.json.TreeViewModel
import com.zenverio.goms.kmg.util.TreeViewHelper.TreeItemListener
import com.zenverio.goms.kmg.util.TreeViewHelper
import com.drakeet.multitype.ItemViewBinder

class ExpandableLabelAdapter: ItemViewBinder<FlightGoodsModel.LabelModel, ExpandableLabelAdapter.ExpandableLabelHolder>() {

    /**
     * Reassigned on every onCreateViewHolder call, so all rows share the listener from the latest
     * call; click handlers read it only when a click happens.
     */
    private lateinit var mExpandAndHideListener: TreeItemListener

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ExpandableLabelHolder {
        mExpandAndHideListener = TreeViewHelper.createExpandListener()
        val view = inflater.inflate(R.layout.item_flight_goods_label, parent, false)
        return ExpandableLabelHolder(view)
    }

    override fun onBindViewHolder(holder: ExpandableLabelHolder, item: FlightGoodsModel.LabelModel) {
        holder.itemView.findViewById<TextView>(ViewIds.tvLabel).text = item.labelName
        holder.itemView.findViewById<LinearLayout>(ViewIds.layoutLabel).setOnClickListener {
            if (item.expand) {
                TreeViewHelper.rotateView(holder.itemView.findViewById<ImageView>(ViewIds.imgExpand), 90F, 0F)
                // The list from adapter.items must be an ArrayList at runtime for this cast to succeed.
                mExpandAndHideListener.onItemCollapse(adapter, adapter.items as ArrayList<TreeViewModel>, item, holder.adapterPosition)
            } else {
                TreeViewHelper.rotateView(holder.itemView.findViewById<ImageView>(ViewIds.imgExpand), 0F, 90F)
                mExpandAndHideListener.onItemExpand(adapter, adapter.items as ArrayList<TreeViewModel>, item, holder.adapterPosition)
            }
            item.expand = !item.expand
        }

        // Both branches set the arrow angle because a recycled view may still carry the rotation
        // from the item it showed before.
        if (item.expand) {
            rotateView(holder.itemView.findViewById<ImageView>(ViewIds.imgExpand), 0F, 90F)
        } else {
            holder.itemView.findViewById<ImageView>(ViewIds.imgExpand).rotation = 0F
        }
    }

    /**
     * A zero-duration animator makes the arrow jump straight to the end angle, so no motion shows
     * during binding.
     */
    private fun rotateView(view: View, from: Float, to: Float) {
        val animator = ObjectAnimator.ofFloat(view, "rotation", from, to)
        animator.duration = 0
        animator.start()
    }

    class ExpandableLabelHolder(view: View): androidx.recyclerview.widget.RecyclerView.ViewHolder(view)
}
