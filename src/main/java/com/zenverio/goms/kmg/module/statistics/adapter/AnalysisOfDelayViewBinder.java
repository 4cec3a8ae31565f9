/*
 * Shows the delay reasons of a service-quality item as a pie chart and opens a detail screen from
 * a "more" link. onBindViewHolder turns each delay reason into a slice sized by its parsed rate,
 * colored by its parsed color and labeled with its reason, count and rate. ButterKnife also binds
 * this binder itself to every inflated row, so the link's click reaches onViewClicked.
 * onViewClicked starts ActivityAnalysisDelay with the dateType and statusColor given through the
 * setters, using the context saved by the most recent bind of any row.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.statistics.data.ModelServiceQuality;
import com.zenverio.goms.kmg.module.statistics.ui.ActivityAnalysisDelay;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.view.chart.CustomPieChart;
import com.zenverio.goms.kmg.view.chart.PieChartEntry;

import java.util.ArrayList;
import java.util.List;
import com.drakeet.multitype.ItemViewBinder;

public class AnalysisOfDelayViewBinder extends ItemViewBinder<ModelServiceQuality, AnalysisOfDelayViewBinder.ViewHolder> {

    /**
     * Overwritten on each bind with the chart's context and read by onViewClicked.
     */
    Context context;

    /**
     * Sent as the STATUS_COLOR extra and stays -1 unless setStatusColor is called, while dateType,
     * sent as DATE_TYPE, stays 0.
     */
    private int statusColor = -1;
    private int dateType;

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View v = layoutInflater.inflate(R.layout.item_statistic_analysis_of_delay, viewGroup, false);
        // Binds the click handler onto this binder, not onto the holder; the holder's chart field
        // is bound separately in its own constructor.
        ButterKnife.bind(this, v);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, ModelServiceQuality item) {
        if (item == null) {
            viewHolder.chartView.setNoDataText(viewHolder.chartView.getContext().getResources().getString(R.string.no_data));
            return;
        }

        List<PieChartEntry> entrys = new ArrayList<>();
        int stepCount = item.getDelay_reason().size();
        for (int i = 0; i < item.getDelay_reason().size(); i++) {
            entrys.add(new PieChartEntry(getDelayRate(item, i), FlightDisplayUtils.parseColorOrDefault(item.getDelay_reason().get(i).getColor()), getDelayLabel(item, i)));
        }

        // With exactly one reason whose count is zero, the computed slice is swapped for one slice
        // of value 100, so the chart draws a full circle with that reason's label.
        if (item.getDelay_reason().size() == 1 && item.getDelay_reason().get(0).getCount() == 0) {
            entrys.clear();
            entrys.add(new PieChartEntry(100, FlightDisplayUtils.parseColorOrDefault(item.getDelay_reason().get(0).getColor()), getDelayLabel(item, 0)));
        }

        viewHolder.chartView.setData(entrys);
        this.context = viewHolder.chartView.getContext();
    }

    private float getDelayRate(ModelServiceQuality item, int index) {
        // Drops the percent sign before parsing, so a rate of "12.5%" gives 12.5f; text that still
        // fails to parse throws NumberFormatException.
        return Float.parseFloat(item.getDelay_reason().get(index).getRate().replace("%", ""));
    }

    private String getDelayLabel(ModelServiceQuality item, int index) {
        // Joins the reason, the count in parentheses and the rate as given, so reason "Weather",
        // count 3 and rate "12.5%" give "Weather(3)12.5%".
        return item.getDelay_reason().get(index).getDelay_reason() + "(" + item.getDelay_reason().get(index).getCount() + ")" + item.getDelay_reason().get(index).getRate();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chart_view)
        CustomPieChart chartView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @OnClick(R.id.tv_analysis_of_delay_status_more)
    public void onViewClicked() {
        Intent intent = new Intent(BaseApplication.getContext(), ActivityAnalysisDelay.class);
        intent.putExtra("DATE_TYPE", this.getDateType());
        intent.putExtra("STATUS_COLOR", this.getStatusColor());
        context.startActivity(intent);
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public int getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
    }

}
