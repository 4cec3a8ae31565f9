/*
 * Binds the expandable parent rows of the hfe bill tree list. Each row shows a DisplayItemModel
 * through data binding, and clicking it expands or collapses the row. The click listener rotates
 * the expand icon and asks the TreeViewHelper listener to insert or remove children in the
 * adapter's list; only after that does it flip item.expand, so the branch taken depends on the
 * state before the click.
 */
package com.zenverio.goms.kmg.module.hfebill.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.zenverio.goms.acdm.R
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.databinding.HfeBillItemBinding
import com.zenverio.goms.kmg.model.json.TreeViewModel
import com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.util.TreeViewHelper

/**
 * recyclerView is used only to scroll the clicked row into view after it expands.
 */
class HfeBillParentViewBinder(private val recyclerView: RecyclerView) : ItemViewBinder<HfeBillModel.DisplayItemModel, HfeBillParentViewBinder.ViewHolder>() {

    class ViewHolder(private val binding: HfeBillItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(listener: View.OnClickListener, item: HfeBillModel.DisplayItemModel) {
            binding.setDisplayItem(item)
            binding.setClickListener(listener)
            // Applies the new item and listener immediately, so a recycled row does not keep
            // showing its previous item's data.
            binding.executePendingBindings()
        }
    }

    private lateinit var mOnExpandAndHideListener: TreeViewHelper.TreeItemListener

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = HfeBillItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // The field is replaced on every new ViewHolder. All listeners read it at click time, so
        // all rows use the most recently created one.
        mOnExpandAndHideListener = TreeViewHelper.createExpandListener()

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: HfeBillModel.DisplayItemModel) {
        val expandIcon = holder.itemView.findViewById<ImageView>(ViewIds.imgExpand)

        // A new listener is made on each bind, capturing the current item and holder.
        holder.bind(createExpandClickListener(expandIcon, item, holder), item)
    }

    private fun createExpandClickListener(expandIcon: ImageView,
                                          item: HfeBillModel.DisplayItemModel,
                                          holder: ViewHolder): View.OnClickListener {

        return object : View.OnClickListener {
            override fun onClick(view: View) {
                // item.expand still holds the state before the click, so true leads to collapsing.
                // The icon turns from -180 to 0 degrees on collapse and from 0 to -180 on expand.
                if (item.expand) {
                    TreeViewHelper.rotateView(expandIcon, -180f, 0f)
                    // getPosition(holder) is read at click time, so it reflects rows inserted or
                    // removed since this row was bound.
                    mOnExpandAndHideListener.onItemCollapse(adapter, adapter.items as ArrayList<TreeViewModel>, item, getPosition(holder))
                } else {
                    TreeViewHelper.rotateView(expandIcon, 0f, -180f)
                    mOnExpandAndHideListener.onItemExpand(adapter, adapter.items as ArrayList<TreeViewModel>, item, getPosition(holder))
                    TreeViewHelper.scrollToClickedItem(recyclerView, getPosition(holder))
                }

                item.expand = !item.expand

                // After expanding, a row with null or empty children also shows a short toast
                // naming the item, with the name passed through valueOrNoData.
                if (item.expand && (item.children == null || item.children!!.isEmpty())) {
                    val emptyMsg = holder.itemView.context.getString(R.string.empty_child_content,
                            FlightDisplayUtils.valueOrNoData(item.name))
                    Toast.makeText(holder.itemView.context, emptyMsg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
