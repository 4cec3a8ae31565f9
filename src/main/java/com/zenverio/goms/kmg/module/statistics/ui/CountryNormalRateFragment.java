/*
 * Loads the country normal-rate statistics for the current date range and shows them as a chart
 * row followed by list rows, with pull-to-refresh. The date type comes from fragment arguments set
 * by Factory.create and is passed to init in the base class. getHttpData builds the request,
 * subscribes through the composite disposable, and routes the result to display or to an error
 * hint. The type argument chooses which progress indicator is shown and cleared: 1 uses the
 * loading overlay, 2 uses the pull-refresh header, and other values use neither.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IStatisticApi;
import com.zenverio.goms.kmg.module.statistics.adapter.CountryNormalRateAdapter;
import com.zenverio.goms.kmg.module.statistics.adapter.CountryRateChartAdapter;
import com.zenverio.goms.kmg.module.statistics.data.CountryNormalRateModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class CountryNormalRateFragment extends NormalRateBaseFragment {

  private static final String KEY_DATE_TYPE = "key_date_type";
  public static final Factory Companion = new Factory(null);
  /**
   * Sent as the "tab" request parameter on every call.
   */
  private static final int TAB_AIRLINE = 2;
  /**
   * Built in onViewCreated and kept so display can update its time zone before each rebind.
   */
  private CountryRateChartAdapter mChartViewBinder;
  /**
   * Created in the constructor, so it survives view recreation while its registrations are
   * repeated in each onViewCreated.
   */
  private final MultiTypeAdapter mAdapter;

  public CountryNormalRateFragment() {
    this.mAdapter = new MultiTypeAdapter();
  }

  /**
   * A null model shows the no-data hint and hides the list, leaving old items in the adapter.
   * Otherwise the chart binder gets the current time type first, so the rebind triggered below
   * draws the chart for that date type.
   */
  private final void display(CountryNormalRateModel model) {
    if (model == null) {
      int id = ViewIds.layoutNoDataHint;
      View layoutNoDataHint = getView().findViewById(id);
      Intrinsics.checkExpressionValueIsNotNull(layoutNoDataHint, "layoutNoDataHint");
      layoutNoDataHint.setVisibility(View.VISIBLE);
      RecyclerView recyclerView = (RecyclerView) getView().findViewById(ViewIds.recyclerView);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
      recyclerView.setVisibility(View.GONE);
      ViewHelper.showNoData(getView().findViewById(id));
    } else {
      CountryRateChartAdapter countryRateChartAdapter = this.mChartViewBinder;
      if (countryRateChartAdapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mChartViewBinder");
      }
      countryRateChartAdapter.setTimeZone(getMTimeType());

      View layoutNoDataHint = getView().findViewById(ViewIds.layoutNoDataHint);
      Intrinsics.checkExpressionValueIsNotNull(layoutNoDataHint, "layoutNoDataHint");
      layoutNoDataHint.setVisibility(View.GONE);
      RecyclerView recyclerView = (RecyclerView) getView().findViewById(ViewIds.recyclerView);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
      recyclerView.setVisibility(View.VISIBLE);

      this.mAdapter.setItems(model.getItems());
      this.mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void getHttpData(int type) {
    // Disposes any request still in flight, so an older response cannot overwrite a newer one.
    getMCompositeDisposable().clear();
    // Any load other than a pull refresh closes a refresh header that may still be showing. A pull
    // refresh (type 2) keeps its header until the response arrives.
    if (type != 2) {
      ((PagerPtrLayout) getView().findViewById(ViewIds.refreshLayout)).refreshComplete();
    }
    // Fixed fields and per-request fields go into two separate maps, which
    // HttpRequests.buildParams combines into one request.
    Map<String, Object> normalParams = new HashMap<>();
    normalParams.put("uid", SessionManager.getUid());
    normalParams.put("tab", Integer.valueOf(TAB_AIRLINE));
    Map<String, Object> aryParams = new HashMap<>();
    aryParams.put("date_type", Integer.valueOf(getMTimeType()));
    aryParams.put("start", getMStartTime());
    aryParams.put("end", getMEndTime());
    String deviceId = FlightDisplayUtils.getDeviceId();
    Intrinsics.checkExpressionValueIsNotNull(deviceId, "Utils.getDeviceId()");
    aryParams.put("device_id", deviceId);
    Observable<CountryNormalRateModel> observable = HttpManager.Companion.getRetrofit().create(IStatisticApi.class).getCountryNormalRate(HttpRequests.buildParams(normalParams, aryParams));
    Intrinsics.checkExpressionValueIsNotNull(observable, "NetClient.getRetrofit().\u2026aryParams, normalParams))");
    RxUtils.applySchedulers(observable)
        .subscribe(new LoadingObserver<CountryNormalRateModel>(getActivity()) {
      @Override
      public void onSuccess(CountryNormalRateModel o) {
        // Records the time of this successful load under the fragment's TAG key in the user config
        // store.
        ConfigStore.INSTANCE.updateUserValue(CountryNormalRateFragment.this.TAG, System.currentTimeMillis());
        display(o);
        // Hides the indicator that matches the load type. For example, getHttpData(1) shows the
        // overlay after subscribing, and this branch hides it again.
        switch (type) {
          case 1:
            View layoutLoading = getView().findViewById(ViewIds.layoutLoading);
            Intrinsics.checkExpressionValueIsNotNull(layoutLoading, "layoutLoading");
            layoutLoading.setVisibility(View.GONE);
            break;
          case 2:
            ((PagerPtrLayout) getView().findViewById(ViewIds.refreshLayout)).refreshComplete();
            break;
          default:
            break;
        }
      }

      @Override
      public void onFailure(Throwable e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        int id = ViewIds.layoutNoDataHint;
        View layoutNoDataHint = getView().findViewById(id);
        Intrinsics.checkExpressionValueIsNotNull(layoutNoDataHint, "layoutNoDataHint");
        layoutNoDataHint.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setVisibility(View.GONE);
        ViewHelper.showError(getView().findViewById(id), ErrorHandler.getErrorMessage(CountryNormalRateFragment.this.getContext(), e));
        switch (type) {
          case 1:
            View layoutLoading = getView().findViewById(ViewIds.layoutLoading);
            Intrinsics.checkExpressionValueIsNotNull(layoutLoading, "layoutLoading");
            layoutLoading.setVisibility(View.GONE);
            return;
          case 2:
            ((PagerPtrLayout) getView().findViewById(ViewIds.refreshLayout)).refreshComplete();
            return;
          default:
            return;
        }
      }

      @Override
      public void onSubscribe(Disposable d) {
        Intrinsics.checkParameterIsNotNull(d, "d");
        super.onSubscribe(d);
        // Adding the subscription lets the next getHttpData call or onDestroyView cancel this
        // request.
        getMCompositeDisposable().add(d);
      }
    });
    // The loading overlay is only shown for type 1, and it is turned on after subscribing.
    if (type == 1) {
      View layoutLoading = getView().findViewById(ViewIds.layoutLoading);
      Intrinsics.checkExpressionValueIsNotNull(layoutLoading, "layoutLoading");
      layoutLoading.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Reports whether data is stale, using RadarMessageCache's 30-second check keyed by this
   * fragment's TAG.
   */
  @Override
  public boolean isDataTimeOut() {
    return RadarMessageCache.isOlderThan30s(this.TAG);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    return inflater.inflate(R.layout.fragment_normal_rate_country, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cancels pending requests so their callbacks do not touch the views after they are destroyed.
    getMCompositeDisposable().clear();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.onViewCreated(view, savedInstanceState);
    Bundle arguments = getArguments();
    // If the fragment has no arguments, init receives null. If arguments exist but the key is
    // missing, Bundle.getInt returns 0.
    init(arguments != null ? Integer.valueOf(arguments.getInt(KEY_DATE_TYPE)) : null);
    ((PagerPtrLayout) getView().findViewById(ViewIds.refreshLayout)).disableWhenHorizontalMove(true);
    ((PagerPtrLayout) getView().findViewById(ViewIds.refreshLayout)).setPtrHandler(new PtrHandler() {

      // A pull is allowed only while the RecyclerView cannot scroll further up.
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame,
            (RecyclerView) getView().findViewById(ViewIds.recyclerView), header);
      }

      // A pull reloads with type 2, so the header stays open until the response arrives.
      public void onRefreshBegin(PtrFrameLayout frame) {
        getHttpData(2);
      }
    });
    // The time zone must be set and the binder registered before the adapter is attached, so the
    // first chart row already uses the current time type.
    this.mChartViewBinder = new CountryRateChartAdapter();
    CountryRateChartAdapter countryRateChartAdapter = this.mChartViewBinder;
    if (countryRateChartAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mChartViewBinder");
    }
    countryRateChartAdapter.setTimeZone(getMTimeType());
    MultiTypeAdapter multiTypeAdapter = this.mAdapter;
    CountryRateChartAdapter countryRateChartAdapter2 = this.mChartViewBinder;
    if (countryRateChartAdapter2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mChartViewBinder");
    }
    // Rows are matched to binders by class: ChartModel items go to the chart binder, and
    // ListModel.ItemModel items go to CountryNormalRateAdapter.
    multiTypeAdapter.register(CountryNormalRateModel.ChartModel.class, countryRateChartAdapter2);
    this.mAdapter.register(CountryNormalRateModel.ListModel.ItemModel.class, new CountryNormalRateAdapter());

    RecyclerView recyclerView = (RecyclerView) getView().findViewById(ViewIds.recyclerView);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
    recyclerView.setAdapter(this.mAdapter);
  }

  public static final class Factory {

    private Factory() {
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * The only creation path that sets KEY_DATE_TYPE; onViewCreated reads it back.
     */
    public final CountryNormalRateFragment create(int dateType) {
      Bundle arguments = new Bundle();
      arguments.putInt(CountryNormalRateFragment.KEY_DATE_TYPE, dateType);
      CountryNormalRateFragment fragment = new CountryNormalRateFragment();
      fragment.setArguments(arguments);
      return fragment;
    }
  }
}
