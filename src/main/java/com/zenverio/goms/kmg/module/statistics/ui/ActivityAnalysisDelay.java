/*
 * Shows a delay-analysis screen: it fetches flight-delay data for the date_type passed in the
 * intent, then draws a pie chart of delay reasons and a grid of delay counts per time column.
 * onCreate reads the extras, binds views and calls initView, which starts the first request and
 * wires pull-to-refresh to a second kind of request. Both responses go through disPlayView. It
 * stores the percentage bean in a field, which the three tab buttons read later through
 * showCharView, and it fills the grid through showAnalysisDealy. Requests made without a loading
 * dialog are collected in mCompositeDisposable and cleared in onDestroy.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IStatisticApi;
import com.zenverio.goms.kmg.module.statistics.adapter.AnalysisDelayItemViewBinder;
import com.zenverio.goms.kmg.module.statistics.data.ModelDelayItem;
import com.zenverio.goms.kmg.module.statistics.data.ModelFlightDelayReason;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.view.chart.CustomPieChart;
import com.zenverio.goms.kmg.view.chart.PieChartEntry;

import com.drakeet.multitype.MultiTypeAdapter;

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

public class ActivityAnalysisDelay extends ActivityBase {

    @BindView(R.id.chart_view)
    CustomPieChart chartView;
    @BindView(R.id.recycler_view_runway)
    RecyclerView recyclerViewRunway;
    @BindView(R.id.btn_early_release)
    Button btnEarlyRelease;
    @BindView(R.id.btn_domestic_airlines)
    Button btnDomesticAirlines;
    @BindView(R.id.btn_international_airlines)
    Button btnInternationalAirlines;

    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.tvTitleName)
    TextView tvTitleName;

    @BindView(R.id.layout_no_data)
    FrameLayout layoutNoData;
    @BindView(R.id.layout_refresh)
    MyPtrFrameLayout layoutRefresh;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Set only after a successful load. Until then the tab buttons pass null and showCharView does
     * nothing.
     */
    ModelFlightDelayReason.DelayReasonPercentBean delayReasonPercentBean;
    List<ModelFlightDelayReason.DelayReasonPercentBean.ZaofaAirlinesArrayBean> zaoFaList;
    List<ModelFlightDelayReason.DelayReasonPercentBean.HomeAirlinesArrayBean> homeAriLinesList;
    List<ModelFlightDelayReason.DelayReasonPercentBean.InternationAirlinesArrayBean> internationAirLinesList;

    /**
     * Created lazily in onSubscribe, so it stays null if every request showed the loading dialog.
     */
    CompositeDisposable mCompositeDisposable;

    @BindView(R.id.btnSetting)
    ImageButton btnSetting;
    /**
     * -1 is the "no colour passed" value; it leaves the title bar and status bar as styled.
     */
    int statusColor = -1;
    int date_type;
    /**
     * Raw list shared with mAdapter via setItems; showAnalysisDealy refills it in place and then
     * notifies the adapter.
     */
    private ArrayList items;
    private MultiTypeAdapter mAdapter;

    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis_delay);
        Intent intent = getIntent();
        date_type = intent.getIntExtra("DATE_TYPE", 0);
        statusColor = getIntent().getIntExtra("STATUS_COLOR", -1);
        // Must run after setContentView so the @BindView fields resolve, and before initView,
        // which uses them.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        if (statusColor != -1) {
            layoutTitle.setBackgroundColor(statusColor);
            setStatusBarColor(statusColor);
        }

        btnBack.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.VISIBLE);
        tvTime.setText(BaseApplication.getContext().getResources().getString(R.string.last_update_none));

        // 1: first load with loading dialog, 2: pull-to-refresh
        getHttpData(1);

        layoutRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the scroll view cannot scroll further up, so a normal
                // scroll inside the content does not trigger a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHttpData(2);
            }
        });

        tvTitleName.setText(BaseApplication.getContext().getString(R.string.analysis_of_delay));

        // Vertical scrolling is turned off so the list lays out all rows and the outer ScrollView
        // does the scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerViewRunway.setLayoutManager(layoutManager);

        mAdapter = new MultiTypeAdapter();

        items = new ArrayList();
        mAdapter.setItems(items);
        // Only ModelDelayItem is registered, so items must hold only that type.
        mAdapter.register(ModelDelayItem.class, new AnalysisDelayItemViewBinder());
        recyclerViewRunway.setAdapter(mAdapter);
    }

    /**
     * Each tab redraws the chart from the stored bean: 1 for early release, 2 for domestic and 3
     * for international. It does nothing if data has not loaded yet.
     */
    @OnClick({R.id.btn_early_release, R.id.btn_domestic_airlines,
            R.id.btn_international_airlines, R.id.btnBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_early_release:
                showCharView(delayReasonPercentBean, 1);
                break;
            case R.id.btn_domestic_airlines:
                showCharView(delayReasonPercentBean, 2);
                break;
            case R.id.btn_international_airlines:
                showCharView(delayReasonPercentBean, 3);
                break;
            case R.id.btnBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * refreshType 1 makes LoadingObserver show its dialog; any other value runs quietly. In both
     * cases the network call runs on the io scheduler and the callbacks run on the main thread.
     */
    private void getHttpData(final int refreshType) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("uid", SessionManager.getUid());

        Map<String, Object> params = new HashMap<>();
        // date_type is sent as a string, for example 2 becomes "2".
        params.put("date_type", date_type + "");
        params.put("device_id", FlightDisplayUtils.getDeviceId());
        HttpManager.getRetrofit().create(IStatisticApi.class)
                .getFlightDelayReason(HttpRequests.mergeParams(headers, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ModelFlightDelayReason>(this, refreshType == 1) {

                    @Override
                    public void onSuccess(ModelFlightDelayReason flightDelayReason) {
                        // refreshComplete is called on both success and failure so the pull header
                        // is always released, including after the first load.
                        layoutRefresh.refreshComplete();
                        disPlayView(flightDelayReason);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the error text replaces the content, and any data shown
                        // earlier is hidden rather than kept.
                        layoutRefresh.refreshComplete();
                        layoutNoData.setVisibility(View.VISIBLE);
                        ViewHelper.setTextViewText(layoutNoData, ErrorHandler.getNetErrorMessage(ActivityAnalysisDelay.this, e));
                        scrollView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Only the quiet (pull-to-refresh) subscriptions are tracked here for
                        // disposal in onDestroy.
                        if (!isShowLoadingDialog()) {
                            if (mCompositeDisposable == null)
                                mCompositeDisposable = new CompositeDisposable();
                            mCompositeDisposable.add(disposable);
                        }
                    }
                });
    }

    private void disPlayView(ModelFlightDelayReason flightDelayReason) {
        // Both sections must be present, otherwise the whole response is treated as no data and
        // the default empty text is shown.
        if (flightDelayReason != null && flightDelayReason.getDelay_time_count() != null
                && flightDelayReason.getDelay_reason_percent() != null) {
            scrollView.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);
            tvTime.setText(getString(R.string.last_update)
                    + DateUtil.formatTime("yyyy/MM/dd HH:mm", System.currentTimeMillis()));

            delayReasonPercentBean = flightDelayReason.getDelay_reason_percent();
            // Each successful load resets the chart to the first tab, whichever tab was selected
            // before.
            showCharView(delayReasonPercentBean, 1);

            showAnalysisDealy(flightDelayReason);
        } else {
            layoutNoData.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            ViewHelper.setDefaultText(layoutNoData);
        }
    }

    /**
     * Builds a table whose rows are delay reasons and whose columns are time buckets. Callers must
     * pass non-null delay_time_count, which disPlayView guarantees.
     */
    private void showAnalysisDealy(ModelFlightDelayReason flightDelayReason) {
        List<ModelFlightDelayReason.DelayTimeCountBean> delayed_time_count = flightDelayReason.getDelay_time_count();
        if (delayed_time_count != null) {
            layoutTime.removeAllViews();
            // An empty leading cell keeps the header row aligned with the title column of each
            // data row.
            layoutTime.addView(getRunwayView("", true));

            for (int i = 0; i < delayed_time_count.size(); i++) {
                layoutTime.addView(getRunwayView(delayed_time_count.get(i).getTime(), false));
            }
        }

        List<ModelDelayItem> delayItemList = new ArrayList<>();

        // The row count comes from the first bucket's list. Every later bucket must have at least
        // that many entries, or get(m) throws.
        for (int i = 0; !delayed_time_count.isEmpty() && i < delayed_time_count.get(0).getList().size(); i++) {
            delayItemList.add(new ModelDelayItem());
        }

        // For bucket k, row m gets one more count string, so with buckets "A","B" each row ends
        // with two counts in bucket order. The title is rewritten for every bucket, so the last
        // bucket's names win.
        for (int k = 0; k < delayed_time_count.size(); k++) {
            for (int m = 0; m < delayItemList.size(); m++) {
                // A non-empty cn_name is put on a second line under name; an empty one leaves name
                // alone.
                if (delayed_time_count.get(k).getList().get(m).getCn_name().equals("")) {
                    delayItemList.get(m).setTitle(delayed_time_count.get(k).getList().get(m).getName());
                } else {
                    delayItemList.get(m).setTitle(delayed_time_count.get(k).getList().get(m).getName()
                            + "\n" + delayed_time_count.get(k).getList().get(m).getCn_name());
                }
                delayItemList.get(m).getList().add(delayed_time_count.get(k).getList().get(m).getCount() + "");
            }
        }
        // Cleared and refilled in place because the adapter holds this same list object.
        items.clear();
        items.addAll(delayItemList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Makes one header cell. The available width is cut into twentieths: the first cell gets 2/20,
     * each time cell 3/20, and the height is 2/20. For a 1070 px width, 1070/20=53 with integer
     * division, so the cells are 106, 159 and 106 px.
     */
    public View getRunwayView(String text, boolean isFirst) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater layoutInflater = LayoutInflater.from(BaseApplication.getContext());
        View viewDirection = layoutInflater.inflate(R.layout.layout_statistic_analysis_delay_item_view, null, true);
        TextView delay = (TextView) viewDirection.findViewById(R.id.delay);
        delay.setText(text);
        delay.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.gray_9f9f9f));
        delay.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseApplication.getContext().getResources().getDimension(R.dimen.d11));
        if (isFirst) {
            params.width = getScreenWidth() / 20 * 2;
        } else {
            params.width = getScreenWidth() / 20 * 3;
        }
        params.height = getScreenWidth() / 20 * 2;
        viewDirection.setLayoutParams(params);
        return viewDirection;
    }

    /**
     * Display width in pixels minus the d5 dimension, for example 1080 - 10 = 1070.
     */
    private int getScreenWidth() {
        int padding = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.d5);
        return BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels - padding;
    }

    /**
     * The parameter is used only in the null check; the lists are then read from the field, which
     * every caller passes in anyway. An unknown type returns before setData, so the chart keeps
     * its old data.
     */
    private void showCharView(ModelFlightDelayReason.DelayReasonPercentBean delayReasonPercentBean, int type) {
        if (delayReasonPercentBean != null && delayReasonPercentBean.getZaofa_airlines_array() != null
                && delayReasonPercentBean.getHome_airlines_array() != null
                && delayReasonPercentBean.getInternation_airlines_array() != null) {
            zaoFaList = this.delayReasonPercentBean.getZaofa_airlines_array();
            homeAriLinesList = this.delayReasonPercentBean.getHome_airlines_array();
            internationAirLinesList = this.delayReasonPercentBean.getInternation_airlines_array();

            List<PieChartEntry> pieModelList = new ArrayList<>();
            switch (type) {
                case 1:
                    setButtonSelect(true, false, false);
                    for (int i = 0; i < zaoFaList.size(); i++) {
                        // Slice size comes from the rate text, for example "12.5%" gives 12.5f,
                        // and the label reads reason(count)rate.
                        pieModelList.add(new PieChartEntry(
                                getCustomPieModelPercentage(zaoFaList.get(i).getRate()),
                                FlightDisplayUtils.parseColor(zaoFaList.get(i).getColor()),
                                zaoFaList.get(i).getDelay_reason() + "(" + zaoFaList.get(i).getCount() + ")" + zaoFaList.get(i).getRate()));
                    }
                    // A lone entry with count 0 is redrawn as a single 100-value slice, whatever
                    // its rate, so the chart still shows one full slice with its label. The same
                    // rule is repeated for each tab.
                    if (zaoFaList.size() == 1 && zaoFaList.get(0).getCount() == 0) {
                        pieModelList.clear();
                        pieModelList.add(new PieChartEntry(100,
                                FlightDisplayUtils.parseColor(zaoFaList.get(0).getColor()),
                                zaoFaList.get(0).getDelay_reason() + "(" + zaoFaList.get(0).getCount() + ")" + zaoFaList.get(0).getRate()));
                    }
                    break;

                case 2:
                    setButtonSelect(false, true, false);
                    for (int i = 0; i < homeAriLinesList.size(); i++) {
                        pieModelList.add(new PieChartEntry(
                                getCustomPieModelPercentage(homeAriLinesList.get(i).getRate()),
                                FlightDisplayUtils.parseColor(homeAriLinesList.get(i).getColor()),
                                homeAriLinesList.get(i).getDelay_reason() + "(" + homeAriLinesList.get(i).getCount() + ")" + homeAriLinesList.get(i).getRate()));
                    }

                    if (homeAriLinesList.size() == 1 && homeAriLinesList.get(0).getCount() == 0) {
                        pieModelList.clear();
                        pieModelList.add(new PieChartEntry(100,
                                FlightDisplayUtils.parseColor(homeAriLinesList.get(0).getColor()),
                                homeAriLinesList.get(0).getDelay_reason() + "(" + homeAriLinesList.get(0).getCount() + ")" + homeAriLinesList.get(0).getRate()));
                    }
                    break;

                case 3:
                    setButtonSelect(false, false, true);
                    for (int i = 0; i < internationAirLinesList.size(); i++) {
                        pieModelList.add(new PieChartEntry(
                                getCustomPieModelPercentage(internationAirLinesList.get(i).getRate()),
                                FlightDisplayUtils.parseColor(internationAirLinesList.get(i).getColor()),
                                internationAirLinesList.get(i).getDelay_reason() + "(" + internationAirLinesList.get(i).getCount() + ")" + internationAirLinesList.get(i).getRate()));
                    }

                    if (internationAirLinesList.size() == 1 && internationAirLinesList.get(0).getCount() == 0) {
                        pieModelList.clear();
                        pieModelList.add(new PieChartEntry(100,
                                FlightDisplayUtils.parseColor(internationAirLinesList.get(0).getColor()),
                                internationAirLinesList.get(0).getDelay_reason() + "(" + internationAirLinesList.get(0).getCount() + ")" + internationAirLinesList.get(0).getRate()));
                    }
                    break;

                default:
                    return;
            }

            chartView.setData(pieModelList);
        }
    }

    /**
     * Strips every "%" and parses the rest. A non-numeric or null rate throws, as Float.parseFloat
     * does.
     */
    private float getCustomPieModelPercentage(String percentage) {
        return Float.parseFloat(percentage.replace("%", ""));
    }

    /**
     * Exactly one of the three flags is true in each call from showCharView, so only the active
     * tab is shown as selected.
     */
    private void setButtonSelect(boolean is_zaofa, boolean is_home, boolean is_International) {
        btnEarlyRelease.setSelected(is_zaofa);
        btnDomesticAirlines.setSelected(is_home);
        btnInternationalAirlines.setSelected(is_International);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound first, then only the tracked quiet requests are disposed by clear();
        // requests that showed the loading dialog are not in this set.
        unbinder.unbind();
        if (mCompositeDisposable != null)
            mCompositeDisposable.clear();
    }
}
