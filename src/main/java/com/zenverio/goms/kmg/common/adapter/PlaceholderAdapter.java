/*
 * Registers a blank row type for PlaceholderModel items in a MultiType list: each item becomes an
 * empty View, and binding sets nothing.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.model.json.PlaceholderModel;

import org.jetbrains.annotations.NotNull;

import com.drakeet.multitype.ItemViewBinder;

public final class PlaceholderAdapter extends ItemViewBinder<PlaceholderModel, PlaceholderAdapter.PlaceholderHolder> {

    public static final class PlaceholderHolder extends RecyclerView.ViewHolder {
        public PlaceholderHolder(@NotNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(PlaceholderHolder holder, PlaceholderModel placeholder) {
        // The placeholder row shows no data.
    }

    @NotNull
    @Override
    public PlaceholderHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        // The row is a bare View created with the parent's context, so its size comes from
        // whatever layout params RecyclerView gives it.
        return new PlaceholderHolder(new View(parent.getContext()));
    }
}
