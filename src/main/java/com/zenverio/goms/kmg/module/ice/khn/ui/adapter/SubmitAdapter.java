/*
 * Binds a cancel/confirm button row. Confirm is always wired, while cancel is shown and wired only
 * when the model enables it. Both buttons call the SubmitListener given at construction.
 */
package com.zenverio.goms.kmg.module.ice.khn.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.ice.khn.data.SubmitModel;

import com.drakeet.multitype.ItemViewBinder;

public final class SubmitAdapter extends ItemViewBinder<SubmitModel, SubmitAdapter.SubmitHolder> {

    public static final class SubmitHolder extends RecyclerView.ViewHolder {
        public SubmitHolder(View itemView) {
            super(itemView);
        }
    }

    public interface SubmitListener {
        void onCancel();
        void onConfirm();
    }

    /**
     * Invoked without a null check, so it must be non-null before either button can be tapped.
     */
    private final SubmitListener listener;

    public SubmitAdapter(SubmitListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public SubmitHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_ice_submit, parent, false);
        return new SubmitHolder(view);
    }

    @Override
    public void onBindViewHolder(SubmitHolder holder, SubmitModel item) {
        TextView btnCancel = holder.itemView.findViewById(ViewIds.btnCancel);
        // Visibility is reset on every bind, so a recycled row whose model disables cancel hides
        // the button even if an earlier bind gave it a listener. A GONE view receives no taps.
        btnCancel.setVisibility(item.getCancelEnable() ? View.VISIBLE : View.GONE);
        if (item.getCancelEnable()) {
            ((TextView)holder.itemView.findViewById(ViewIds.btnCancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    listener.onCancel();
                }
            });
        }
        ((TextView)holder.itemView.findViewById(ViewIds.btnConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.onConfirm();
            }
        });
    }

}
