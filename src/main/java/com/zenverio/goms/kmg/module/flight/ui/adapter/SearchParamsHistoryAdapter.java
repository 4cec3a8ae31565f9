/*
 * Binds each ModelSearchParams item in a MultiType list to one row showing its history text. It
 * inflates the same item_search_recent_history_list layout and tvSearchHistory view as
 * RecentHistoryQuickAdapter, so the two row types look alike and differ only in which model field
 * they show.
 */
package com.zenverio.goms.kmg.module.flight.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchParams;

import com.drakeet.multitype.ItemViewBinder;

import org.jetbrains.annotations.NotNull;

public final class SearchParamsHistoryAdapter extends ItemViewBinder<ModelSearchParams, SearchParamsHistoryAdapter.HistoryViewHolder> {

    @NotNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        // Not attached to the parent here, since RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.item_search_recent_history_list, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull HistoryViewHolder holder, @NotNull ModelSearchParams item) {
        // Set on every bind, so a recycled row never keeps the previous entry's text.
        holder.getHistoryText().setText(item.getHistory());
    }


    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final TextView historyText;

        @NotNull
        public final TextView getHistoryText() {
            return this.historyText;
        }


        /**
         * Looks the text view up once per holder, so each bind only calls setText.
         */
        public HistoryViewHolder(@NotNull View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.tvSearchHistory);
            this.historyText = (TextView) view;
        }
    }

}
