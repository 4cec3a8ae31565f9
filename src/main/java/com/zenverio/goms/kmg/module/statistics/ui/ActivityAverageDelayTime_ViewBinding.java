/*
 * Binds eleven views of the average-delay-time layout into ActivityAverageDelayTime's fields and
 * releases them again. The constructor looks up each view by resource id under the source root and
 * fails fast if a view is absent or of the wrong type. unbind nulls the same fields and may run
 * only once. No click listeners are set here.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.view.chart.CustomPieChart;

public class ActivityAverageDelayTime_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses null to detect a repeated call.
   */
  private ActivityAverageDelayTime target;

  public ActivityAverageDelayTime_ViewBinding(ActivityAverageDelayTime target, View source) {
    this.target = target;

    // mLayoutTitle is declared as a plain View, so it needs no cast; onCreate only sets its
    // background color.
    target.mLayoutTitle = Utils.findRequiredView(source, R.id.layoutTitle, "field 'mLayoutTitle'");
    target.mInChartView = Utils.findRequiredViewAsType(source, R.id.in_chart_view, "field 'mInChartView'", CustomPieChart.class);
    target.mOutChartView = Utils.findRequiredViewAsType(source, R.id.out_chart_view, "field 'mOutChartView'", CustomPieChart.class);
    target.mBtnTitleBack = Utils.findRequiredViewAsType(source, R.id.btn_title_back, "field 'mBtnTitleBack'", ImageButton.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mNoData'", FrameLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.fmk_layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mLayoutRefresh'", MyPtrFrameLayout.class);
    target.mFrameLayoutIn = Utils.findRequiredViewAsType(source, R.id.frame_layout_in, "field 'mFrameLayoutIn'", FrameLayout.class);
    target.mFrameLayoutOut = Utils.findRequiredViewAsType(source, R.id.frame_layout_out, "field 'mFrameLayoutOut'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ActivityAverageDelayTime target = this.target;
    // Throwing on a second call makes a double unbind fail loudly instead of going unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, so a field added there must also be
    // added here.
    target.mLayoutTitle = null;
    target.mInChartView = null;
    target.mOutChartView = null;
    target.mBtnTitleBack = null;
    target.mTitleName = null;
    target.mNoData = null;
    target.mLayoutLoading = null;
    target.mScrollView = null;
    target.mLayoutRefresh = null;
    target.mFrameLayoutIn = null;
    target.mFrameLayoutOut = null;
  }
}
