/*
 * Shows parking stand usage as one expandable progress bar per stand category and a horizontal
 * time list with its peak slots highlighted. getHttpData fetches the data in two cases. On resume
 * it runs when RadarMessageCache.isOlderThan30s(TAG) is true, as task type 1 with a loading
 * dialog. On pull-to-refresh it runs as task type 2. A non-null response is kept in modelDAParking
 * and the fetch time is stored under TAG in ConfigStore. displayData then rebuilds the progress
 * bar container and refills the list adapter. initView must run first, because displayData and the
 * refresh handler use the views it looks up.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.analysis.DataAnalysisConfig;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.adapter.ParkingTimeAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelDAParking;
import com.zenverio.goms.kmg.model.json.ModelDAParkingProgress;
import com.zenverio.goms.kmg.model.json.ModelDAParkingProgressItem;
import com.zenverio.goms.kmg.model.json.ModelDAParkingWithTime;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.view.custom.MyRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 停机位信息
 *
 */
public class ActivityDParkingPlace extends ActivityDABase {
    /**
     * Shows the device's local time at the latest displayData call that had data, not a time from
     * the response.
     */
    private TextView tvTitleTime;
    /**
     * Last non-null response; a later null result makes displayData redraw this one instead.
     */
    ModelDAParking modelDAParking;
    private ScrollView scrollView;
    private LinearLayout layoutProgressbarList;

    private MyRecyclerView mRecyclerView;
    private ParkingTimeAdapter listViewAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * The no-permission overlay's background is set before the null check, so this step runs even
     * when data is null and nothing else changes.
     */
    final void displayData(ModelDAParking data) {
        FrameLayout mLayoutNoPermission = (FrameLayout) findViewById(R.id.layout_no_permission);
        if (mLayoutNoPermission != null) {
            if (mLayoutNoPermission.isShown()) {
                mLayoutNoPermission.setBackgroundColor(getResources().getColor(R.color.fmk_white_99));
            }
        }

        if (data == null) {
            return;
        }
        tvTitleTime.setText(getString(R.string.last_update) + DateUtil.formatTime("MM/dd HH:mm", System.currentTimeMillis()));
        //未使用和已使用数据，进度条
        if (layoutProgressbarList.getChildCount() > 0) {
            // Old bars are removed first, so repeated refreshes replace the bars instead of
            // stacking copies.
            layoutProgressbarList.removeAllViews();
        }

        //清除父布局
        if (layoutProgressbarList.getChildCount() > 0) {
            layoutProgressbarList.removeAllViews();
        }

        // One bar view per progress entry, in list order; a null or empty list leaves the
        // container empty.
        List<ModelDAParkingProgress> progresses = data.getProgress();
        if (progresses != null && progresses.size() != 0) {
            for (ModelDAParkingProgress progress : progresses) {
                layoutProgressbarList.addView(getProgressBar(progress));
            }
        }
        //未使用和已使用数据结束
        List<ModelDAParkingWithTime> list = data.getList() == null ? null
                : new ArrayList<ModelDAParkingWithTime>(data.getList());
        if (list != null && list.size() > 0) {
            // An empty placeholder is inserted at index 0 before the list reaches the adapter, so
            // real rows start at index 1. A copy of the model's list is changed, so a second call
            // to displayData with the same object still inserts only one placeholder.
            list.add(0, new ModelDAParkingWithTime());
            // The adapter is created once and reused; later refreshes clear it before adding the
            // new rows.
            if (listViewAdapter == null) {
                listViewAdapter = new ParkingTimeAdapter(this);
                mRecyclerView.setAdapter(listViewAdapter);
            } else {
                listViewAdapter.clear();
            }
            // Peak positions are computed on the list that already holds the placeholder, so they
            // match adapter positions.
            ArrayList<Integer> selectedPositions = getPeakHour(list);
            listViewAdapter.setSelectedPositions(selectedPositions);
            listViewAdapter.addItems(list);
        } else {
            // With no rows the adapter is detached and dropped, so the next non-empty response
            // creates a new one.
            mRecyclerView.setAdapter(null);
            listViewAdapter = null;
        }
    }

