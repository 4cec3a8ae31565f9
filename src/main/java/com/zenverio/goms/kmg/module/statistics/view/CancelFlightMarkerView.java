/*
 * Shows the in and out cancelled-flight counts for a highlighted chart entry in a marker popup.
 * The two count lists arrive through the constructor, and refreshContent looks up both of them by
 * the entry's x position. The offsets place the popup just beside and above the touched point.
 */
package com.zenverio.goms.kmg.module.statistics.view;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.acdm.R;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class CancelFlightMarkerView extends ChartMarker {

    @BindView(R.id.cancel_flight_in)
    TextView cancelFlightIn;
    @BindView(R.id.cancel_flight_out)
    TextView cancelFlightOut;
    List<Integer> inCounts = new ArrayList<>();
    List<Integer> outCounts = new ArrayList<>();

    public CancelFlightMarkerView(Context context, List<Integer> inCounts, List<Integer> outCounts) {
        super(context, R.layout.layout_statistic_markerview_cancel_flight);
        // The superclass constructor receives the layout id first, so the two ids are looked up in
        // this view once its content exists.
        ButterKnife.bind(this);
        this.inCounts = inCounts;
        this.outCounts = outCounts;
    }

    @Override
    public MPPointF getOffset() {
        // Puts the marker's bottom edge at the point and its left edge a sixteenth of the chart
        // width to the right of it; a 640px chart gives a 40px gap.
        return new MPPointF(getChartView().getWidth() / 16, -getHeight());
    }

    @Override
    public MPPointF getOffsetRight() {
        // Uses the same gap and height, but shifts the marker left by its own width so that it
        // sits to the left of the point.
        return new MPPointF(-getWidth() - getChartView().getWidth() / 16, -getHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry x, cast to int, indexes both lists, so each list must hold a count for every x
        // the chart can highlight.
        cancelFlightIn.setText(String.valueOf(inCounts.get((int)e.getX())) + "");
        cancelFlightOut.setText(String.valueOf(outCounts.get((int) e.getX()))+ "");
        super.refreshContent(e, highlight);
    }
}
