/*
 * Shows parent nodes of an electronic process tree as data-bound rows and expands or collapses
 * their children when a row is clicked. onCreateViewHolder inflates the row and replaces the
 * shared TreeViewHelper listener, so that listener exists before any click can reach it.
 * onBindViewHolder builds a fresh click listener for each bind, capturing the arrow image, the
 * model and the holder. On click, the arrow rotates, the helper edits the adapter's item list at
 * the row's current position, and only then is the model's expand flag flipped.
 */
package com.zenverio.goms.kmg.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.databinding.ProcessTypeItemBinding
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel
import com.zenverio.goms.kmg.model.json.TreeViewModel
import com.zenverio.goms.kmg.util.TreeViewHelper.TreeItemListener
import com.zenverio.goms.kmg.util.TreeViewHelper
import com.drakeet.multitype.ItemViewBinder

/**
 * 电子流程父节点
 */
class ExpandableProcessAdapter(private val recyclerView: RecyclerView) : ItemViewBinder<ElectronicProcessModel.ParentModel, ExpandableProcessAdapter.ParentViewHolder>() {

    /**
     * Replaced on every onCreateViewHolder call, so all rows use whichever listener was created
     * last.
     */
    private lateinit var mOnExpandAndHideListener: TreeItemListener

    override fun onBindViewHolder(holder: ParentViewHolder, item: ElectronicProcessModel.ParentModel) {
        val expandView = holder.itemView.findViewById<ImageView>(ViewIds.imgExpand)
        // Rebinding gives the row a new listener tied to the current item, so recycled rows never
        // act on an earlier model.
        holder.bind(createExpandClickListener(expandView, item, holder), item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ParentViewHolder {
        val binding =
            ProcessTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        mOnExpandAndHideListener = TreeViewHelper.createExpandListener()
        return ParentViewHolder(binding)
    }

    class ParentViewHolder(private val binding: ProcessTypeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(listener: View.OnClickListener, item: ElectronicProcessModel.ParentModel) {
            binding.setParentModel(item)
            binding.setClickListener(listener)
            binding.executePendingBindings()
        }
    }

    private fun createExpandClickListener(
        expandView: ImageView,
        model: ElectronicProcessModel.ParentModel,
        holder: ParentViewHolder
    ): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (model.expand) {
                    TreeViewHelper.rotateView(expandView, -180f, 0f)
                    // The adapter's item list must really be an ArrayList of TreeViewModel
                    // entries, or this cast throws when the row is clicked.
                    mOnExpandAndHideListener.onItemCollapse(
                        adapter,
                        adapter.items as ArrayList<TreeViewModel>,
                        model,
                        holder.adapterPosition
                    )
                } else {
                    TreeViewHelper.rotateView(expandView, 0f, -180f)
                    mOnExpandAndHideListener.onItemExpand(
                        adapter,
                        adapter.items as ArrayList<TreeViewModel>,
                        model,
                        holder.adapterPosition
                    )
                    // Scrolling happens only after expanding, once the children have been inserted
                    // below this row.
                    TreeViewHelper.scrollToClickedItem(recyclerView, holder.adapterPosition)
                }
                // The flag flips after the helper call, so the helper always sees the state from
                // before the click.
                model.expand = !model.expand
            }
        }
    }


}
