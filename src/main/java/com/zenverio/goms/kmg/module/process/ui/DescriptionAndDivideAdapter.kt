/*
 * Binds DescriptionAndDivideModel items for a MultiType list through data binding: the holder
 * keeps the binding generated for item_description_and_divide, and each bind hands it the model.
 */
package com.zenverio.goms.kmg.module.process.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.databinding.DescriptionDividerBindingBase
import com.zenverio.goms.kmg.module.process.data.DescriptionAndDivideModel

/**
 * Description line that divides groups of nodes.
 */
class DescriptionAndDivideAdapter : ItemViewBinder<DescriptionAndDivideModel, DescriptionAndDivideAdapter.ViewHolder>() {

    class ViewHolder(val binding: DescriptionDividerBindingBase) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(DataBindingUtil.inflate(inflater, R.layout.item_description_and_divide, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DescriptionAndDivideModel) {
        holder.binding.setDescriptionAndDivideModel(item)
        // Running pending bindings now fills the row during this bind instead of on the next
        // frame, so a recycled row never briefly shows the previous model.
        holder.binding.executePendingBindings()
    }
}
