/*
 * Shows a pull-to-refresh list of airport special-case messages for the airport code passed in the
 * "threeCode" extra. onCreate sets the layout, init wires the views and handlers, and the first
 * request runs as a manual refresh (type 1). getHttpData fetches the list off the main thread and
 * hands it, on the main thread, to displayData, which either refills the adapter or falls back to
 * requestNoData. The same type code travels through every step and decides whether the loading
 * dialog shows, whether the no-data panel appears and how page changes.
 */
package com.zenverio.goms.kmg.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.BaseListAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.ModelWAirdromeAocDetail;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityWAirdromeAoc extends ActivityBase {
    private ListView mListView;
    private MyAdapter mAdapter;
    private String threeCode;
    /**
     * Reset to 1 by a refresh that returns rows or by an empty manual refresh, and raised by one
     * for each non-empty load of type 3.
     */
    private int page = 1;

    /**
     * An empty or null list is handed off before the switch, so the adapter is only touched when
     * there are rows. Types 1 and 2 replace the content: the first call creates and attaches the
     * adapter, and later calls clear it. Type 3 keeps the existing rows and appends the new ones
     * after them.
     */
    final void displayData(int type, List<ModelWAirdromeAocDetail> dataList) {
        if (dataList == null || dataList.size() == 0) {
            requestNoData(type);
            return;
        }
        switch (type) {
            case 2: //下拉刷新
            case 1: //请求刷新
                mLayoutNoData.setVisibility(View.GONE);
                page = 1;
                if (mAdapter == null) {
                    mAdapter = new MyAdapter(this);
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.clear();
                }
                break;
            case 3: //上拉加载
                page++;
                break;
        }
        mAdapter.appendToList(dataList);
    }


    /**
     * 获取列表
     *
     * @param type 1 : 手动刷新
     *             2 : 下拉刷新
     *             3 : 上拉刷新
     */
    private void getHttpData(final int type) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("airport", threeCode);
        Map<String, String> headerMap = new HashMap<>();
        // The TypeToken makes the response parse as a list of detail models. The call runs on the
        // io scheduler and the callback on the main thread, where views may be changed.
        mDisposable_1 = HttpRequests.requestWithType(ApiUrls.airportSpecialCaseUrl(), paramsMap, headerMap, new TypeToken<List<ModelWAirdromeAocDetail>>() {
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(type, true) {
                    @Override
                    public void onResponse(Object data) {
                        super.onResponse(data);
                        List<ModelWAirdromeAocDetail> dataList = (List<ModelWAirdromeAocDetail>) data;
                        displayData(type, dataList);
                    }
                });
        // Only a manual refresh shows the loading dialog, which is given this request's
        // disposable; a pull-down refresh shows just the pull header.
        if (type == 1) {
            showLoadingDialog(mDisposable_1);
        }
    }

    /**
     * The code goes into the "threeCode" extra, the same key init reads back.
     */
    public static Intent getIntent(Context context, String threeCode) {
        Intent intent = new Intent();
        intent.putExtra("threeCode", threeCode);
        intent.setClass(context, ActivityWAirdromeAoc.class);
        return intent;
    }

    private void init() {
        Intent intent = getIntent();
        threeCode = intent.getStringExtra("threeCode");
        TextView title = (TextView) findViewById(R.id.title_name);
        title.setText(R.string.airdrome_aoc);
        // 列表
        mListView = findViewById(R.id.list_view);
        // 无数据
        mLayoutNoData = findViewById(R.id.layout_no_data);
        // 下拉刷新
        mPtrFrameLayout = findViewById(R.id.list_view_ptr_frame);
        // The key keeps this screen's last-refresh time apart from other pull-to-refresh views.
        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHttpData(2);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
        //刷新
        mLayoutNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the no-data panel retries as a manual refresh, so the loading dialog
                // shows again.
                getHttpData(1);
            }
        });
    }

    /**
     * 没有数据
     * 手动刷新时显示无数据提示
     */
    private void requestNoData(int type) {
        //刷新
        if (type == 1) {
            // Only type 1 reaches this branch, clearing old rows and showing the panel. For types
            // 2 and 3 nothing changes, so a pull-down refresh that returns no rows leaves the
            // previous list on screen.
            mLayoutNoData.setVisibility(View.VISIBLE);
            if (mAdapter != null) {
                mAdapter.clear();
            }
            page = 1;
        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_airdrome_aoc);
        init();
        getHttpData(1);
    }

    class MyAdapter extends BaseListAdapter {
        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        protected View getExView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each row is inflated once and its four text views are cached in a ViewHolder stored
            // as the tag. Recycled views reuse those references.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_weather_airdrome_aoc, null);
                holder.airport = convertView.findViewById(R.id.tvAirport);
                holder.updateTime = convertView.findViewById(R.id.update_time);
                holder.content = convertView.findViewById(R.id.content);
                holder.timeRange = convertView.findViewById(R.id.time_range);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ModelWAirdromeAocDetail airdromeAocDetail = (ModelWAirdromeAocDetail) getList().get(position);
            holder.airport.setText(FlightDisplayUtils.valueOrNoData(airdromeAocDetail.getCn_name_short()));
            // The stored time is multiplied by 1000, as a long, into milliseconds before
            // formatting; a value of 90 becomes 90000. A missing result is replaced by the time
            // placeholder.
            String updateTime = DateUtil.formatTime("yyyy-MM-dd HH:mm", airdromeAocDetail.getCreate_time() * 1000L);
            holder.updateTime.setText(FlightDisplayUtils.valueOrTimeNoData(updateTime));
            holder.content.setText(FlightDisplayUtils.valueOrNoData(airdromeAocDetail.getMsg_content()));

            // The range reads as: start label, two spaces, start time, three spaces, end label,
            // one space, end time.
            String start = getString(R.string.start) + "  " + FlightDisplayUtils.valueOrTimeNoData(DateUtil.formatTime("yyyy-MM-dd HH:mm", airdromeAocDetail.getValid_start_time() * 1000L)) + "   ";
            String end = getString(R.string.end) + " " + FlightDisplayUtils.valueOrTimeNoData(DateUtil.formatTime("yyyy-MM-dd HH:mm", airdromeAocDetail.getValid_end_time() * 1000L));

            holder.timeRange.setText(start + end);
            return convertView;
        }
    }

    static class ViewHolder {
        TextView airport, updateTime, content, timeRange;
    }
}
