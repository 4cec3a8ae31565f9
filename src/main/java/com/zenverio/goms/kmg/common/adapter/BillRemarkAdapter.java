/*
 * Binds BillRemarkModel items into a MultiType list. onCreateViewHolder inflates the generated
 * ItemBillRemarkBinding for each row and wraps it in a holder. onBindViewHolder hands each model
 * to that holder, which sets it as the layout's bill remark variable and applies the binding at
 * once.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.databinding.ItemBillRemarkBinding;
import com.zenverio.goms.kmg.model.json.BillRemarkModel;

import com.drakeet.multitype.ItemViewBinder;

public final class BillRemarkAdapter
        extends ItemViewBinder<BillRemarkModel, BillRemarkAdapter.BillRemarkViewHolder> {

    public static final class BillRemarkViewHolder extends RecyclerView.ViewHolder {
        private final ItemBillRemarkBinding binding;

        public final void bind(BillRemarkModel itemModel) {
            binding.setBillRemark(itemModel);
            // Runs the pending data-binding update now rather than on the next frame, so the row
            // shows the new model before RecyclerView measures and draws it.
            binding.executePendingBindings();
        }

        public BillRemarkViewHolder(ItemBillRemarkBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public BillRemarkAdapter.BillRemarkViewHolder onCreateViewHolder(
            LayoutInflater inflater,
            ViewGroup parent) {
        // Builds the inflater from the parent's context instead of using the supplied one, and
        // passes attachToParent false because RecyclerView adds the row itself.
        ItemBillRemarkBinding binding =
                ItemBillRemarkBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BillRemarkViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BillRemarkViewHolder holder, BillRemarkModel model) {
        holder.bind(model);
    }
}
