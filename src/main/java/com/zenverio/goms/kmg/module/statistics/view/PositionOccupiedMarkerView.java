/*
 * A chart marker for a stand at the highlighted hour. It shows flights out and in, actual
 * occupancy and planned occupancy. refreshContent truncates the entry's x to int and uses it as an
 * index into the stand's parking-hours array, so x must stay within that array's bounds. The
 * marker sits above the point, shifted sideways by one sixteenth of the chart width.
 */
package com.zenverio.goms.kmg.module.statistics.view;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.statistics.data.ModelResourceUse;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class PositionOccupiedMarkerView extends ChartMarker {

  @BindView(R.id.flight_out)
  TextView flightOut;
  @BindView(R.id.flight_in)
  TextView flightIn;
  @BindView(R.id.actual_occupancy)
  TextView actualOccupancy;
  @BindView(R.id.estimate_occupancy)
  TextView estimateOccupancy;
  ModelResourceUse.StandUseBean standUse;

  public PositionOccupiedMarkerView(Context context, ModelResourceUse.StandUseBean standUse) {
    super(context, R.layout.layout_statistic_markerview_position_occupied);
    this.standUse = standUse;
    // Binding uses the views from the layout passed to the super constructor, so it runs after
    // that call.
    ButterKnife.bind(this);
  }

  @Override
  public MPPointF getOffset() {
    // Example: on an 800 px chart, the marker sits 50 px right of the point, with its bottom at
    // the point.
    return new MPPointF(getChartView().getWidth()/16, -getHeight());
  }

  @Override
  public MPPointF getOffsetRight() {
    // The right-hand variant places the marker's right edge one sixteenth of the chart width to
    // the left of the point, at the same height.
    return new MPPointF(-getWidth() - (getChartView().getWidth()/16), -getHeight());
  }

  @Override
  public void refreshContent(Entry e, Highlight highlight) {
    int position = (int) e.getX();
    flightOut.setText(standUse.getParking_hours().getArray().get(position).getOut()+"");
    flightIn.setText(standUse.getParking_hours().getArray().get(position).getIn()+"");
    actualOccupancy.setText("："+ standUse.getParking_hours().getArray().get(position).getActual());
    estimateOccupancy.setText("："+ standUse.getParking_hours().getArray().get(position).getPlan());
    super.refreshContent(e, highlight);
  }
}
