/*
 * Draws an ElectronicProcessModel.ChildModel list item through the generated
 * NodePropertyBindingBase data binding. onCreateViewHolder inflates it and wraps it in
 * ChildViewHolder, and onBindViewHolder hands the model to the binding, whose layout fills the
 * views.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.databinding.NodePropertyBindingBase;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;

import com.drakeet.multitype.ItemViewBinder;

public final class ElectronicProcessDelegate extends ItemViewBinder<ElectronicProcessModel.ChildModel, ElectronicProcessDelegate.ChildViewHolder> {
  @Override
  public ElectronicProcessDelegate.ChildViewHolder onCreateViewHolder(LayoutInflater inflater,
      ViewGroup parent) {
    // Inflates with the parent's context instead of the supplied inflater; false leaves it to
    // RecyclerView to attach the root.
    NodePropertyBindingBase binding = NodePropertyBindingBase.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new ChildViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(ChildViewHolder holder, ElectronicProcessModel.ChildModel model) {
    holder.bind(model);
  }

  public static final class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(NodePropertyBindingBase binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    private final NodePropertyBindingBase binding;

    /**
     * Only sets the binding variable; the binding's layout expressions decide what each view
     * shows.
     */
    public final void bind(ElectronicProcessModel.ChildModel itemModel) {
      binding.setChildModel(itemModel);
    }

  }
}
