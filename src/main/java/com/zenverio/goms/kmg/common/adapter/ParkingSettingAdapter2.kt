/*
 * Binds the child rows of a parking-setting list with select buttons. A tap first calls the
 * listener's onSettingChanged, then flips the row's selection and keeps the related parent row
 * consistent. The parent is found either by parking_attr or by parking_area, depending on the
 * switch value stored in FlightParkingSettings. Outside the main list, selecting a row also clears
 * the first row. In the main list, FlightParkingSettings.syncAllButton reconciles the list after
 * every toggle. Changes are announced with a payload, so the payload overload redraws only the
 * button.
 */
package com.zenverio.goms.kmg.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.activity.FlightListParkingSettingActivity
import com.zenverio.goms.kmg.model.json.SettingParkingModel
import com.zenverio.goms.kmg.module.flight.model.data.ParkingSettingSwitch
import com.zenverio.goms.kmg.util.AirdromeFlags
import com.zenverio.goms.kmg.util.FlightParkingSettings
import com.drakeet.multitype.ItemViewBinder
import kotlinx.android.synthetic.main.item_flight_list_parking_setting_child.view.*

class ParkingSettingAdapter2(private val listener: FlightListParkingSettingActivity.OnSelectButtonClickListener)
    : ItemViewBinder<SettingParkingModel, ParkingSettingAdapter2.ParkingSettingHolder>() {

    // Read once per adapter instance. An empty stored value or "type" gives TYPE, and any other
    // value gives AREA.
    private val switchType: ParkingSettingSwitch by lazy {
		val parkingSwitchValue = FlightParkingSettings.loadParkingSwitch()
		if (parkingSwitchValue.isEmpty() || parkingSwitchValue == "type") {
			ParkingSettingSwitch.TYPE
		}else{
			ParkingSettingSwitch.AREA
		}
	}

    class ParkingSettingHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Returns the index of the first SettingParkingModel in the adapter list whose parking_attr
    // equals attr, or -1 if there is none. Because the comparison uses ==, a null attr matches a
    // null parking_attr.
    private fun findPositionByAttr(attr : Int?) : Int {
        adapter.items.forEachIndexed { index, o ->
            if (o is SettingParkingModel && o.parking_attr == attr) return index
        }
        return -1
    }

    // Same search as findPositionByAttr but keyed by parking_area, returning -1 when nothing
    // matches.
    private fun findPositionByArea(area: String?): Int {
        adapter.items.forEachIndexed { index, o ->
            if (o is SettingParkingModel && o.parking_area == area) return index
        }
        return -1
    }


    // Example: a parent has children A and B, and B is already selected. Tapping A selects it;
    // every child is now selected, so the parent is selected too. Tapping A again deselects it,
    // and the parent is deselected without any check.
    private fun toggleSelection(model: SettingParkingModel, position: Int) {
        // 选中取反
        val toBeSetSelect: Boolean = !model.isSelected

        // 修改自己
        model.isSelected = toBeSetSelect

        // This is the same list object the adapter displays, so the changes made below are visible
        // on redraw.
        val arr = adapter.items as ArrayList<SettingParkingModel>

        // The stored switch decides whether rows are grouped with their parent by parking_attr or
        // by parking_area.
        val parentIndex = if (switchType == ParkingSettingSwitch.TYPE) findPositionByAttr(model.parking_attr) else findPositionByArea(model.parking_area)

        // 修改父控件
        if (parentIndex != -1) {
            val itemParent = arr[parentIndex]
            // The parent is touched only when its state differs from the new child state.
            if (itemParent.isSelected != toBeSetSelect) {
                var canSetParentChangeSelect = true
                // A parent may be selected only if every one of its childrenParking is selected. A
                // null children list counts as all selected.
                if (toBeSetSelect) {
                    // 说明想要设置父控件选中，需要判断是否所有子控件都选中了，如果没有的话父控件也不能选中
                    canSetParentChangeSelect = arr[parentIndex].childrenParking?.all { it.isSelected } ?: true
                }
                if (canSetParentChangeSelect) {
                    // 判断是否可以让父控件选中
                    arr[parentIndex].isSelected = toBeSetSelect
                    // The non-empty payload makes the payload overload refresh only the parent's
                    // button.
                    adapter.notifyItemChanged(parentIndex, 0)
                }
            }
            // This refreshes the tapped row, but only when a parent was found.
            adapter.notifyItemChanged(position, 0)
            // 选中时取消第一项的选中状态
            if (AirdromeFlags.isNotInMainList() && toBeSetSelect && arr[0].isSelected) {
                arr[0].isSelected = false
                adapter.notifyItemChanged(0)
            }
        }
        // In the main list, the all-selection state is reconciled after every toggle, whether or
        // not a parent was found.
        if (!AirdromeFlags.isNotInMainList()) {
            FlightParkingSettings.syncAllButton(toBeSetSelect, adapter, arr)
        }
    }


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ParkingSettingHolder {
        return ParkingSettingHolder(inflater.inflate(R.layout.item_flight_list_parking_setting_child, parent, false))
    }

    override fun onBindViewHolder(holder: ParkingSettingHolder, model: SettingParkingModel) {
        holder.itemView.tvName.text = model.name
        holder.itemView.btnSelect.isSelected = model.isSelected
        // Row views are reused, so the listener is reassigned on every full bind and reads
        // adapterPosition at click time.
        holder.itemView.setOnClickListener {
            listener.onSettingChanged()
            this.toggleSelection(model, holder.adapterPosition)
        }
    }

    // Partial bind. When a payload such as the 0 sent by toggleSelection is present, only the
    // button state is updated, and the name and click listener are left as they are.
    override fun onBindViewHolder(holder: ParkingSettingHolder, item: SettingParkingModel, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            // 二级列表控件优先处理payloads
            holder.itemView.btnSelect.isSelected = item.isSelected
        } else {
            onBindViewHolder(holder, item)
        }

    }
}
