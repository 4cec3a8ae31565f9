/*
 * Binds one service-quality table item. Boundary and count go to the StatisticsTableView, and the
 * first caption is colored by its value before both captions are set. onCreateViewHolder inflates
 * the row layout, and the holder's fields are bound once by ButterKnife in its constructor.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.statistics.data.ModelServiceQualityTabelItem;
import com.zenverio.goms.kmg.view.chart.StatisticsTableView;

import com.drakeet.multitype.ItemViewBinder;

/**
 * 服务质量表格项，数值为 "--" 或低于 3.8 时显示黄色，否则绿色
 */
public class ServiceQualityTableViewBinder extends ItemViewBinder<ModelServiceQualityTabelItem, ServiceQualityTableViewBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(ServiceQualityTableViewBinder.ViewHolder holder, ModelServiceQualityTabelItem item) {
        // Item must be non-null, since its getters are called without a check.
        holder.tableView.setBoundary(item.getBoundary());
        holder.tableView.setCount(item.getCount());
        // getTabel_view1 must be non-null, because equals is called on it. The "--" test comes
        // first, so that text is never converted to a number. For example, "4.2" is shown green
        // and "3.5" yellow.
        if (item.getTabel_view1().equals("--") || StringUtils.toDouble(item.getTabel_view1()) < 3.8) {
            holder.tableViewText1.setTextColor(holder.tableViewText1.getContext().getResources().getColor(R.color.yellow_f9a73c));
        } else {
            holder.tableViewText1.setTextColor(holder.tableViewText1.getContext().getResources().getColor(R.color.green_00c97c));
        }
        holder.tableViewText1.setText(item.getTabel_view1());
        holder.tableViewText2.setText(item.getTabel_view2());
    }

    @Override
    public ServiceQualityTableViewBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The row layout is inflated without attaching, so the RecyclerView adds it itself.
        View view = inflater.inflate(R.layout.view_fragment_resource_use_table_item, parent, false);
        return new ServiceQualityTableViewBinder.ViewHolder(view);
    }

    /**
     * The three fields are filled by the generated binding when ButterKnife.bind runs in the
     * constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.table_view)
        StatisticsTableView tableView;
        @BindView(R.id.table_view_text1)
        TextView            tableViewText1;
        @BindView(R.id.table_view_text2)
        TextView            tableViewText2;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

    }
}
