/*
 * Shows an electronic process child node in a row generated by data binding. It uses the same
 * NodeCountItemBinding layout as the count adapter. The holder keeps the binding, and binding a
 * row only sets the childModel variable.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.databinding.NodeCountItemBinding;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;
import com.drakeet.multitype.ItemViewBinder;

/**
 * 电子流程 二级节点
 */
public final class ElectronicProcessNodeAdapter extends ItemViewBinder<ElectronicProcessModel.ChildModel, ElectronicProcessNodeAdapter.ElectronicProcessNodeViewHolder> {
    /**
     * No per-view code runs here. Each field shown comes from the layout's binding expressions on
     * childModel.
     */
    @Override
    public void onBindViewHolder(ElectronicProcessNodeViewHolder holder, ElectronicProcessModel.ChildModel item) {
        holder.bind(item);
    }

    @Override
    public ElectronicProcessNodeViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflation uses the parent's context and attachToRoot false, so RecyclerView adds the
        // root view itself.
        NodeCountItemBinding binding = NodeCountItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ElectronicProcessNodeViewHolder(binding);
    }

    public static final class ElectronicProcessNodeViewHolder extends RecyclerView.ViewHolder {
        /**
         * The binding is created once per holder and reused on every bind, so views are not looked
         * up again.
         */
        private final NodeCountItemBinding binding;

        public ElectronicProcessNodeViewHolder(NodeCountItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(ElectronicProcessModel.ChildModel itemModel) {
            binding.setChildModel(itemModel);
        }
    }
}
