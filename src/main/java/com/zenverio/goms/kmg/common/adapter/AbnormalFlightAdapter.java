package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAbnormalFlight;

import com.drakeet.multitype.ItemViewBinder;

/**
 * 异常航班设置时的adapter
 * The abnormal-flight row is a plain multi-choice row (label over a grid whose first button
 * selects or clears all), so the row itself is drawn by FlightListSettingMultiAdapter.
 */
public class AbnormalFlightAdapter extends ItemViewBinder<ModelFlightListSettingAbnormalFlight, FlightListSettingMultiAdapter.SettingViewHolder> {

    private final FlightListSettingMultiAdapter multiAdapter = new FlightListSettingMultiAdapter();

    @Override
    public void onBindViewHolder(FlightListSettingMultiAdapter.SettingViewHolder holder, ModelFlightListSettingAbnormalFlight item) {
        multiAdapter.onBindViewHolder(holder, item);
    }

    @Override
    public FlightListSettingMultiAdapter.SettingViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return multiAdapter.onCreateViewHolder(inflater, parent);
    }
}
