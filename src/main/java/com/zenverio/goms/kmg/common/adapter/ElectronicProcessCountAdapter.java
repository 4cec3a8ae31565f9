/*
 * Binds a child node of the electronic process model to a row generated by data binding. Each
 * holder keeps its NodeCountItemBinding. Binding a row only hands the model to the binding, and
 * the layout's expressions then fill the views.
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
public final class ElectronicProcessCountAdapter extends ItemViewBinder<ElectronicProcessModel.ChildModel, ElectronicProcessCountAdapter.ElectronicProcessCountViewHolder> {
    /**
     * This delegates to the holder, so every view update goes through the data-binding variable.
     */
    @Override
    public void onBindViewHolder(ElectronicProcessCountViewHolder holder, ElectronicProcessModel.ChildModel item) {
        holder.bind(item);
    }

    @Override
    public ElectronicProcessCountViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The adapter builds its own inflater from the parent's context instead of using the
        // inflater it is given. It inflates with attachToRoot false, because RecyclerView attaches
        // the row itself.
        NodeCountItemBinding binding = NodeCountItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ElectronicProcessCountViewHolder(binding);
    }

    public static final class ElectronicProcessCountViewHolder extends RecyclerView.ViewHolder {
        private final NodeCountItemBinding binding;

        public ElectronicProcessCountViewHolder(NodeCountItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The binding sets its childModel variable, and the generated binding then refreshes its
         * bound views from that model.
         */
        public final void bind(ElectronicProcessModel.ChildModel itemModel) {
            binding.setChildModel(itemModel);
        }
    }
}
