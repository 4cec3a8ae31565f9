/*
 * Fetches departing-flight statistics for a date range and draws them as progress bars, a cell
 * grid, a pie chart with legend and a ranked list. initView sets the range to today, by day, and
 * sets up pull-to-refresh. onResume, the date picker and pull-to-refresh all call getHttpData. It
 * sends uid, start, end and date_type, then passes the parsed model to displayData on the main
 * thread. startDate, endDate and typeDate are shared state: the picker writes them, and both the
 * request and the title read them.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.DensityUtils;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.adapter.BaseListAdapter;
import com.zenverio.goms.kmg.common.adapter.ExceptionFlightGridAdapter;
import com.zenverio.goms.kmg.common.adapter.InitialDepartGridAdapter;
import com.zenverio.goms.kmg.common.adapter.InitialDepartRankAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelDACell;
import com.zenverio.goms.kmg.model.json.ModelDAInitialDepart;
import com.zenverio.goms.kmg.model.json.ModelDAInitialDepartRank;
import com.zenverio.goms.kmg.model.json.ModelDAXY;
import com.zenverio.goms.kmg.model.json.ModelDAXYColorStr;
import com.zenverio.goms.kmg.model.json.ModelDialogDate;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.MsgUndoHelper;
import com.zenverio.goms.kmg.view.chart.GOMSAnalysisPieChart;
import com.zenverio.goms.kmg.view.custom.TouchListView;
import com.zenverio.goms.kmg.view.picker.DateRangePicker;
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder;
import com.zenverio.goms.kmg.view.picker.DialogDatePickerBuilder;
import com.zenverio.goms.kmg.view.picker.OnDateRangeSelectedListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.bigkoo.pickerview.listener.CustomListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 始发航班出港数据分析
 */
public class ActivityDInitialDepart extends ActivityDABase implements View.OnClickListener {

    private TextView tvTitleTime;
    private ScrollView scrollView;
    /**
     * 进度条布局
     */
    private LinearLayout layoutProgressbarList;
    private ImageButton btnDate;

    private GOMSAnalysisPieChart mPieChart;
    private GridView mPieLegendGridView;
    private ExceptionFlightGridAdapter gridViewAdapter;
    private GridView mGridView;

