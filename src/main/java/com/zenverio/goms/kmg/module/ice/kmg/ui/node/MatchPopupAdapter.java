/*
 * Binds VehiclePopupHelper.PopupItem rows for a MultiType list. Each bind writes the item name and
 * marks the row as selected only when the adapter was built with selection enabled and the item
 * reports itself selected. The nested holder looks up the text and check image once, when it is
 * created. A tap reports the holder's position to the listener rather than the item.
 */
package com.zenverio.goms.kmg.module.ice.kmg.ui.node;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.ice.kmg.ui.VehiclePopupHelper;

/**
 * Rows of the vehicle/place match popup. When selection is enabled the current item is marked;
 * a tap hands the row position to the listener.
 */
public final class MatchPopupAdapter extends ItemViewBinder<VehiclePopupHelper.PopupItem, MatchPopupAdapter.ViewHolder> {
    private final VehiclePopupHelper.ItemSelectListener listener;
    private final boolean selectEnable;

    public MatchPopupAdapter(VehiclePopupHelper.ItemSelectListener listener, boolean selectEnable) {
        this.listener = listener;
        this.selectEnable = selectEnable;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_popup, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, VehiclePopupHelper.PopupItem item) {
        holder.tvItem.setText(item.getItemName());
        // With selectEnable false every row renders unselected, whatever isSelected returns.
        boolean selected = selectEnable && item.isSelected();
        holder.tvItem.setSelected(selected);
        // INVISIBLE keeps the image's space, so selected and unselected rows keep the same layout.
        holder.imgSelected.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so a row that has moved reports where
                // it is now; a null listener turns taps into no-ops.
                if (listener != null) {
                    listener.onItemSelected(holder.getAdapterPosition());
                }
            }
        });
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvItem;
        final ImageView imgSelected;

        ViewHolder(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tvItem);
            imgSelected = itemView.findViewById(R.id.imgSelected);
        }
    }
}
