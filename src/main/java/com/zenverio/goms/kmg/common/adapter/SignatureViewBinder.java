/*
 * Binds SignatureItemModel items to rows through the generated SignatureItemBinding.
 * onCreateViewHolder inflates a binding and wraps it in a ViewHolder, and onBindViewHolder passes
 * each item to that holder's binding.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.databinding.SignatureItemBinding;
import com.zenverio.goms.kmg.model.json.SignatureItemModel;

import com.drakeet.multitype.ItemViewBinder;

public final class SignatureViewBinder
    extends ItemViewBinder<SignatureItemModel, SignatureViewBinder.ViewHolder> {

  public static final class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Created with the holder and reused on every bind, so the binding is never looked up again.
     */
    private final SignatureItemBinding binding;

    public ViewHolder(SignatureItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    public final void bind(SignatureItemModel itemModel) {
      binding.setSignatureItem(itemModel);
    }
  }

  @Override
  public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    // Passing false leaves attaching the row to the RecyclerView itself.
    SignatureItemBinding binding =
        SignatureItemBinding.inflate(
            LayoutInflater.from(parent.getContext()), parent, false);
    return new ViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, SignatureItemModel item) {
    holder.bind(item);
  }
}
