/*
 * Binds each SiteBO into a one-line row that shows its name through StringUtils.valueOrDash,
 * inflating the row from the item_site layout.
 */
package com.zenverio.goms.travel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.util.StringUtils;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.model.SiteBO;
import com.drakeet.multitype.ItemViewBinder;

public class SiteAdapter extends ItemViewBinder<SiteBO, SiteAdapter.SiteHolder> {

    @Override
    public void onBindViewHolder(SiteHolder holder, SiteBO dataBean) {
        holder.nameView.setText(StringUtils.valueOrDash(dataBean.getSname()));
    }

    @Override
    public SiteHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(com.zenverio.goms.travel.TravelLayouts.item_site, viewGroup, false);
        return new SiteHolder(view);
    }

    /**
     * Static, since it needs no adapter state such as a context; it keeps only the name view found
     * in its constructor.
     */
    static class SiteHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        SiteHolder(View view) {
            super(view);
            nameView = view.findViewById(TravelViewIds.tv_site_name);
        }
    }
}
