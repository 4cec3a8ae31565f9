/*
 * Draws an ElectronicProcessModel.ChildModel through the generated
 * AbstractElectronicSelectBinding. onCreateViewHolder inflates the binding into
 * ElectronicSelectViewHolder, and onBindViewHolder passes the model on to it.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.databinding.AbstractElectronicSelectBinding;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;

import com.drakeet.multitype.ItemViewBinder;

/**
 * Takes the same ChildModel type as ElectronicProcessDelegate but with another layout, so which of
 * the two draws a model depends on how the list adapter registers them.
 */
public final class ElectronicSelectDelegate extends ItemViewBinder<ElectronicProcessModel.ChildModel, ElectronicSelectDelegate.ElectronicSelectViewHolder> {
  @Override
  public ElectronicSelectDelegate.ElectronicSelectViewHolder onCreateViewHolder(LayoutInflater inflater,
      ViewGroup parent) {
    // The root is not attached here because RecyclerView adds it itself.
    AbstractElectronicSelectBinding binding = AbstractElectronicSelectBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new ElectronicSelectViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(ElectronicSelectViewHolder holder, ElectronicProcessModel.ChildModel model) {
    holder.bind(model);
  }

  public static final class ElectronicSelectViewHolder extends RecyclerView.ViewHolder {
    public ElectronicSelectViewHolder(AbstractElectronicSelectBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    private final AbstractElectronicSelectBinding binding;

    public final void bind(ElectronicProcessModel.ChildModel itemModel) {
      binding.setChildModel(itemModel);
    }

  }
}
