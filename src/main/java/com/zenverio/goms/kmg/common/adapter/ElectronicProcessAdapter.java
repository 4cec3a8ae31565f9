/*
 * Binds ElectronicProcessModel.ChildModel items to the node_time data-binding layout. The holder
 * keeps the generated binding. bindItem only sets the child variable, and the layout's binding
 * expressions fill in the views. The nested Companion class holds no members.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.databinding.NodeTimeBinding;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;

import com.drakeet.multitype.ItemViewBinder;

public final class ElectronicProcessAdapter extends ItemViewBinder<ElectronicProcessModel.ChildModel, ElectronicProcessAdapter.ElectronicProcessHolder> {

    /**
     * The only Companion instance, because its constructor is private.
     */
    public static final Companion Companion = new Companion();

    public static final class ElectronicProcessHolder extends RecyclerView.ViewHolder {
        private final NodeTimeBinding binding;

        public ElectronicProcessHolder(NodeTimeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bindItem(ElectronicProcessModel.ChildModel itemModel) {
            binding.setChild(itemModel);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public void onBindViewHolder(ElectronicProcessHolder holder, ElectronicProcessModel.ChildModel item) {
        holder.bindItem(item);
    }

    @Override
    public ElectronicProcessHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflates with the parent's context and attachToParent false, because RecyclerView
        // attaches the row itself.
        NodeTimeBinding binding = NodeTimeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ElectronicProcessHolder(binding);
    }
}
