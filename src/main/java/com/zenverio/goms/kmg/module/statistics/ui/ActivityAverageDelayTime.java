/*
 * Shows two pie charts, in and out, that break delays down for a date type passed in through the
 * intent. getIntent builds the launch intent, and onCreate reads the date type and a status color,
 * wires pull-to-refresh and requests data. getHttpData sends the user id, today's date, the date
 * type and a device id to the statistics API on an IO thread and handles the reply on the main
 * thread. display fills both charts only when both sides have items; otherwise the no-data layout
 * is shown. Subscriptions made without a loading dialog are collected so onDestroy can clear them.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.DateFormatUtil;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IStatisticApi;
import com.zenverio.goms.kmg.module.statistics.data.ModelDelay;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.view.chart.CustomPieChart;
import com.zenverio.goms.kmg.view.chart.PieChartEntry;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * @Title: ActivityAverageDelayTime
 * @Package: com.zenverio.goms.kmg.module.statistics.ui
 * @Description: 平均延误时长
 */
public class ActivityAverageDelayTime extends ActivityBase {

  @BindView(R.id.btn_title_back) ImageButton mBtnTitleBack;
  @BindView(R.id.title_name) TextView mTitleName;
  @BindView(R.id.layoutTitle) View mLayoutTitle;
  @BindView(R.id.layout_no_data) FrameLayout mNoData;
  @BindView(R.id.fmk_layout_loading) RelativeLayout mLayoutLoading;
  @BindView(R.id.in_chart_view) CustomPieChart mInChartView;
  @BindView(R.id.out_chart_view) CustomPieChart mOutChartView;
  @BindView(R.id.scroll_view) ScrollView mScrollView;
  @BindView(R.id.layout_refresh) MyPtrFrameLayout mLayoutRefresh;
  @BindView(R.id.frame_layout_in) FrameLayout mFrameLayoutIn;
  @BindView(R.id.frame_layout_out) FrameLayout mFrameLayoutOut;

  /**
   * Extra keys shared by getIntent and onCreate; renaming one without the other makes onCreate
   * fall back to its defaults.
   */
  private static final String KEY_DATE_TYPE = "key_date_type";

  private static final String KEY_AIRPORT_STATUS_COLOR = "key_airport_status_color";

  /**
   * Read once in onCreate, defaulting to -1 when the extra is missing, and sent as date_type on
   * every request.
   */
  private int mDateType;
  /**
   * Created lazily by the first request that shows no loading dialog; it stays null if every
   * request showed one.
   */
  private CompositeDisposable mCompositeDisposable;

  /**
   * The color tints the status bar and title bar, and the date type is passed on to each request
   * as date_type.
   */
  public static Intent getIntent(Context pContext, int airportStatusColor, int pDateType) {
    Intent intentAnalysisDelay = new Intent(pContext, ActivityAverageDelayTime.class);
    intentAnalysisDelay.putExtra(KEY_AIRPORT_STATUS_COLOR, airportStatusColor);
    intentAnalysisDelay.putExtra(KEY_DATE_TYPE, pDateType);
    return intentAnalysisDelay;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_average_delay_time);
    ButterKnife.bind(this);