    private TouchListView mListView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_analysis_initial_depart);
        initView();
    }

    /**
     * Last model received; when a later response is null, this earlier model is redrawn instead.
     */
    ModelDAInitialDepart modelDAInitialDepart;

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches only when the cache check for this screen's TAG returns true, so returning to
        // the screen quickly does not trigger a request; the first fetch relies on initView having
        // already set the dates in onCreate.
        if (RadarMessageCache.isOlderThan30s(TAG)) {
            getHttpData(1);
        }
    }

    /**
     * Rebuilt on every dialogDate call, so it always points at the dialog currently shown.
     */
    private DateRangePicker mPickerView;
    private Button mBtnDay;
    private Button mBtnMonth;


    /**
     * Opens the range picker preset to the current range, with startDate and endDate parsed using
     * the pattern for the current typeDate; confirming stores the new range and type and reloads
     * with a loading dialog.
     */
    private void dialogDate() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.setTimeInMillis(DateUtil.parseTime(MsgUndoHelper.dateFormatPattern(typeDate), ActivityDInitialDepart.this.startDate));
        endDate.setTimeInMillis(DateUtil.parseTime(MsgUndoHelper.dateFormatPattern(typeDate), ActivityDInitialDepart.this.endDate));
        DatePickerBuilder pickerBuilder = new DialogDatePickerBuilder(this, new OnDateRangeSelectedListener() {
            @Override
            public void onDateRangeSelected(Date startDate, Date endDate, int type) {
                // The picker turns the chosen dates and type into the strings and type code that
                // the request expects.
                ModelDialogDate time = mPickerView.buildDialogDate(startDate, endDate, type);
                ActivityDInitialDepart.this.startDate = time.getStartTime();
                ActivityDInitialDepart.this.endDate = time.getEndTime();
                ActivityDInitialDepart.this.typeDate = time.getType();
                getHttpData(1);
            }
        })
                .setLayoutRes(R.layout.layout_time_range_switch_time_picker, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        mBtnDay = (Button) v.findViewById(R.id.btnLeft);
                        v.findViewById(R.id.btnMiddle).setVisibility(View.GONE);
                        mBtnMonth = (Button) v.findViewById(R.id.btnRight);
                        mBtnDay.setText(getString(R.string.by_day));
                        mBtnMonth.setText(getString(R.string.by_month));
                        // 取消按钮
                        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPickerView.dismiss();
                            }
                        });
                        // 确定按钮
                        v.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPickerView.submitSelection();
                            }
                        });

                        // The custom layout may be inflated while the picker is still being built,
                        // before mPickerView is assigned; setSwitchButton does nothing until the
                        // picker and both buttons exist.
                        setSwitchButton();
                    }
                })  //自定义布局
                .setContentTextSize(14);
        boolean[] type = {true, true, "m" != typeDate, "h" == typeDate, false, false};
        mPickerView = ((DialogDatePickerBuilder) pickerBuilder.setType(type).setStartDate(startDate).setEndDate(endDate).setDialogMode(true)).buildPickerView();
        mPickerView.show();
        // Second call covers the case where the buttons were created before mPickerView was
        // assigned, so the day/month tabs get wired once both exist.
        setSwitchButton();
    }

    private void setSwitchButton() {
        // Passes only the month and day buttons; the other tab slots stay null because the middle
        // button is hidden.
        if (mPickerView != null && mBtnMonth != null && mBtnDay != null) {
            mPickerView.setTabViews(null, mBtnMonth, mBtnDay, null, null, null);
        }
    }



    /**
     * Rebuilds every section from the given model, clearing the old progress bars and replacing
     * the adapters, so repeated calls do not pile up views; a null model leaves the screen
     * unchanged.
     */
    final void displayData(ModelDAInitialDepart modelDAInitialDepart) {
        if (modelDAInitialDepart == null) {
            return;
        }
        tvTitleTime.setText(ActivityDInitialDepart.this.startDate + " - " + ActivityDInitialDepart.this.endDate);
        //清空原有进度条
        if (layoutProgressbarList.getChildCount() > 0) {
            layoutProgressbarList.removeAllViews();
        }
        //进度条布局
        List<ModelDAXY> progresses = modelDAInitialDepart.getProgress();
        if (progresses != null && progresses.size() != 0) {
            for (ModelDAXY progress : progresses) {
                layoutProgressbarList.addView(getProgressBar(progress));
            }
        }

        //表格布局
        mGridView.setAdapter(null);
        List<ModelDACell> grids = modelDAInitialDepart.getGrid();
        if (grids != null && grids.size() > 0) {
            // Caps the grid at four columns but uses fewer when there are fewer cells, so three
            // cells fill three columns.
            int bar_num = 4; //每行最多4列
            int data_num = grids.size();
            if (data_num < bar_num) {
                bar_num = data_num;
            }
            mGridView.setBackgroundColor(getResources().getColor(R.color.bg_title));
            mGridView.setNumColumns(bar_num);
            ViewGroup.LayoutParams params = mGridView.getLayoutParams();
            // Sets the height to the row count times 55dp, because the grid sits inside the scroll
            // view; for example, 6 cells give 4 columns and ceil(6/4) = 2 rows, so 110dp.
            params.height = (int) Math.ceil((double) data_num / bar_num) * FlightDisplayUtils.dpToPx(this, 55);
            mGridView.setLayoutParams(params);
            InitialDepartGridAdapter gridAdapter = new InitialDepartGridAdapter(this,bar_num);
            mGridView.setAdapter(gridAdapter);
            gridAdapter.appendToList(grids);
        } else {
            mGridView.setAdapter(null);
        }

        //饼图
        List<ModelDAXYColorStr> pies = modelDAInitialDepart.getPie();
        mPieChart.setPieData(this, pies,1);
        // 高亮占比最大的一项
        int maxIndex = -1;
        // Starting at zero means only a slice with a positive value can be highlighted; on equal
        // values the first one wins because the comparison is strict.
        double maxValue = 0;
        if (pies != null) {
            int size = pies.size();
            for (int i = 0; i < size; i++) {
                ModelDAXYColorStr item = pies.get(i);
                if (maxValue < item.getY()) {
                    maxValue = item.getY();
                    maxIndex = i;
                }
            }
            // If no slice is above zero, maxIndex stays -1 and nothing is highlighted.
            if (maxIndex >= 0) {
                mPieChart.highlightValue(maxIndex, 0);
            }
        }

        if (pies != null && pies.size() > 0) {
            // Column count and width are set only when the legend adapter is first created; later
            // refreshes reuse it and only swap its contents.
            if (null == gridViewAdapter) {
                // 按饼图项数平分屏幕宽度
                int screenWidth = DensityUtils.getScreenWidth(this);
                int maxColumn = pies.size();
                // Shares the screen width minus 80dp equally among the slices; for example, a
                // 1080px screen with 80dp equal to 240px and 4 slices gives (1080 - 240) / 4 =
                // 210px each.
                int itemWidth = (screenWidth - FlightDisplayUtils.dpToPx(this, 80)) / maxColumn;
                mPieLegendGridView.setNumColumns(maxColumn);
                mPieLegendGridView.setColumnWidth(itemWidth);
                gridViewAdapter = new ExceptionFlightGridAdapter(ActivityDInitialDepart.this);
                mPieLegendGridView.setAdapter(gridViewAdapter);
            } else {
                gridViewAdapter.clear();
            }
            gridViewAdapter.appendToList(pies);
        } else {
            mPieLegendGridView.setAdapter(null);
            // Clearing the adapter reference makes the next non-empty pie data recreate the legend
            // with a fresh column layout.
            gridViewAdapter = null;
        }

        //出港排行列表
        List<ModelDAInitialDepartRank> items = new ArrayList<>();
        // First row is a header built from label strings in the same model type, so the rank
        // adapter can draw it like any other row.
        ModelDAInitialDepartRank item = new ModelDAInitialDepartRank();
        item.setUnfinish("未出港");
        item.setReturn_num("返航");
        item.setCancel("取消出港");
        item.setDelay("延误出港");
        item.setNormal("正常出港");
        item.setFinish("已出港");
        item.setName("航司名称");
        item.setPlan("计划始发");
        items.add(item);

        // Sections are appended in a fixed order: parking_rank, then rank, then all, then
        // other_rank.
        List<ModelDAInitialDepartRank> parking_ranks = modelDAInitialDepart.getParking_rank();
        if (parking_ranks != null) {
            items.addAll(parking_ranks);
        }

        List<ModelDAInitialDepartRank> ranks = modelDAInitialDepart.getRank();
        if (ranks != null) {
            // Only the rank section gets positions, numbered from 1 in response order.
            for (int i = 0; i < ranks.size(); i++) {
                ModelDAInitialDepartRank item1 = ranks.get(i);
                item1.setRank(i + 1);
            }
            items.addAll(ranks);
        }

        List<ModelDAInitialDepartRank> all = modelDAInitialDepart.getAll();
        if (all != null) {
            items.addAll(all);
        }

        List<ModelDAInitialDepartRank> other = modelDAInitialDepart.getOther_rank();
        if (other != null) {
            items.addAll(other);
        }

        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        // Height is 35dp for the header plus 50dp per data row, because the list sits inside the
        // scroll view; for example, a header plus 3 rows gives 3 * 50 + 35 = 185dp.
        params.height = FlightDisplayUtils.dpToPx(this, (items.size() - 1) * 50 + 35);
        mListView.setLayoutParams(params);
        BaseListAdapter adapter = new InitialDepartRankAdapter(this);
        mListView.setAdapter(adapter);
        adapter.appendToList(items);

    }


    /**
     * type 1 is a normal load that shows a blocking loading dialog; type 2 comes from
     * pull-to-refresh and skips the dialog.
     */
    private void getHttpData(final int type) {
        Map<String, String> param = new HashMap<>();
        param.put("uid", SessionManager.getUid());
        param.put("start", startDate);
        param.put("end", endDate);
        param.put("date_type", typeDate + "");

        mDisposable = HttpRequests.requestWithClass(ApiUrls.departingFlightStatusUrl(), param, null, ModelDAInitialDepart.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityBase.ActivityRequestCallback<ModelHttpResponse>(type, true) {
                    @Override
                    public void onResponse(Object response) {
                        // A null response keeps the previous model, and displayData then redraws
                        // it, or does nothing if no model has been received yet.
                        if (response != null) {
                            modelDAInitialDepart = (ModelDAInitialDepart) response;
                        }
                        displayData(modelDAInitialDepart);
                    }
                });

        if (type == 1) {
            showLoadingDialog(mDisposable);
        }
    }


    /**
     * Carries no extras; the screen always starts with today's range.
     */
    public static Intent getIntent(Context context) {
        Intent t = new Intent();
        t.setClass(context, ActivityDInitialDepart.class);
        return t;
    }


    private void initView() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.initial_pass));
        tvTitleTime = (TextView) findViewById(R.id.update_time);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        layoutProgressbarList = (LinearLayout) findViewById(R.id.layout_progress_bar_list);
        btnDate = (ImageButton) findViewById(R.id.btn_date);
        btnDate.setVisibility(View.VISIBLE);
        btnDate.setOnClickListener(this);

        mPieChart = (GOMSAnalysisPieChart) findViewById(R.id.pie_chart);
        mPieLegendGridView = (GridView) findViewById(R.id.pie_legend_grid_view);

        mGridView = (GridView) findViewById(R.id.grid_view);

        mListView = (TouchListView) findViewById(R.id.list_view);

        mPtrFrameLayout = (MyPtrFrameLayout) findViewById(R.id.list_view_ptr_frame);
        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull gesture starts only when the scroll view cannot scroll further up, so
                // normal scrolling is not taken for a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHttpData(2);
            }
        });


        // Start and end are both today and the type is by day, so the first request covers a
        // single day.
        startDate = DateUtil.formatTime("yyyy-MM-dd", System.currentTimeMillis());
        endDate = DateUtil.formatTime("yyyy-MM-dd", System.currentTimeMillis());
        typeDate = "d";
    }

    private View getProgressBar(ModelDAXY progress) {
        View layout = LayoutInflater.from(this)
                .inflate(R.layout.view_progressbar_data_analysis_depart, null, false);
        TextView label = (TextView) layout.findViewById(R.id.label);
        TextView percent = (TextView) layout.findViewById(R.id.percent);
        ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
        label.setText(FlightDisplayUtils.valueOrNoData(progress.getX()));
        double y = progress.getY();
        // A negative value shows "--"; otherwise the fraction is shown as a percentage with two
        // decimals, for example 0.4567 shows as 45.67%.
        percent.setText(y >= 0 ? FlightDisplayUtils.formatTwoDecimal(y * 100) + "%" : "--");
        // Truncates to a whole percent, for example 0.4567 becomes 45.
        progressBar.setProgress((int) (y * 100));
        return layout;
    }

    @Override
    public void onClick(View view) {
        if (view == btnDate) {
            dialogDate();
        }
    }
}
