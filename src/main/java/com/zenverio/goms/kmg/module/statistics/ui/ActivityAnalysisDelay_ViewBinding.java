/*
 * Binds the views of the ActivityAnalysisDelay layout into the activity's fields and routes clicks
 * on four buttons to its onViewClicked method. The constructor looks up each view by resource id
 * under the source root and fails if a view is absent or of the wrong type. It also keeps its own
 * reference to each view that gets a click listener. unbind reverses this work by clearing the
 * activity's fields and detaching the listeners, and it can run only once per binding because it
 * nulls the stored target first.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.view.chart.CustomPieChart;

public class ActivityAnalysisDelay_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private ActivityAnalysisDelay target;

  /**
   * Kept so unbind can remove the back button's click listener after the activity's own field has
   * been nulled.
   */
  private View viewBtnBack;

  private View viewBtnDomesticAirlines;

  private View viewBtnInternationalAirlines;

  private View viewBtnEarlyRelease;

  public ActivityAnalysisDelay_ViewBinding(final ActivityAnalysisDelay target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View, then cast for the field
    // and given the listener.
    View view;
    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btnSetting, "field 'btnSetting'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    // DebouncingOnClickListener suppresses repeated clicks fired in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four buttons call the same handler, so onViewClicked must tell them apart by the
        // view passed in, for example by its id.
        target.onViewClicked(v);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    // The resource id uses underscores while the field is camel case; the quoted description only
    // names the field in the error message if the lookup fails.
    view = Utils.findRequiredView(source, R.id.btn_early_release, "field 'btnEarlyRelease' and method 'onViewClicked'");
    target.btnEarlyRelease = Utils.castView(view, R.id.btn_early_release, "field 'btnEarlyRelease'", Button.class);
    viewBtnEarlyRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_domestic_airlines, "field 'btnDomesticAirlines' and method 'onViewClicked'");
    target.btnDomesticAirlines = Utils.castView(view, R.id.btn_domestic_airlines, "field 'btnDomesticAirlines'", Button.class);
    viewBtnDomesticAirlines = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_international_airlines, "field 'btnInternationalAirlines' and method 'onViewClicked'");
    target.btnInternationalAirlines = Utils.castView(view, R.id.btn_international_airlines, "field 'btnInternationalAirlines'", Button.class);
    viewBtnInternationalAirlines = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views get no listener, so only the activity field is set and this class keeps
    // no reference to them.
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chartView'", CustomPieChart.class);
    target.recyclerViewRunway = Utils.findRequiredViewAsType(source, R.id.recycler_view_runway, "field 'recyclerViewRunway'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", MyPtrFrameLayout.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", FrameLayout.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityAnalysisDelay target = this.target;
    // A second call throws instead of doing nothing, so each binding must be paired with exactly
    // one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSetting = null;
    target.btnBack = null;
    target.tvTitleName = null;
    target.tvTime = null;
    target.layoutTitle = null;
    target.btnEarlyRelease = null;
    target.btnDomesticAirlines = null;
    target.btnInternationalAirlines = null;
    target.chartView = null;
    target.recyclerViewRunway = null;
    target.scrollView = null;
    target.layoutRefresh = null;
    target.layoutNoData = null;
    target.layoutTime = null;

    // Listeners are removed through this class's own references, because the activity's fields
    // were already nulled above.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnEarlyRelease.setOnClickListener(null);
    viewBtnEarlyRelease = null;
    viewBtnDomesticAirlines.setOnClickListener(null);
    viewBtnDomesticAirlines = null;
    viewBtnInternationalAirlines.setOnClickListener(null);
    viewBtnInternationalAirlines = null;
  }
}