    // The pull-to-refresh layout stores its last update time under TAG.
    mLayoutRefresh.setLastUpdateTimeKey(TAG);
    mLayoutRefresh.setPtrHandler(new PtrHandler() {
      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull only starts a refresh when mScrollView is scrolled to its top, so the scroll
        // view's position decides rather than the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
      }

      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        // Type 2 marks a pull refresh, so the observer is given false for its loading flag and the
        // refresh header is the only progress shown.
        getHttpData(2);
      }
    });

    // Must run before getHttpData(1) below because the request reads mDateType; if it ran later,
    // the first request would send 0.
    mDateType = getIntent().getIntExtra(KEY_DATE_TYPE, -1);

    // Type 1 is the first load and is the only case that passes true for the loading flag.
    getHttpData(1);

    // Defaults to 0, a fully transparent color int, when the extra is missing.
    int airportStatusColor = getIntent().getIntExtra(KEY_AIRPORT_STATUS_COLOR, 0);
    setStatusBarColor(airportStatusColor);
    mLayoutTitle.setBackgroundColor(airportStatusColor);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mCompositeDisposable != null) {
      mCompositeDisposable.clear();
    }
  }

  /**
   * 获取数据
   */
  private void getHttpData(int type) {
    // param holds the user id and mp holds the query fields; HttpRequests.mergeParams combines
    // them into one request map.
    Map<String, Object> param = new HashMap<>();
    param.put("uid", SessionManager.getUid());

    Map<String, Object> mp = new HashMap<>();
    // The date is read from the current clock on every call, so a refresh after midnight asks for
    // the new day.
    mp.put("date", DateFormatUtil.format("yyyy-MM-dd", System.currentTimeMillis()));
    mp.put("date_type", mDateType);
    mp.put("device_id", FlightDisplayUtils.getDeviceId());

    IStatisticApi api = HttpManager.getRetrofit().create(IStatisticApi.class);
    api.getDelay(HttpRequests.mergeParams(param, mp))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new LoadingObserver<ModelDelay>(this, type == 1) {
        @Override
        public void onSubscribe(Disposable disposable) {
          super.onSubscribe(disposable);

          // Only subscriptions without a loading dialog are stored, so onDestroy does not clear
          // the first load's subscription.
          if (!isShowLoadingDialog()) {
            if (mCompositeDisposable == null) {
              mCompositeDisposable = new CompositeDisposable();
            }
            mCompositeDisposable.add(disposable);
          }
        }

        @Override
        public void onSuccess(ModelDelay data) {
          // Both callbacks call refreshComplete, so the pull header retracts whether the request
          // succeeds or fails.
          mLayoutRefresh.refreshComplete();
          if (data != null) {
            display(data);
          } else {
            // display hides the no-data layout again once a later load fills both charts.
            mNoData.setVisibility(View.VISIBLE);
          }
        }

        @Override
        public void onFailure(Throwable e) {
          mLayoutRefresh.refreshComplete();
          // A failure leaves whatever an earlier load set on the charts in place and shows the
          // no-data layout.
          mNoData.setVisibility(View.VISIBLE);
          e.printStackTrace();
          ViewHelper.setTextViewText(mLayoutNoData, ErrorHandler.getNetErrorMessage(ActivityAverageDelayTime.this, e));
        }
      });
  }

  @Override
  public void onBack(View v) {
    // Only delegates to the base class.
    super.onBack(v);
  }

  /**
   * 数据展示
   *
   * @param modelDelay
   */
  private void display(ModelDelay modelDelay) {

    // Both sides need a non-null, non-empty item list; if either side lacks one, neither chart is
    // updated and the no-data layout is shown.
    if (modelDelay.in != null && modelDelay.in.item != null && modelDelay.in.item.size() != 0 && modelDelay.out != null && modelDelay.out.item != null && modelDelay.out.item.size() != 0) {

      mNoData.setVisibility(View.GONE);
      mTitleName.setText(R.string.delay_time_analysis);

      mInChartView.setCenterTextSize(21f);
      mInChartView.setCenterTextColor(ContextCompat.getColor(this, R.color.text_ff42424a));
      // The center text is the side's total count followed by the sortie string, for example 42
      // plus that string.
      mInChartView.setCenterText(modelDelay.in.count + getString(R.string.sortie));

      mOutChartView.setCenterTextSize(21f);
      mOutChartView.setCenterTextColor(ContextCompat.getColor(this, R.color.text_ff42424a));
      mOutChartView.setCenterText(modelDelay.out.count + getString(R.string.sortie));

      // Each item becomes one slice with its count as the value, its color string parsed by
      // Color.parseColor, and a label made of the name, the count in full-width parentheses, then
      // the rate. Color.parseColor throws IllegalArgumentException for a string it cannot read.
      List<PieChartEntry> listIn = new ArrayList<>();
      for (int i = 0; i < modelDelay.in.item.size(); i++) {
        listIn.add(new PieChartEntry(modelDelay.in.item.get(i).count, Color.parseColor(modelDelay.in.item.get(i).color), modelDelay.in.item.get(i).getName() + "（" + modelDelay.in.item.get(i).getCount() + "）" + modelDelay.in.item.get(i).getRate()));
      }
      mInChartView.setData(listIn);

      List<PieChartEntry> listOut = new ArrayList<>();
      for (int i = 0; i < modelDelay.out.item.size(); i++) {
        listOut.add(new PieChartEntry(modelDelay.out.item.get(i).count, Color.parseColor(modelDelay.out.item.get(i).color), modelDelay.out.item.get(i).getName() + "（" + modelDelay.out.item.get(i).getCount() + "）" + modelDelay.out.item.get(i).getRate()));
      }
      mOutChartView.setData(listOut);
    } else {
      // This branch does not clear the charts, so data from an earlier successful load stays set
      // on them.
      mNoData.setVisibility(View.VISIBLE);
    }
  }
}
