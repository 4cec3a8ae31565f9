/*
 * Opens a screen that inflates the delay-time analysis layout and looks up its pie chart view; no
 * data is put into the chart here.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.app.Activity;
import android.os.Bundle;

import com.zenverio.goms.acdm.R;
import com.github.mikephil.charting.charts.PieChart;

/**
 * @Title: ActivityDelayTimeAnalysis
 * @Package: com.zenverio.goms.kmg.module.statistics.ui
 * @Description: 延误时长分析
 */
public class ActivityDelayTimeAnalysis extends Activity {

  PieChart pieChart;

  private void initPieChart() {
    pieChart = this.findViewById(R.id.mPieChart);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_delay_time_analysis);
    // Must follow setContentView, otherwise the lookup finds no view and pieChart stays null.
    initPieChart();
  }
}
