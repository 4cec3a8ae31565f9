package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.databinding.ItemElectronicServiceFlightInfoBinding;
import com.zenverio.goms.kmg.model.data.FlightDelayBillModel;

import com.drakeet.multitype.ItemViewBinder;

/**
 * Rows use data binding, and each holder keeps the generated binding it was built from.
 */
public final class FlightDelayBillAdapter extends
        ItemViewBinder<FlightDelayBillModel.FlightInfoModel, FlightDelayBillAdapter.FlightInfoViewHolder> {

    // 绑定数据
    @Override
    public void onBindViewHolder(FlightDelayBillAdapter.FlightInfoViewHolder holder, FlightDelayBillModel.FlightInfoModel item) {
        holder.bind(item);
    }

    // 创建 ViewHolder
    @Override
    public FlightDelayBillAdapter.FlightInfoViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The binding inflates with the parent's context rather than the inflater argument.
        // attachToRoot is false because RecyclerView attaches the row.
        ItemElectronicServiceFlightInfoBinding binding = ItemElectronicServiceFlightInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FlightInfoViewHolder(binding);
    }

    public static final class FlightInfoViewHolder extends RecyclerView.ViewHolder {

        private final ItemElectronicServiceFlightInfoBinding binding;

        public FlightInfoViewHolder(ItemElectronicServiceFlightInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(FlightDelayBillModel.FlightInfoModel itemModel) {
            // Only the binding variable is set. Data binding refreshes the views in its next
            // pending pass, not synchronously.
            this.binding.setFlightInfo(itemModel);
        }
    }
}
