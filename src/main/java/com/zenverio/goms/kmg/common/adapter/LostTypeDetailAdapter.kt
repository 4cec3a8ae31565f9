/*
 * Shows one lost-item type per row and reports taps to the activity-scoped LostListViewModel. The
 * selected id is held on the parent adapter, which is cast to TextPlaceholderItem, and every row
 * compares its own id with it to set its selected look. A tap on an unselected row stores its id
 * there and refreshes every row. Each tap posts a ModelLostSelected whose last value says whether
 * the row was already selected before the tap.
 */
package com.zenverio.goms.kmg.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.activity.LostItemsActivity
import com.zenverio.goms.kmg.model.json.ModelLostSelected
import com.zenverio.goms.kmg.model.json.ModelLostType
import com.zenverio.goms.kmg.model.viewmodel.LostListViewModel
import com.drakeet.multitype.ItemViewBinder

/**
 * 失物招领 物品及类别
 */
class LostTypeDetailAdapter(activity: LostItemsActivity) :
    ItemViewBinder<ModelLostType, LostTypeDetailAdapter.LostTypeDetailViewHolder>() {

    /**
     * Shared by all rows and overwritten on each tap, so it holds only the most recent tap's
     * result.
     */
    private var selected: Boolean = false

    /**
     * Resolved on first use against the activity, so it is the same instance the activity
     * observes.
     */
    private val viewModel: LostListViewModel by lazy {
        ViewModelProviders.of(activity).get(LostListViewModel::class.java)
    }


    override fun onBindViewHolder(holder: LostTypeDetailViewHolder, item: ModelLostType) {
        holder.itemView.findViewById<TextView>(ViewIds.mTvLostTypeDetail).text = item.type_name
        // The selected id is kept on the parent adapter, so adapter must be a LostTypeAdapter or this
        // cast throws.
        val typeAdapter = adapter as TextPlaceholderItem
        holder.itemView.findViewById<TextView>(ViewIds.mTvLostTypeDetail).isSelected = typeAdapter.text == item.id

        holder.itemView.setOnClickListener {
            // Tapping the already-selected row posts true and skips the refresh.
            selected = typeAdapter.text == item.id
            if (!selected) {
                typeAdapter.text = item.id
                typeAdapter.notifyDataSetChanged()
            }
            viewModel.selectedLostTypeAndDetailLiveData.value =
                ModelLostSelected(null, item.id, "", false, selected)
        }

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LostTypeDetailViewHolder {
        val view = inflater.inflate(R.layout.item_lost_type_detail_list, parent, false)
        return LostTypeDetailViewHolder(view)
    }

    class LostTypeDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
