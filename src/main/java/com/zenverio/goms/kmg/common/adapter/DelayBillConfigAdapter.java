/*
 * Binds delay-bill configuration choices in a MultiType list and marks as selected the entry whose
 * id equals the id fixed at construction. Tapping any other entry passes it to the listener, and
 * tapping the current one does nothing. Because the selected id is final, showing a different
 * selection needs a new binder instance.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.model.data.FlightDelayBillModel;

import java.util.Objects;

import com.drakeet.multitype.ItemViewBinder;

public final class DelayBillConfigAdapter extends ItemViewBinder<FlightDelayBillModel.ConfigModel, DelayBillConfigAdapter.ConfigHolder> {

    private final Integer selectedId;
    private OnConfigSelectedListener listener;

    public DelayBillConfigAdapter(Integer selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public void onBindViewHolder(ConfigHolder holder, FlightDelayBillModel.ConfigModel model) {
        TextView tvName = (TextView) holder.itemView.findViewById(ViewIds.tvName);
        tvName.setText(model.getName());
        ImageView imgSelected = (ImageView) holder.itemView.findViewById(ViewIds.imgSelected);
        // Objects.equals lets a null selected id match only an entry whose id is also null.
        imgSelected.setSelected(Objects.equals(model.getId(), selectedId));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The listener field is read when the click happens, so a listener set after
                // binding still receives taps. With no listener set, a tap on another entry is
                // dropped.
                if (!Objects.equals(model.getId(), selectedId)) {
                    OnConfigSelectedListener l = DelayBillConfigAdapter.this.listener;
                    if (l != null) {
                        l.onConfigSelected(model);
                    }
                }
            }
        });
    }

    @Override
    public ConfigHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_flight_delay_bill_popup, parent, false);
        return new ConfigHolder(root);
    }

    public final void setListener(OnConfigSelectedListener listener) {
        this.listener = listener;
    }

    public static final class ConfigHolder extends RecyclerView.ViewHolder {
        public ConfigHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnConfigSelectedListener {
        void onConfigSelected(FlightDelayBillModel.ConfigModel model);
    }
}
