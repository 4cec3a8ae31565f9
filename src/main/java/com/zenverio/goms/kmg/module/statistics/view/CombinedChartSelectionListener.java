/*
 * Bridges chart selection events to an AirportNormalRateCombinedChart. Selecting a value turns bar
 * shadows on and passes the entry's x on as a column index. Clearing the selection turns the
 * shadows off again.
 */
package com.zenverio.goms.kmg.module.statistics.view;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public final class CombinedChartSelectionListener implements OnChartValueSelectedListener {
	@Override
	public void onNothingSelected() {
		this.chart.setDrawBarShadow(false);
	}

	@Override
	public void onValueSelected(Entry e, Highlight h) {
		this.chart.setDrawBarShadow(true);
		// The cast truncates the x value, so an entry at x = 3.7 selects column 3.
		this.chart.setColumnIndex((int)e.getX());
	}

	CombinedChartSelectionListener(AirportNormalRateCombinedChart chart) {
		this.chart = chart;
	}

  final AirportNormalRateCombinedChart chart;
}
