/*
 * Shows lost-item categories as image-over-text cells in a multi-type list. onBindViewHolder finds
 * the cell's TextView, sets the item's drawable and name, and attaches a
 * LostCommonItemClickListener that posts the item as an event when tapped.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.model.json.CommonLostItems;

import com.drakeet.multitype.ItemViewBinder;

public final class LostCommonItemAdapter extends ItemViewBinder<CommonLostItems, LostCommonItemAdapter.LostItemViewHolder> {
    @Override
    public void onBindViewHolder(LostItemViewHolder holder, CommonLostItems item) {
        // The holder keeps no view references, so the TextView is found by ViewIds.lostItemText on
        // every bind.
        TextView view = (TextView) holder.itemView.findViewById(ViewIds.lostItemText);
        // The drawable goes in the top slot, placing the image above the text.
        view.setCompoundDrawablesWithIntrinsicBounds(null, item.getImage(), null, null);
        view.setText(item.getName());
        // A new listener replaces the old one on each bind, so a recycled cell posts the item it
        // currently shows.
        view.setOnClickListener(new LostCommonItemClickListener(item));
    }

    @Override
    public LostItemViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_lost_common, parent, false);
        return new LostItemViewHolder(view);
    }

    public static final class LostItemViewHolder extends RecyclerView.ViewHolder {
        public LostItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
