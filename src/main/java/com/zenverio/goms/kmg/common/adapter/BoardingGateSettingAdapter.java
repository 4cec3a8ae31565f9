/*
 * Binds a boarding-gate entry in the flight-list filter settings and keeps its per-gate detail
 * choices consistent with the overall selection handled by the base class. onBindViewHolder stores
 * the bound item in boardingGate, and both overridden callbacks and the detail-button listener
 * read that field when they run. The detail button opens the gate picker with the current gate
 * list serialized to JSON, using the item's type as the request code.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenverio.goms.kmg.activity.FlightListSettingBoardingGateActivity;
import com.zenverio.goms.kmg.model.json.ModelFlightListFilterSettingItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBoardingGate;
import com.zenverio.goms.kmg.util.InstanceHolder;

import java.util.List;

/**
 * 登机口设置时的adapter
 * 
 */
public class BoardingGateSettingAdapter extends BaseFlightListSettingAdapter<ModelFlightListSettingBoardingGate> {

	/**
	 * 清除所有登机口的精细化选择
	 */
	@Override
	protected void onSelectionChanged() {
		// The base behaviour runs first. Then every non-null per-gate item is deselected, so
		// changing the overall selection discards any fine-grained gate choice.
		super.onSelectionChanged();
		List<ModelFlightListFilterSettingItem> boardingGateList = boardingGate.getBoardingGateList();
		if (boardingGateList == null || boardingGateList.size() == 0) {
			return;
		}
		for (ModelFlightListFilterSettingItem modelFlightListFilterSettingItem : boardingGateList) {
			if (modelFlightListFilterSettingItem != null) {
				modelFlightListFilterSettingItem.setSelected(false);
			}
		}
	}

	/**
	 * 选择当前登机口时取消精细化设置
	 */
	@Override
	protected void onItemLabelClicked(String key) {
		super.onItemLabelClicked(key);
		List<ModelFlightListFilterSettingItem> boardingGateList = boardingGate.getBoardingGateList();
		// There is nothing to deselect when the gate list is empty or the clicked key is blank.
		if (boardingGateList == null || boardingGateList.size() == 0 || TextUtils.isEmpty(key)) {
			return;
		}
		for (ModelFlightListFilterSettingItem modelFlightListFilterSettingItem : boardingGateList) {
			// Only items whose key equals the clicked label are deselected. Null items and null
			// keys are skipped.
			if (modelFlightListFilterSettingItem != null && modelFlightListFilterSettingItem.getKey() != null && modelFlightListFilterSettingItem.getKey().equals(key)) {
				modelFlightListFilterSettingItem.setSelected(false);
			}
		}
	}

	/**
	 * Holds the item bound last. The callbacks and the click listener read this field at the
	 * moment they run, not the value it had when they were set up.
	 */
	ModelFlightListSettingBoardingGate boardingGate;

	/**
	 * 绑定数据
	 */
	@Override
	public void onBindViewHolder(BaseFlightListSettingHolder holder, ModelFlightListSettingBoardingGate item) {
		// The base class fills the shared holder views before the detail button is wired.
		super.bind(holder, item);

		boardingGate = item;

		holder.detailBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String json = null;
				if (boardingGate.getBoardingGateList() != null) {
					// A null gate list is sent to the picker as a null JSON string.
					json = InstanceHolder.getInstance().toJson(boardingGate.getBoardingGateList());
				}
				((Activity) context).startActivityForResult(FlightListSettingBoardingGateActivity.getIntent(context, json), boardingGate.getType());
			}
		});

	}

}
