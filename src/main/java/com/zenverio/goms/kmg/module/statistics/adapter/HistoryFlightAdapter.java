/*
 * Inflates the history flight layout for each HistoryFlightBO and wires its view-more link to the
 * shared HistoryFlightClickListener. The item's own fields are not used in binding.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.statistics.data.HistoryFlightBO;

import com.drakeet.multitype.ItemViewBinder;

public final class HistoryFlightAdapter extends ItemViewBinder<HistoryFlightBO, HistoryFlightAdapter.HistoryFlightViewHolder> {

    public static final class HistoryFlightViewHolder extends RecyclerView.ViewHolder {

        public HistoryFlightViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public HistoryFlightViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_history_flight, parent, false);
        return new HistoryFlightViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(HistoryFlightViewHolder holder, HistoryFlightBO item) {
        TextView viewMore = (TextView) holder.itemView.findViewById(ViewIds.viewMore);
        // One stateless listener serves every row, since the click opens HistoryFlightActivity
        // whichever item was tapped.
        viewMore.setOnClickListener(HistoryFlightClickListener.INSTANCE);
    }
}
