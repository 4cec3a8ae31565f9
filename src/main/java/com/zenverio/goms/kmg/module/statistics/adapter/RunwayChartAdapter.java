/*
 * Binds one runway's chart row: left and right runway numbers, two RunwayWindView dials, and up to
 * five RVR rows that each show a name and a time. Speeds and angles arrive as text and are parsed
 * with FlightDisplayUtils helpers, with each speed formatted to one decimal and parsed back before
 * it reaches its dial. The holder gathers the five RVR row containers once, when it is created.
 * Each bind fills those rows in order and then hides every row past the number of entries.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.statistics.data.RunwayModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.view.custom.RotateTextView;
import com.zenverio.goms.kmg.view.custom.RunwayWindView;

import java.util.ArrayList;
import com.drakeet.multitype.ItemViewBinder;

public final class RunwayChartAdapter extends ItemViewBinder<RunwayModel.ChartItemModel, RunwayChartAdapter.RunwayChartHolder> {

    public static final class RunwayChartHolder extends RecyclerView.ViewHolder {
        /**
         * Five row containers in a fixed order, where entry i is written into container i, so at
         * most five RVR entries are ever shown.
         */
        private final ArrayList<View> rvrViews;

        public RunwayChartHolder(View view) {
            super(view);
            this.rvrViews = new ArrayList<>();
            // The order of these adds decides which entry lands in which row; the first entry goes
            // to llVisibleRunWayVisibleData1.
            this.rvrViews.add(view.findViewById(ViewIds.llVisibleRunWayVisibleData1));
            this.rvrViews.add(view.findViewById(ViewIds.llVisibleRunWayVisibleData2));
            this.rvrViews.add(view.findViewById(ViewIds.llVisibleRunWayVisibleData3));
            this.rvrViews.add(view.findViewById(ViewIds.llVisibleRunWayVisibleData4));
            this.rvrViews.add(view.findViewById(ViewIds.llVisibleRunWayVisibleData5));
        }

        /**
         * Returns the holder's own list, which both loops in onBindViewHolder read.
         */
        public final ArrayList<View> getRvrViews() {
            return this.rvrViews;
        }
    }

    @Override
    public void onBindViewHolder(RunwayChartHolder runwayChartHolder, RunwayModel.ChartItemModel chartItemModel) {
        View view = runwayChartHolder.itemView;
        RotateTextView tvLeftRunwayNum = (RotateTextView) view.findViewById(ViewIds.tvLeftRunwayNum);
        tvLeftRunwayNum.setText(FlightDisplayUtils.valueOrNoData(chartItemModel.getL_name()));
        RotateTextView tvRightRunwayNum = (RotateTextView) runwayChartHolder.itemView.findViewById(ViewIds.tvRightRunwayNum);
        tvRightRunwayNum.setText(FlightDisplayUtils.valueOrNoData(chartItemModel.getR_name()));
        String l_wind_speed = chartItemModel.getL_wind_speed();
        // The speed is parsed, formatted as one-decimal text, then parsed again, so the dial
        // receives the number that the formatted text holds.
        String leftWindSpeedText = FlightDisplayUtils.formatOneDecimal(FlightDisplayUtils.parseFloatOrZero(l_wind_speed).floatValue());
        float leftWindSpeed = Float.parseFloat(leftWindSpeedText);
        String rightWindSpeedText = FlightDisplayUtils.formatOneDecimal(FlightDisplayUtils.parseFloatOrZero(chartItemModel.getR_wind_speed()).floatValue());
        float rightWindSpeed = Float.parseFloat(rightWindSpeedText);
        RunwayWindView leftRunwayWindView = (RunwayWindView) runwayChartHolder.itemView.findViewById(ViewIds.leftRunwayWindView);
        Integer leftAngle = FlightDisplayUtils.parseIntOrZero(chartItemModel.getL_angle());
        int leftAngleValue = leftAngle.intValue();
        Integer leftWindAngle = FlightDisplayUtils.parseIntOrZero(chartItemModel.getL_wind_angle());
        // The arguments go in the order runway angle, wind angle, then wind speed; the right dial
        // below is fed the same way.
        leftRunwayWindView.setWind(leftAngleValue, leftWindAngle.intValue(), leftWindSpeed);
        RunwayWindView rightRunwayWindView = (RunwayWindView) runwayChartHolder.itemView.findViewById(ViewIds.rightRunwayWindView);
        Integer rightAngle = FlightDisplayUtils.parseIntOrZero(chartItemModel.getR_angle());
        int rightAngleValue = rightAngle.intValue();
        Integer rightWindAngle = FlightDisplayUtils.parseIntOrZero(chartItemModel.getR_wind_angle());
        rightRunwayWindView.setWind(rightAngleValue, rightWindAngle.intValue(), rightWindSpeed);
        ArrayList<RunwayModel.RvrModel> rvr = chartItemModel.getRvr();
        // A null list leaves the RVR text views as they were, and the visibility loop below then
        // hides all five rows because size counts as 0.
        if (rvr != null) {
            int index = 0;
            // index counts entries from 0, and the bounds check skips any beyond the fifth; with
            // seven entries, rows 1 to 5 are filled and entries 6 and 7 are ignored.
            for (Object item : rvr) {
                int nextIndex = index + 1;
                RunwayModel.RvrModel rvrModel = (RunwayModel.RvrModel) item;
                // The entry's first and second components are read as its name and its time.
                String name = rvrModel.component1();
                String time = rvrModel.component2();
                if (index < runwayChartHolder.getRvrViews().size()) {
                    TextView tvName = (TextView) runwayChartHolder.getRvrViews().get(index).findViewById(ViewIds.tvName);
                    tvName.setText(FlightDisplayUtils.valueOrNoData(name));
                    TextView tvTime = (TextView) runwayChartHolder.getRvrViews().get(index).findViewById(ViewIds.tvTime);
                    tvTime.setText(FlightDisplayUtils.valueOrNoData(time));
                }
                index = nextIndex;
            }
        }
        // Visibility is reset on every bind because a reused holder may still show rows from an
        // earlier item. With three entries, rows 1 to 3 show and rows 4 and 5 are gone.
        ArrayList<RunwayModel.RvrModel> rvr2 = chartItemModel.getRvr();
        int size = rvr2 != null ? rvr2.size() : 0;
        // Show only as many RVR rows as there are entries
        int viewIndex = 0;
        for (Object rvrView : runwayChartHolder.getRvrViews()) {
            int nextViewIndex = viewIndex + 1;
            View rvrRow = (View) rvrView;
            int visibility = View.GONE;
            // When there are more than five entries, all five rows show, because the loop runs
            // over the five views and not over the entries.
            if (viewIndex < size) {
                visibility = View.VISIBLE;
            }
            rvrRow.setVisibility(visibility);
            viewIndex = nextViewIndex;
        }
    }

    @Override
    public RunwayChartHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The row is inflated without attaching, and the constructor then collects the five RVR
        // containers from it.
        View inflate = layoutInflater.inflate(R.layout.item_runway_chart, viewGroup, false);
        return new RunwayChartHolder(inflate);
    }
}
