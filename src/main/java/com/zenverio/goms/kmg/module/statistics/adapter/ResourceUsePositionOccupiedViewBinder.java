/*
 * Binds a parking-position statistics card in a MultiType list from one
 * ModelResourceUse.StandUseBean. The card shows the in-use and free counts with a usage progress
 * bar, a four-column grid with one cell per grid entry, and a button that opens
 * ActivityParkingOccupied. It also shows today's peak-hour occupancy, a legend and a combined
 * chart with a marker. Small helpers read parking_cur for the counts and grid, and
 * onBindViewHolder reads parking_hours for the peak and the alert legend. Each bind builds a fresh
 * grid adapter and stores it and its item list in the binder's fields, replacing those of any
 * earlier bind.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.module.statistics.data.ModelResourceUse;
import com.zenverio.goms.kmg.module.statistics.data.ModelResourceUseParkingOccupiedItem;
import com.zenverio.goms.kmg.module.statistics.ui.ActivityParkingOccupied;
import com.zenverio.goms.kmg.module.statistics.view.ChartMarker;
import com.zenverio.goms.kmg.module.statistics.view.CustomCombinedChart;
import com.zenverio.goms.kmg.module.statistics.view.FlowLayout;
import com.zenverio.goms.kmg.module.statistics.view.IconTitleView;
import com.zenverio.goms.kmg.module.statistics.view.PositionOccupiedMarkerView;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import com.blankj.utilcode.util.ScreenUtils;

public class ResourceUsePositionOccupiedViewBinder extends ItemViewBinder<ModelResourceUse.StandUseBean, ResourceUsePositionOccupiedViewBinder.ViewHolder> {

    /**
     * Item list of the most recent bind's grid adapter; both this and adapter are replaced on
     * every onBindViewHolder call.
     */
    private ArrayList items;
    private MultiTypeAdapter adapter;
    /**
     * Selectors: useType and unUseType choose the number getUseText returns, and useGridType and
     * allGridType choose the grid value getGridValue returns.
     */
    private int useType = 0;
    private int unUseType = 1;
    private int useGridType = 2;
    private int allGridType = 3;
    /**
     * Passed unchanged to ActivityParkingOccupied as the STATUS_COLOR extra; it stays -1 until
     * setStatusColor is called.
     */
    private int statusColor = -1;

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_parking_occupied_status_more)
        TextView tvParkingOccupiedStatusMore;

        @BindView(R.id.use_label)
        TextView useLabel;

        @BindView(R.id.un_use_label)
        TextView unUseLabel;

        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        //Case 实况当日高峰小时停放数
        @BindView(R.id.data_peak_of_today)
        TextView dataPeakOfToday;

        @BindView(R.id.combined_chart)
        CustomCombinedChart combinedChart;

        @BindView(R.id.label_info)
        FlowLayout labelInfo;

        /**
         * Each holder gets its layout manager and spacing once here, so repeated binds do not
         * stack decorations.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            int columns = 4;
            GridLayoutManager manager = new GridLayoutManager(recyclerView.getContext(), columns);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                              @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    Context context = view.getContext();
                    // Every cell gets d5 on its left and right, so neighbouring cells sit two d5
                    // apart and the outer cells keep d5 from the edges.
                    int dimen = context.getResources().
                            getDimensionPixelSize(R.dimen.d5);
                    outRect.left = outRect.right = dimen;
                }
            });
        }
    }

    /**
     * Reads grid entry i of parking_cur. The caller must ensure parking_cur and its grid are
     * non-null and that i is in range. useGridType returns the used count, and any other type
     * returns the total.
     */
    private int getGridValue(ModelResourceUse.StandUseBean data, int gridType, int i) {
        ModelResourceUse.StandUseBean.ParkingCurBean.GridBean gridBean = data.getParking_cur().getGrid().
                get(i);
        return gridType == useGridType ? gridBean.getUse() : gridBean.getAll();
    }

    /**
     * The label width is a quarter of ScreenUtils.getScreenWidth(). topDecoration adds a d10 top
     * margin. In onBindViewHolder the first four labels pass false and all later ones pass true.
     */
    @NonNull
    private IconTitleView createLegendLabel(Context c, int resIcon, int color, int labelRes,
                                            boolean topDecoration) {
        IconTitleView label = new IconTitleView(c);
        label.setIconWithTint(resIcon, c.getResources().getColor(color)).
                setTitle(c.getString(labelRes));
        ViewGroup.LayoutParams lp = new ViewGroup.MarginLayoutParams(ScreenUtils.getScreenWidth() / 4,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        label.setGravity(Gravity.CENTER);

        if (topDecoration) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = c.getResources().
                    getDimensionPixelSize(R.dimen.d10);
        }

        label.setLayoutParams(lp);
        return label;
    }

    public ResourceUsePositionOccupiedViewBinder() {

    }

    /**
     * Whole-number share of positions in use, truncated by integer division: 3 in use and 5 free
     * give 300 / 8 = 37. Returns 0 when data or parking_cur is null or both counts sum to zero,
     * which also avoids dividing by zero.
     */
    private int getUsePercent(ModelResourceUse.StandUseBean data) {
        int percent = 0;
        if (data != null
                && data.getParking_cur() != null &&
                data.getParking_cur().getUse() + data.getParking_cur().getUn_use() > 0) {
            percent = data.getParking_cur().getUse() * 100 /
                    (data.getParking_cur().getUse() + data.getParking_cur().getUn_use());
        }
        return percent;
    }

    /**
     * Returns "--" when data or parking_cur is null. Otherwise it returns the used count for
     * useType and the free count for any other type.
     */
    private String getUseText(ModelResourceUse.StandUseBean data, int type) {
        String useStr = "--";
        if (data != null
                && data.getParking_cur() != null) {
            useStr = type == useType ? data.getParking_cur().getUse() + "" :
                    data.getParking_cur().getUn_use() + "";
        }
        return useStr;
    }

    public int getStatusColor() {
        return statusColor;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_statistic_position_occupied_use, parent, false);
        return new ViewHolder(view);
    }

    public void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ModelResourceUse.StandUseBean data) {
        //region 现况停放数
        holder.useLabel.setText(getUseText(data, useType));
        holder.unUseLabel.setText(getUseText(data, unUseType));
        // The counts and progress are set before the null checks below, so they fall back to "--"
        // and 0 even when the rest of the card is skipped.
        holder.progressBar.setProgress(getUsePercent(data));
        //endregion

        //region 停放车位现况
        adapter = new MultiTypeAdapter();
        // A new adapter and list are built on each bind. The list is filled only after the adapter
        // holds it, and the adapter is attached to the RecyclerView once the items are in.
        items = new ArrayList();
        adapter.setItems(items);
        adapter.register(ModelResourceUseParkingOccupiedItem.class, new ResourceUsePositionOccupiedItemViewBinder());
        // initializing the items before update your adapter
        List newItems = new ArrayList();
        // Everything from here to the end of the method needs parking_cur and its grid. If either
        // is null, the grid, button, peak text, legend and chart keep whatever a previous bind of
        // this holder set.
        if (data != null
                && data.getParking_cur() != null
                && data.getParking_cur().getGrid() != null) {

            for (int i = 0; i < data.getParking_cur().getGrid().size(); i++) {
                // Each grid entry becomes one cell holding its used count, its total and its x
                // value passed through FlightDisplayUtils.toDisplayString.
                ModelResourceUseParkingOccupiedItem modelItem = new ModelResourceUseParkingOccupiedItem(getGridValue(data, useGridType, i),
                        getGridValue(data, allGridType, i),
                        FlightDisplayUtils.toDisplayString(data.getParking_cur().getGrid().get(i).getX()));
                newItems.add(modelItem);
            }
            items.addAll(newItems);
            // Setting the new content
            holder.recyclerView.setAdapter(adapter);

            //endregion

            //region 车位状态详情
            holder.tvParkingOccupiedStatusMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(holder.itemView.getContext(), ActivityParkingOccupied.class);
                    // getStatusColor is read at click time, so a setStatusColor call made after
                    // binding changes what this button sends.
                    i.putExtra("STATUS_COLOR", getStatusColor());
                    holder.tvParkingOccupiedStatusMore.getContext().startActivity(i);
                }
            });
            //endregion

            //region  Case实况当日高峰小时停放数量
            bindPeakOfToday(holder, data);
            //endregion

            //region Legend
            holder.labelInfo.removeAllViews();
            // The flow layout was emptied first because the holder may be reused. Eight labels are
            // added here in every case, and only the first four are added without a top margin.
            holder.labelInfo.addView(createLegendLabel(holder.itemView.getContext(),
                    R.drawable.rectangle_2dp_corner, R.color.blue_299aff,
                    R.string.the_actual_in, false));
            holder.labelInfo.addView(createLegendLabel(holder.itemView.getContext(),
                    R.drawable.rectangle_2dp_corner, R.color.blue_a9d7ff,
                    R.string.the_plan_in, false));
            holder.labelInfo.addView(createLegendLabel(holder.itemView.getContext(),
                    R.drawable.rectangle_2dp_corner, R.color.green_00c97c,
                    R.string.the_actual_out, false));
            holder.labelInfo.addView(createLegendLabel(holder.itemView.getContext(),
                    R.drawable.rectangle_2dp_corner, R.color.green_a3e6c8,
                    R.string.the_plan_out, false));
            holder.labelInfo.addView(createLegendLabel(holder.itemView.getContext(),
                    R.drawable.ic_note_line, R.color.black_333945,
                    R.string.total_of_position, true));
            holder.labelInfo.addView(createLegendLabel(holder.itemView.getContext(),
                    R.drawable.ic_note_line, R.color.green_00c97c,
                    R.string.occupied_of_normal, true));
            holder.labelInfo.addView(createLegendLabel(holder.itemView.getContext(),
                    R.drawable.ic_note_linecircle, R.color.blue_299aff,
                    R.string.the_actual_occupancy, true));

            holder.labelInfo.addView(createLegendLabel(holder.itemView.getContext(),
                    R.drawable.ic_note_dotted_line, R.color.blue_299aff,
                    R.string.the_estimate_occupancy, true));

            // Three alert-level labels are added only when parking_hours and its legend_arr exist
            // and isAlertEmpty returns false, giving eleven labels in all.
            if (data.getParking_hours() != null
                    && data.getParking_hours().getLegend_arr() != null
                    && !data.getParking_hours().getLegend_arr().isAlertEmpty()) {//占位警戒线
                holder.labelInfo.addView(createLegendLabel(holder.itemView.getContext(),
                        R.drawable.ic_note_line, R.color.yellow_f5a623, R.string.alert_of_c, true));
                holder.labelInfo.addView(createLegendLabel(holder.itemView.getContext(),
                        R.drawable.ic_note_line, R.color.red_de520e, R.string.alert_of_b, true));
                holder.labelInfo.addView(createLegendLabel(holder.itemView.getContext(),
                        R.drawable.ic_note_line, R.color.red_b90017, R.string.alert_of_a, true));
            }

            //endregion

            //region data bind

            // the combined chartView
            holder.combinedChart.setScaleEnabled(false);
            holder.combinedChart.setColumnWidth(0.5f);
            holder.combinedChart.bindData(holder.itemView.getContext(), data);

            // Selecting a value turns on the bar shadow and sets the column index to the entry's x
            // truncated to an int, so an x of 3.0 selects column 3. Clearing the selection only
            // turns the shadow off and leaves the last column index set.
            holder.combinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    holder.combinedChart.setDrawBarShadow(true);
                    holder.combinedChart.setColumnIndex((int) e.getX());
                }

                @Override
                public void onNothingSelected() {
                    holder.combinedChart.setDrawBarShadow(false);
                }
            });

            holder.combinedChart.setClipChildren(false);
            // The marker receives the same data bean that the chart was bound with just above.
            ChartMarker mv = new PositionOccupiedMarkerView(holder.itemView.getContext(), data);
            mv.setChartView(holder.combinedChart); // For bounds control
            holder.combinedChart.setMarkerView(mv);

            //endregion
        }
    }

    /**
     * Shows today's highest actual occupancy and every hour at which it occurred. Only entries
     * dated between local midnight and now, in seconds, count. Their actual values are collected
     * with their dates, the maximum is found, and each date reaching it is listed. For example,
     * actuals 8, 12 and 12 at 07:00, 09:00 and 14:00 give 12 followed by 09 and 14, each hour
     * followed by the hour_2 string.
     */
    private void bindPeakOfToday(ViewHolder holder, ModelResourceUse.StandUseBean data) {
        if (data.getParking_hours() != null
                && data.getParking_hours().getArray() != null
                && !data.getParking_hours().getArray().isEmpty()
                && data.getParking_hours().getArray().
                get(0) != null) {
            int maxPosition;
            List<Integer> childList = new ArrayList<>();
            List<Long> peakHoursList = new ArrayList<>();
            List<Long> peakIndexList = new ArrayList<>();

            // Dates are compared in seconds. The current time is shifted by the zone's raw offset,
            // truncated to the day and shifted back, which ignores daylight saving. For example, in
            // UTC+8 at 10:00 UTC the window starts at 16:00 UTC the previous day, which is 00:00
            // local time.
            final long ONE_DAY = 60 * 60 * 24 * 1000L;
            long currentTime = System.currentTimeMillis();
            long time1 = ((currentTime + TimeZone.getDefault().getRawOffset()) / ONE_DAY * ONE_DAY
                    - TimeZone.getDefault().getRawOffset()) / 1000;
            long time2 = (currentTime) / 1000;
            // Entries outside the window are skipped for both lists together, so childList.get(u)
            // and peakHoursList.get(u) always come from the same entry.
            for (int j = 0, dataArraySize = data.getParking_hours().getArray().size(); j < dataArraySize; j++) {
                if (data.getParking_hours().getArray().get(j).getDate() >= time1 &&
                        data.getParking_hours().getArray().get(j).getDate() <= time2) {
                    childList.add(data.getParking_hours().getArray().get(j).getActual());
                    peakHoursList.add(data.getParking_hours().getArray().get(j).getDate());
                }
            }

            if (childList.isEmpty()) {
                maxPosition = 0;
            } else {
                //实况当日高峰小时车位数量
                maxPosition = Collections.max(childList);
            }

            for (int u = 0; u < childList.size(); u++) {
                // Ties keep every matching hour, in the order of the source array.
                if (maxPosition == childList.get(u)) {
                    peakIndexList.add(peakHoursList.get(u));
                }
            }

            // A peak of 0, whether from an empty window or from all-zero actuals, shows the value
            // with a dashed placeholder instead of hours.
            if (maxPosition == 0) {
                holder.dataPeakOfToday.setText(maxPosition + "（ - - ）");
            } else {
                String s = "";
                for (int k = 0; k < peakIndexList.size(); k++) {
                    // DateUtil.formatTime is given milliseconds, so the stored seconds are
                    // multiplied by 1000. The "HH" pattern keeps only the two-digit hour.
                    String time = DateUtil.formatTime("HH", peakIndexList.get(k) * 1000);
                    s += time + holder.itemView.getContext().getString(R.string.hour_2) + " ";
                    // A line break follows the 6th, 13th and 20th hour (k = 5, 12, 19) unless that
                    // hour is the last. The first line therefore holds six hours and later lines
                    // up to seven.
                    if ((k == 5 || k == 12 || k == 19) && k != peakIndexList.size() - 1) {
                        s = s + "\n";
                    }
                }
                holder.dataPeakOfToday.setText(maxPosition + "（ " + s + "）");
            }
        } else {
            // Shown when parking_hours or its array is null, the array is empty or its first entry is null.
            holder.dataPeakOfToday.setText("--");
        }
    }
}
