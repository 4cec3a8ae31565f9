/*
 * Renders one chip of a flight-list setting. It shows the label and the selected state, hides the
 * label button when the item's delay type is 1, and shows a delete marker when the item asks for
 * it. BaseFlightListSettingAdapter registers this binder for the chips in its nested grid.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;

import com.drakeet.multitype.ItemViewBinder;

public class FlightListSettingBtnAdapter extends ItemViewBinder<ModelFlightListSettingBtnItem, FlightListSettingBtnAdapter.FlightListSettingBtnHolder> {
    static class FlightListSettingBtnHolder extends RecyclerView.ViewHolder {
        public TextView btnItem;
        public TextView deleteText;

        FlightListSettingBtnHolder(View itemView) {
            super((itemView));
            btnItem = itemView.findViewById(R.id.btn_item);
            deleteText = itemView.findViewById(R.id.tv_delete);
        }
    }

    @Override
    public void onBindViewHolder(FlightListSettingBtnHolder holder, ModelFlightListSettingBtnItem item) {
        holder.btnItem.setText(item.getLabel());
        holder.btnItem.setSelected(item.isSelected());

        // Both branches set visibility because holders are recycled. Delay type 1 hides the label
        // button, and any other value shows it again.
        if (item.getDelayType() == 1) {
            holder.btnItem.setVisibility(View.GONE);
        } else {
            holder.btnItem.setVisibility(View.VISIBLE);
        }

        // The delete marker is set in both branches as well, so a recycled chip does not keep the
        // last item's marker.
        if (item.isShowDeleteBtn()) {
            holder.deleteText.setVisibility(View.VISIBLE);
        } else {
            holder.deleteText.setVisibility(View.GONE);
        }
    }

    @Override
    public FlightListSettingBtnHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_flight_list_setting_btn, parent, false);
        return new FlightListSettingBtnHolder(view);
    }
}