    /**
     * taskType goes to the callback; only 1 also opens a loading dialog, which is handed this
     * request's Disposable.
     */
    private void getHttpData(int taskType) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, String> head = new HashMap<>();
        head.put("statistic_pattern", "" + DataAnalysisConfig.instance.getDataAnalysisSwitchDate(this));
        // The subscription is also stored in mDisposable, shared with the base class; the network
        // call runs on the io scheduler and the callback on the main thread.
        Disposable disposable = mDisposable = (Disposable) HttpRequests.requestWithClass(ApiUrls.parkingInfoUrl(), params, head, ModelDAParking.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(taskType, true) {
                    @Override
                    public void onResponse(Object result) {
                        // A null result keeps the previous model, so the screen redraws old data,
                        // or, if none was ever received, displayData returns early.
                        if (result != null) {
                            modelDAParking = (ModelDAParking) result;
                            ConfigStore.INSTANCE.updateUserValue(TAG, System.currentTimeMillis());
                        }
                        displayData(modelDAParking);
                    }
                });
        if (taskType == 1) {
            showLoadingDialog(disposable);
        }
    }

    public static Intent getIntent(Context context) {
        Intent mIntent = new Intent();
        mIntent.setClass(context, ActivityDParkingPlace.class);
        return mIntent;
    }

    /**
     * 计算当前的峰值次数（进港出港总和叠加最高的）
     */
    private ArrayList<Integer> getPeakHour(List<ModelDAParkingWithTime> list) {
        // Only indices 2 through size-2 are scanned, so the placeholder at 0, the first real row
        // at 1 and the last row are never picked. A strictly higher in+out sum resets the
        // selection, and an equal non-zero sum is added, so all ties stay and an all-zero list
        // yields none. Example: size 6 with sums 4, 6, 6 at indices 2, 3, 4 gives [3, 4].
        ArrayList<Integer> selectedPositions = new ArrayList<>();
        int tempSize;
        int max = 0;
        tempSize = list.size();
        for (int i = 2; i < tempSize - 1; i++) {
            ModelDAParkingWithTime m = list.get(i);
            int res = m.getIn() + m.getOut();
            if (max < res) {
                selectedPositions.clear();
                max = res;
                selectedPositions.add(i);
            } else if (max == res && max != 0) {
                selectedPositions.add(i);
            }
        }
        return selectedPositions;
    }

    /**
     * 停机位使用率进度条
     */
    private View getProgressBar(final ModelDAParkingProgress progress) {
        // Inflated without a parent; displayData adds it to layoutProgressbarList.
        View item = LayoutInflater.from(this).inflate(R.layout.view_data_analysis_parking_place_progressbar, null, false);
        TextView label = (TextView) item.findViewById(R.id.label);
        label.setText(FlightDisplayUtils.valueOrNoData(progress.getX()));
        TextView percent = (TextView) item.findViewById(R.id.percent);
        ProgressBar progressBar = (ProgressBar) item.findViewById(R.id.progress_bar);
        int use = progress.getUse();
        int unUse = progress.getUn_use();
        // The percentage is computed only when some count is non-zero, so the divisor is never
        // zero. Integer division truncates: use 3, unUse 7 gives 30; use 1, unUse 2 gives 33.
        if (use > 0 || unUse > 0) {
            percent.setText("占用" + use + "/空闲" + unUse);
            progressBar.setProgress(100 * use / (use + unUse));
        } else {
            percent.setText("--");
        }
        final LinearLayout layoutDetail = (LinearLayout) item.findViewById(R.id.layout_parking_palce_detail);
        final ImageButton btnDetail = (ImageButton) item.findViewById(R.id.btn_detail);

        List<ModelDAParkingProgressItem> arrays = progress.getArray();
        // The detail breakdown and its toggle exist only when there are item entries and a
        // non-zero total; otherwise the detail button is hidden.
        if (arrays != null && arrays.size() != 0 && (progress.getUn_use() > 0 || progress.getUse() > 0)) {
            List<View> views = new ArrayList<>();
            views.add(item.findViewById(R.id.item_1));
            views.add(item.findViewById(R.id.item_2));
            views.add(item.findViewById(R.id.item_3));
            views.add(item.findViewById(R.id.item_4));
            views.add(item.findViewById(R.id.item_5));
            int len = arrays.size();
            // Entries fill the slots item_1, item_2 and so on by index, and each filled slot is
            // made visible; only the first slot hides its left line.
            for (int i = 0; i < len; i++) {
                ModelDAParkingProgressItem model = arrays.get(i);
                FrameLayout layout = (FrameLayout) views.get(i);
                layout.setVisibility(View.VISIBLE);
                if (i == 0) {
                    layout.findViewById(R.id.line_left).setVisibility(View.GONE);
                }
                ((TextView) layout.findViewById(R.id.use)).setText(String.valueOf(model.getUse()));
                ((TextView) layout.findViewById(R.id.un_use)).setText("/" + model.getUn_use());
                ((TextView) layout.findViewById(R.id.tv_parking_type)).setText(getString(R.string.parking_place_type, FlightDisplayUtils.valueOrNoData(model.getX())));
            }
            // Tapping the header flips the button's selected state and the detail panel's
            // visibility together, keeping the two in step.
            item.findViewById(R.id.layout_top).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btnDetail.isSelected()) {
                        btnDetail.setSelected(false);
                        layoutDetail.setVisibility(View.GONE);
                    } else {
                        btnDetail.setSelected(true);
                        layoutDetail.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            btnDetail.setVisibility(View.GONE);
        }
        return item;
    }

    private void initView() {
        TextView mTitle = (TextView) findViewById(R.id.title_name);
        mTitle.setText(getString(R.string.parking_place_message));

        tvTitleTime = (TextView) findViewById(R.id.update_time);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        layoutProgressbarList = (LinearLayout) findViewById(R.id.layout_progress_bar_list);

        // Horizontal list; setHasFixedSize tells RecyclerView that changes to its items don't
        // change its own size.
        mRecyclerView = (MyRecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        mPtrFrameLayout = (MyPtrFrameLayout) findViewById(R.id.list_view_ptr_frame);
        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when scrollView can't scroll further up; the check uses
                // scrollView, not the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHttpData(2);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_analysis_parking_place);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No fetch happens on resume unless the cache entry for TAG is older than 30s.
        if (RadarMessageCache.isOlderThan30s(TAG)) {
            getHttpData(1);
        }
    }

}
