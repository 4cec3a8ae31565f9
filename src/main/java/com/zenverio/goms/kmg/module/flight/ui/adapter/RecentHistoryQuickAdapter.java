/*
 * Binds each ModelSearchQuickItem in a MultiType list to a row inflated from
 * item_search_recent_history_list. The holder caches that row's tvSearchHistory TextView, and each
 * bind writes the item's name into it. SearchParamsHistoryAdapter shows its items with the same
 * layout and view id.
 */
package com.zenverio.goms.kmg.module.flight.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchQuickItem;

import com.drakeet.multitype.ItemViewBinder;

import org.jetbrains.annotations.NotNull;

public final class RecentHistoryQuickAdapter extends ItemViewBinder<ModelSearchQuickItem, RecentHistoryQuickAdapter.QuickItemViewHolder> {


    @NotNull
    @Override
    public QuickItemViewHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // only supplies the layout params.
        View view = inflater.inflate(R.layout.item_search_recent_history_list, parent, false);
        return new QuickItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull QuickItemViewHolder holder, @NotNull ModelSearchQuickItem item) {
        // The name is set on every bind, so a recycled row never keeps the previous item's name.
        holder.getNameText().setText(item.getName());
    }


    public static final class QuickItemViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final TextView nameText;


        @NotNull
        public final TextView getNameText() {
            return this.nameText;
        }

        public QuickItemViewHolder(@NotNull View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.tvSearchHistory);
            this.nameText = (TextView) view;
        }
    }
}
