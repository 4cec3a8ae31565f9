/*
 * Binds the parent rows of a parking-setting tree list and handles their selection and expansion.
 * A row tap on an all-button row toggles selection. On any other row, a tap expands or collapses
 * it through a shared TreeViewHelper listener. The select button toggles selection on any row.
 * toggleSelection updates the model objects in the adapter's item list, then notifies the adapter.
 * Most of its notifications pass payload 0, which the payload overload turns into a refresh of the
 * button state alone.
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
import com.zenverio.goms.kmg.activity.FlightListParkingSettingActivity
import com.zenverio.goms.kmg.model.json.SettingParkingModel
import com.zenverio.goms.kmg.model.json.TreeViewModel
import com.zenverio.goms.kmg.util.AirdromeFlags
import com.zenverio.goms.kmg.util.FlightParkingSettings
import com.zenverio.goms.kmg.util.TreeViewHelper.TreeItemListener
import com.zenverio.goms.kmg.util.TreeViewHelper
import com.drakeet.multitype.ItemViewBinder

class ParkingSettingAdapter3(private val listener: FlightListParkingSettingActivity.OnSelectButtonClickListener) :
        ItemViewBinder<SettingParkingModel, ParkingSettingAdapter3.ParkingSettingViewHolder>() {

    /**
     * Assigned in onCreateViewHolder, which always runs before any bind. Each new holder replaces
     * it, so all rows share the most recently created listener.
     */
    private lateinit var mExpandAndHideListener: TreeItemListener

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ParkingSettingViewHolder {
        val binding = inflater.inflate(R.layout.item_flight_list_parking_setting_parent, parent, false)
        mExpandAndHideListener = TreeViewHelper.createExpandListener()
        return ParkingSettingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ParkingSettingViewHolder, model: SettingParkingModel) {
        with(holder) {
            val imgExpand = itemView.findViewById<ImageView>(R.id.imgExpand)

            // INVISIBLE keeps the arrow's space, so all-button rows stay aligned with the other
            // rows.
            imgExpand.visibility = if (model.allButton) View.INVISIBLE else View.VISIBLE

            val name = itemView.findViewById<TextView>(R.id.tvName)
            name.text = model.name
            itemView.findViewById<ImageButton>(R.id.btnSelect).isSelected = model.isSelected
            // adapterPosition is read at click time, not at bind time, so it reflects any rows
            // inserted or removed since the bind.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (model.allButton) {
                        listener.onSettingChanged()
                        toggleSelection(model, holder.adapterPosition)
                    } else {
                        // The helper is called before expand is flipped below, so it sees the old
                        // state. On collapse the arrow rotates from 90 to 0 degrees; on expand it
                        // rotates from 0 to 90.
                        if (model.expand) {
                            TreeViewHelper.rotateView(itemView.findViewById<ImageView>(R.id.imgExpand), 90f, 0f)
                            mExpandAndHideListener.onItemCollapse(adapter, adapter.items as ArrayList<TreeViewModel>, model, holder.adapterPosition)
                        } else {
                            TreeViewHelper.rotateView(itemView.findViewById<ImageView>(R.id.imgExpand), 0f, 90f)
                            mExpandAndHideListener.onItemExpand(adapter, adapter.items as ArrayList<TreeViewModel>, model, holder.adapterPosition)
                        }
                        model.expand = !model.expand
                    }
                }

            })
            // Unlike the row tap, this button toggles selection on any row, including rows that
            // can expand.
            itemView.findViewById<ImageButton>(R.id.btnSelect).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener.onSettingChanged()
                    toggleSelection(model, holder.adapterPosition)
                }
            })
        }
    }


    /**
     * Notifications that carry no payload, such as notifyDataSetChanged and notifyItemChanged(0),
     * fall through to a full rebind.
     */
    override fun onBindViewHolder(holder: ParkingSettingViewHolder, item: SettingParkingModel, payloads: List<Any>) {
        // A payload only refreshes the selection state of the button
        if (payloads.isNotEmpty()) {
            holder.itemView.findViewById<ImageButton>(R.id.btnSelect).isSelected = item.isSelected
        } else {
            onBindViewHolder(holder, item)
        }
    }

    private fun toggleSelection(model: SettingParkingModel, p: Int) {
        // The new state is computed once from the tapped model and then applied to its children
        // too.
        val selected = !model.isSelected
        val data = adapter.items as ArrayList<SettingParkingModel>
        if (model.allButton) {
            // In this mode, the all-button sets or clears every row and every child, itself
            // included, then refreshes all rows with the button-only payload.
            if (!AirdromeFlags.isNotInMainList()) {
                data.forEach {
                    it.isSelected = selected
                    it.childrenParking?.forEach {
                        it.isSelected = selected
                    }
                }
                adapter.notifyItemRangeChanged(0, data.size, 0)
            } else {
                // Deselecting while isAllOthersSelected holds returns early, leaving every
                // selection as it was.
                if (FlightParkingSettings.isAllOthersSelected(data) && !selected) {
                    return
                }
                model.isSelected = selected
                // Whether the all-button was just set or cleared, every selected label row and its
                // selected children are cleared. The whole list is then redrawn.
                data.forEach {
                    if (it.labelButton) {
                        if (it.isSelected) {
                            it.isSelected = false
                            it.childrenParking?.forEach {
                                if (it.isSelected) {
                                    it.isSelected = false
                                }
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged()
            }
        } else {
            model.isSelected = selected
            model.childrenParking?.forEach {
                it.isSelected = selected
            }
            if (model.expand) {
                // The refresh starts one row above p and covers the children plus 2 more rows. For
                // example, p=3 with 4 children refreshes positions 2 to 7.
                adapter.notifyItemRangeChanged(p - 1, (model.childrenParking?.size ?: 0) + 2, 0)
            } else {
                adapter.notifyItemChanged(p, 0)
            }

            if (!AirdromeFlags.isNotInMainList()) {
                // The new state, the adapter and the list go to syncAllButton.
                FlightParkingSettings.syncAllButton(selected, adapter, data)
            } else {
                // Selecting any row clears the item at index 0 if it is selected, and redraws it
                // in full. Deselecting leaves index 0 unchanged.
                if (selected) {
                    if (data[0].isSelected) {
                        data[0].isSelected = false
                        adapter.notifyItemChanged(0)
                    }
                }
            }
        }
    }

    /**
     * The holder caches no views, so each bind looks them up again.
     */
    class ParkingSettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
