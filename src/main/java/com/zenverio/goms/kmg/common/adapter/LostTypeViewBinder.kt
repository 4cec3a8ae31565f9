/*
 * Binds each lost-item type row in a MultiType list and highlights the row whose id equals the
 * text held by the owning TextPlaceholderItem adapter. A tap moves that stored id to the tapped
 * row, redraws the list, and posts the choice to the activity-scoped LostListViewModel.
 */
package com.zenverio.goms.kmg.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.activity.LostItemsActivity
import com.zenverio.goms.kmg.model.json.ModelLostSelected
import com.zenverio.goms.kmg.model.json.ModelLostType
import com.zenverio.goms.kmg.model.viewmodel.LostListViewModel
import com.drakeet.multitype.ItemViewBinder

/**
 * 失物招领 类型
 */
class LostTypeViewBinder(activity: LostItemsActivity) : ItemViewBinder<ModelLostType, LostTypeViewBinder.LostTypeViewHolder>() {

    /**
     * Set on each click to whether the tapped row already held the selection, and read only within
     * that same click.
     */
    private var selected = false

    /**
     * Scoped to the activity, so this binder shares one LostListViewModel instance with everything
     * else tied to LostItemsActivity.
     */
    private val viewModel: LostListViewModel by lazy {
        return@lazy ViewModelProviders.of(activity).get(LostListViewModel::class.java)
    }
    private val selectedColor: Int
    private val normalColor: Int
    private val indicatorColor: Int

    init {
        selectedColor = activity.resources.getColor(R.color.white)
        normalColor = activity.resources.getColor(R.color.bg_fcfcfc)
        indicatorColor = activity.resources.getColor(R.color.gray_f0f0f0)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LostTypeViewHolder {
        val view = inflater.inflate(R.layout.item_lost_type_list, parent, false)
        return LostTypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: LostTypeViewHolder, item: ModelLostType) {
        val textView = holder.itemView.findViewById<TextView>(R.id.mTvLostType)
        textView.text = item.type_name
        // The adapter's text stores the selected type id, so this cast fails if the binder is
        // registered with any other adapter type.
        val lostTypeAdapter = adapter as TextPlaceholderItem
        if (lostTypeAdapter.text == item.id) {
            // A selected row paints its divider in the background color, so the divider
            // disappears.
            holder.itemView.setBackgroundColor(selectedColor)
            holder.itemView.findViewById<View>(R.id.mViewLine).setBackgroundColor(selectedColor)
        } else {
            holder.itemView.setBackgroundColor(normalColor)
            holder.itemView.findViewById<View>(R.id.mViewLine).setBackgroundColor(indicatorColor)
        }

        holder.itemView.setOnClickListener {
            selected = lostTypeAdapter.text == item.id
            // Tapping the row that is already selected skips the redraw, while another row takes
            // the id and rebinds every row so the old highlight clears.
            if (!selected) {
                lostTypeAdapter.text = item.id
                lostTypeAdapter.notifyDataSetChanged()
            }
            // Posted on every tap, including repeat taps, and the last argument tells observers
            // whether the row was already selected.
            viewModel.selectedLostTypeAndDetailLiveData.value = ModelLostSelected(item.id, null, "", true, selected)
        }
    }

    class LostTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
