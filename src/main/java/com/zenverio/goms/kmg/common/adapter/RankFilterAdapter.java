/*
 * Lists airports as filter choices for the ranking module on top of LoadMoreAdapter. Each row
 * shows the airport name, passed through FlightDisplayUtils.valueOrNoData, and a tinted check icon
 * when the model is selected. A divider sits below every row except the last. Row clicks go to the
 * adapter itself, which is set as each row view's click listener when the row is created.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelRankFilter;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

/**
 * Filename:     RankFilterAdapter.java
 * Description:  排名模块, 过滤条件 (机场) 的选择List Adapter
 */
public class RankFilterAdapter extends LoadMoreAdapter {

    static class RankFilterViewHolder extends RecyclerView.ViewHolder {

        public TextView  airportNameView;
        public ImageView selectedIconView;
        public View      dividerView;

        public RankFilterViewHolder(View itemView) {
            super(itemView);
            airportNameView = itemView.findViewById(R.id.tv_airdrome_name);
            selectedIconView = itemView.findViewById(R.id.iv_selected);
            dividerView = itemView.findViewById(R.id.line);

            // 标记的图标着色
            int color = BaseApplication.getContext().getResources().getColor(R.color.bg_title);
            // SRC_IN replaces the icon's colour with bg_title and keeps its shape; the tint is
            // applied once per holder, not on every bind.
            selectedIconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    private final int selectedIndex;

    public RankFilterAdapter(Context context) {
        super(context);
        selectedIndex = 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A single type 0 for every position, so onCreateViewHolder always builds a
        // RankFilterViewHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_dialog_rank_filter, parent, false);
        // The adapter itself receives row clicks, so it must be a View.OnClickListener through
        // LoadMoreAdapter.
        itemView.setOnClickListener(this);
        return new RankFilterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The superclass bind runs first; the cast holds because onCreateViewHolder builds only
        // this holder type.
        super.onBindViewHolder(holder, position);
        bindFilterItem((RankFilterViewHolder) holder, position);
    }

    private void bindFilterItem(RankFilterViewHolder holder, int position) {
        Object itemObj = getItems().get(position);
        // Null or non-ModelRankFilter entries return early and leave the row showing whatever it
        // was bound to before.
        if (itemObj == null || !(itemObj instanceof ModelRankFilter)) {
            return;
        }

        ModelRankFilter item = (ModelRankFilter) itemObj;
        holder.airportNameView.setText(FlightDisplayUtils.valueOrNoData(item.getAirport_name()));
        if (item.isSelected()) {
            holder.selectedIconView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIconView.setVisibility(View.GONE);
        }

        // 底部隔开线
        int lastIndex = getItems().size() -1;
        View dividerView = holder.dividerView;
        if (position == lastIndex) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
    }
}
