/*
 * Registers ServiceMoney items with a MultiType list as rows of the item_input_data layout. Each
 * row is inflated through DataBindingUtil and kept in a holder that stores its FormRowBinding.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.databinding.FormRowBinding;
import com.zenverio.goms.kmg.model.json.ServiceMoney;

import com.drakeet.multitype.ItemViewBinder;

public final class InputDataAdapter
        extends ItemViewBinder<ServiceMoney, InputDataAdapter.InputDataViewHolder> {

    public static final class InputDataViewHolder extends RecyclerView.ViewHolder {
        private final FormRowBinding binding;

        public InputDataViewHolder(FormRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public InputDataAdapter.InputDataViewHolder onCreateViewHolder(
            LayoutInflater inflater,
            ViewGroup parent) {

        // The cast to FormRowBinding relies on item_input_data producing that binding class.
        // attachToParent is false because RecyclerView adds the row itself.
        FormRowBinding binding = (FormRowBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_input_data, parent, false);
        return new InputDataAdapter.InputDataViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(InputDataViewHolder holder, ServiceMoney item) {
    }
}
