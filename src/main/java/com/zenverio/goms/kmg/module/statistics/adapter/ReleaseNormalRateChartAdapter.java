/*
 * Binds the chart card of the release/normal statistics. The card holds a four-column grid of
 * summary cells, a pie chart with the abnormal rate in its centre, a legend list and a ranked list
 * whose rows depend on chartMode. Each bind builds new MultiTypeAdapters for the nested
 * RecyclerViews. chartMode lives on this binder rather than on the holder, so every card it binds
 * shares it. SwitchClickListener reads it to mark the current option in the switch popup, and
 * SwitchPopupListener writes it when an option is picked, then refreshes the list.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.statistics.data.ReleaseNormalRateModel;
import com.zenverio.goms.kmg.view.chart.CustomPieChart;

import java.util.ArrayList;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

/** 放/正常 统计 */
public final class ReleaseNormalRateChartAdapter
        extends ItemViewBinder<ReleaseNormalRateModel, ReleaseNormalRateChartAdapter.ChartViewHolder> {

    public static final class ChartViewHolder extends RecyclerView.ViewHolder {
        
        public ChartViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the mode offered by the switch popup, either "1" or "2", and starts at 1. Its
     * package-private accessors let the click listeners in this package read and change it.
     */
    private int chartMode = 1;

    int getChartMode() {
        return chartMode;
    }

    void setChartMode(int chartMode) {
        this.chartMode = chartMode;
    }

    @NonNull
    @Override
    public ChartViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_release_normal_rate_chart, parent, false);
        return new ChartViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ChartViewHolder holder, @NonNull ReleaseNormalRateModel model) {

        Context context = holder.itemView.getContext();

        //
        //  网格
        //
        final MultiTypeAdapter gridAdapter = new MultiTypeAdapter();
        gridAdapter.register(ReleaseNormalRateModel.GridItemModel.class, new ReleaseNormalRateGridAdapter());
        // A missing item1 or a null item list becomes an empty list, so the grid adapter is never
        // handed null.
        ReleaseNormalRateModel.Item1Model item1 = model.getItem1();
        ArrayList<ReleaseNormalRateModel.GridItemModel> item = item1 == null ? null : item1.getItem();
        if (item == null) item = new ArrayList<>();
        gridAdapter.setItems(item);

        // Lays the grid out in four columns, so six grid items, for example, fill one row of 4 and
        // one row of 2.
        final GridLayoutManager manager = new GridLayoutManager(context, 4);
        ((RecyclerView) holder.itemView.findViewById(ViewIds.gridView)).setLayoutManager(manager);
        ((RecyclerView) holder.itemView.findViewById(ViewIds.gridView)).setAdapter(gridAdapter);

        //
        //  饼图
        //
        ((CustomPieChart) holder.itemView.findViewById(ViewIds.pieChart)).setData(model.getPieChartData());
        ((CustomPieChart) holder.itemView.findViewById(ViewIds.pieChart)).getLegend().setEnabled(false);

        // 中间显示的异常率
        ((CustomPieChart) holder.itemView.findViewById(ViewIds.pieChart)).setCenterText(context.getString(R.string.abnormal_rate) + "\n" + model.getAbnormalRate(context));

        //
        //  饼图的图例解释
        //
        final MultiTypeAdapter legendAdapter = new MultiTypeAdapter();
        // Legend rows come from getPieLegend and are drawn by this separate list, because the
        // chart's own legend is disabled above.
        legendAdapter.register(ReleaseNormalRateModel.LegendModel.class, new ReleaseNormalRateLegendAdapter());
        legendAdapter.setItems(model.getPieLegend());
        ((RecyclerView) holder.itemView.findViewById(ViewIds.legendRecyclerView)).setAdapter(legendAdapter);

        // 排行榜标签，随当前模式显示
        ((TextView) holder.itemView.findViewById(ViewIds.tvSwitch)).setText(model.getListLabel(context, chartMode));

        // Kept in a variable rather than created inline because SwitchClickListener needs this
        // same instance to update its rank mode when the mode changes.
        final ReleaseNormalRateAdapter rankAdapter = new ReleaseNormalRateAdapter();

        // 列表
        final MultiTypeAdapter listAdapter = new MultiTypeAdapter();
        listAdapter.register(ReleaseNormalRateModel.ListItemModel.class, rankAdapter);
        // Rows come from getListData for the current chartMode. A later mode switch replaces them
        // through listAdapter.setItems without rebinding the card.
        listAdapter.setItems(model.getListData(chartMode));

        ((RecyclerView) holder.itemView.findViewById(ViewIds.listRecyclerView)).setAdapter(listAdapter);

        // 操作开关
        ((TextView) holder.itemView.findViewById(ViewIds.tvSwitch)).setOnClickListener(new SwitchClickListener(
                this, holder, model, context, rankAdapter, listAdapter
        ));
    }
}
